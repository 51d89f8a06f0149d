package com.belnonex.app.model;

import java.io.Serializable;

/**
 * Plain holder of message, date and time strings and an int id.
 */
public class Notification implements Serializable{
	public String message;
	public String date;
	public String time;
	public int id;
	

}

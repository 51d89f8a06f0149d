/*
 * Describes a sign-up form by intro text, title, guest list and two int ids. Only guest_list has a
 * setter, so the other four fields are read-only through this class.
 */
package com.belnonex.app.model;

import java.io.Serializable;

public class Forms implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE

	private String intro;

	private String title;

	private String guest_list;

	/**
	 * Both ints default to 0 when unset.
	 */
	private int background_id;

	private int id;

	// ----------------------------------------------------------------------
	// ACCESSORS

	public String getIntro() {
		return intro;
	}

	public String getTitle() {
		return title;
	}

	public String getGuest_list() {
		return guest_list;
	}

	public void setGuest_list(String guest_list) {
		this.guest_list = guest_list;
	}

	public int getBackground_id() {
		return background_id;
	}

	public int getId() {
		return id;
	}
	
}

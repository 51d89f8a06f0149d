package com.belnonex.app.model;

import java.io.Serializable;

/**
 * A named link of an item to one of the hotel's emails, matched by id.
 */
public class EmailLink implements Serializable {

	private String name;

	private String id;

	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}
}

/*
 * Holds an id, title and body text, a disclaimer with two flags, an email address, and eight
 * numbered text fields, each paired with a flag for whether it is a date. Only setId writes a
 * field in this class. Every other field has a getter alone, so it keeps its default unless
 * deserialization or reflection sets it.
 */
package com.belnonex.app.model;

import java.io.Serializable;

public class Emails implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE
	
	private String id;
	
	private String body_content;

	private String disclaimer;
		
	private String title_content;
	
	private String email_address;
	
	/**
	 * field1 through field8 each match the fieldN_is_date flag of the same number. Adding a ninth
	 * slot needs a field, a flag and both getters.
	 */
	private String field1;
	
	private String field2;
	
	private String field3;
	
	private String field4;
	
	private String field5;
	
	private String field6;
	
	private String field7;
	
	private String field8;

	/**
	 * Booleans default to false, so each flag reads false until it is given another value.
	 */
	private boolean field1_is_date;
	
	private boolean field2_is_date;
	
	private boolean field3_is_date;
	
	private boolean field4_is_date;
	
	private boolean field5_is_date;
	
	private boolean field6_is_date;
	
	private boolean field7_is_date;
	
	private boolean field8_is_date;
	
	/**
	 * Separate from show_disclaimer: the two flags are stored and read independently, and no rule
	 * in this class ties one to the other.
	 */
	private boolean confirm_disclaimer;
	
	private boolean show_disclaimer;

	// ----------------------------------------------------------------------
	// ACCESSORS

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public boolean isField1_is_date() {
		return field1_is_date;
	}

	public boolean isField2_is_date() {
		return field2_is_date;
	}

	public boolean isField3_is_date() {
		return field3_is_date;
	}

	public boolean isField4_is_date() {
		return field4_is_date;
	}

	public boolean isField5_is_date() {
		return field5_is_date;
	}

	public boolean isField6_is_date() {
		return field6_is_date;
	}

	public boolean isField7_is_date() {
		return field7_is_date;
	}

	public boolean isField8_is_date() {
		return field8_is_date;
	}

	public String getEmail_address() {
		return email_address;
	}

	public boolean isConfirm_disclaimer() {
		return confirm_disclaimer;
	}

	public String getTitle_content() {
		return title_content;
	}

	public String getBody_content() {
		return body_content;
	}

	public String getField1() {
		return field1;
	}

	public String getField2() {
		return field2;
	}

	public String getField3() {
		return field3;
	}

	public String getField4() {
		return field4;
	}

	public String getField5() {
		return field5;
	}

	public String getField6() {
		return field6;
	}

	public String getField7() {
		return field7;
	}

	public String getField8() {
		return field8;
	}

	public String getDisclaimer() {
		return disclaimer;
	}

	public boolean isShow_disclaimer() {
		return show_disclaimer;
	}
	
	
}

package com.belnonex.app.model;

import java.io.Serializable;

/**
 * One item of a category: a detail page, a web page (url) or an email form (form_id).
 */
public class CategoryItem implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE

	private int id;

	private String name;

	private String image_url;

	private String url;

	private String form_id;

	// ----------------------------------------------------------------------
	// ACCESSORS

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage_url() {
		return image_url;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getForm_id() {
		return form_id;
	}
}

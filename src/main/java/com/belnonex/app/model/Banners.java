package com.belnonex.app.model;

import java.io.Serializable;

/**
 * One banner ad: html content, and the url or item that a tap opens.
 */
public class Banners implements Serializable {

	private String content;

	private String item_id;

	private String item_name;

	private String url;

	public String getContent() {
		return content;
	}

	public String getItem_id() {
		return item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public String getUrl() {
		return url;
	}
}

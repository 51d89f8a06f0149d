package com.belnonex.app.model;

import java.io.Serializable;

/**
 * A named link of an item: a PDF or a web page.
 */
public class LinkItem implements Serializable {

	private String name;

	private String url;

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}

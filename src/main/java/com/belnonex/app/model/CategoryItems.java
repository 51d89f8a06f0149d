/*
 * Wraps a list of CategoryItem objects through getItems and setItems. Unlike the other list
 * wrappers here, it is not Serializable.
 */
package com.belnonex.app.model;

import java.util.List;

public class CategoryItems {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE
	
	private List<CategoryItem> results;
	
	// ----------------------------------------------------------------------
	// ACCESSORS

	public List<CategoryItem> getItems() {
		return results;
	}

	public void setItems(List<CategoryItem> results) {
		this.results = results;
	}
}

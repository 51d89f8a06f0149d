package com.belnonex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable wrapper around a list of CategoryItemDetails. getItems and setItems read and write
 * the field named results, and getItems returns the stored list itself.
 */
public class TopCategoryItems implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE
	private	List<CategoryItemDetails> results;
	
	// ----------------------------------------------------------------------
	// ACCESSORS

	public List<CategoryItemDetails> getItems() {
		return results;
	}

	public void setItems(List<CategoryItemDetails>	results) {
		this.results = results;
	}
}

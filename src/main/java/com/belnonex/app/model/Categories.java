/*
 * Holds a depth number and a list of Category objects, and carries the pair together as one
 * Serializable value.
 */
package com.belnonex.app.model;

import java.io.Serializable;
import java.util.List;

public class Categories implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE

	private int depth;

	private List<Category> results;
	
	// ----------------------------------------------------------------------
	// ACCESSORS
	
	public int getDepth() {
		return depth;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	/**
	 * Reads the field named results, so the accessor name and the field name differ.
	 */
	public List<Category> getCategories() {
		return results;
	}

	public void setCategories(List<Category> results) {
		this.results = results;
	}
}

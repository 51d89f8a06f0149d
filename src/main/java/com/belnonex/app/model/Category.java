package com.belnonex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One category of the hotel's menu, with its subcategories and its items.
 */
public class Category implements Serializable {

	// ----------------------------------------------------------------------
	// PRIVATE MEMBER TABLE

	private String name;

	private String image_url;

	private List<Category> sub_categories;

	private List<CategoryItem> items;

	// ----------------------------------------------------------------------
	// ACCESSORS

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public List<Category> getSubCategories() {
		return sub_categories;
	}

	public List<? extends CategoryItem> getItems() {
		return items;
	}
}

package com.belnonex.app.model;

import java.util.List;

/**
 * Implemented by drawer pages so the parent can hand them data before the view is built.
 */
public interface INavFragmentItem {
	
	/**************************************************************
	 * Sets the list of categories and items for this drawer item.
	 * @param categories
	 * @param items
	 **************************************************************/
	public void setData(List<Category> categories, List<? extends CategoryItem> items);

}

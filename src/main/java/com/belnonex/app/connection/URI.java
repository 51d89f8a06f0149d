package com.belnonex.app.connection;

/**
 * Paths of the cached JSON files, relative to the cache folder.
 */
public class URI {

	public static String getHotelPath() {
		return "/hotel.json";
	}

	public static String getCategoriesPath() {
		return "/categories.json";
	}

	public static String getTopItemsPath() {
		return "/items.json";
	}

	public static String getItemDetailsPath(int id) {
		return "/item/" + id + ".json";
	}
}

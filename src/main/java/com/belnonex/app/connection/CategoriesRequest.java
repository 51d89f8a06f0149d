package com.belnonex.app.connection;

import com.belnonex.app.model.Categories;

import java.io.File;

public class CategoriesRequest extends CacheRequest<Categories> {

	@Override
	public Categories execute(File cacheDir) {
		// Retrieves the categories from the server and caches them on success.
		// On failure, returns null.
		
		HotelService hotelservice = Api.getHotelService();

		try {
			WebResponse<Categories> response = hotelservice.getCategories();
		
			if(response != null) {
				cacheData(response.getData(), cacheDir + URI.getCategoriesPath());
				// After caching the categories object, return it to the source
				return response.getData();
			}
		} catch (Exception e) {
			
		}
		
		return null;
	}

}

package com.belnonex.app.connection;

import com.belnonex.app.model.TopCategoryItems;

import java.io.File;

public class ItemsRequest extends CacheRequest<TopCategoryItems> {

	@Override
	public TopCategoryItems execute(File cacheDir) {
		// Retrieves the top items from the server and caches them on success.
		// On failure, returns null.

		HotelService hotelservice = Api.getHotelService();

		try {
			WebResponse<TopCategoryItems> response = hotelservice.getItems();

			if(response != null) {
				cacheData(response.getData(), cacheDir + URI.getTopItemsPath());
				return response.getData();
			}
		} catch (Exception e) {

		}

		return null;
	}

}

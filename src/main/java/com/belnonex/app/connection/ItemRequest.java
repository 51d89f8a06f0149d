package com.belnonex.app.connection;

import com.belnonex.app.model.CategoryItemDetails;

import java.io.File;

public class ItemRequest extends CacheRequest<CategoryItemDetails> {

	private int mId;

	public ItemRequest(int id) {
		mId = id;
	}

	@Override
	public CategoryItemDetails execute(File cacheDir) {
		// Retrieves one item's details from the server and caches them on success.
		// On failure, returns null.

		HotelService hotelservice = Api.getHotelService();

		try {
			WebResponse<CategoryItemDetails> response = hotelservice.getCategoryItemDetails(mId);

			if(response != null) {
				cacheData(response.getData(), cacheDir + URI.getItemDetailsPath(mId));
				return response.getData();
			}
		} catch (Exception e) {

		}

		return null;
	}

}

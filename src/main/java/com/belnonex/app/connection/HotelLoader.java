/*
 * Fetches one resource directly from HotelService, chosen by the request type, without reading the
 * disk cache. The item id is used only for ITEMDETAILS. If the call throws, the empty WebResponse
 * created at the start is returned instead.
 */
package com.belnonex.app.connection;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.belnonex.app.cacheData.ContentManager;

public class HotelLoader extends AsyncTaskLoader<WebResponse> {
	public enum eRequestType {
		HOTEL,
		CATEGORIES,
		ITEMS,
		ITEMDETAILS
	}

	private eRequestType mRequestType;
	private ContentManager mContentManager;
	private int mItemId;

	public HotelLoader(Context context, eRequestType requestType, int itemId) {
		super(context);
		mRequestType = requestType;
		mItemId = itemId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public WebResponse loadInBackground() {
		// Returned unchanged if the switch assigns nothing or the call throws.
		WebResponse response = new WebResponse();

		try {
			HotelService hotelservice = Api.getHotelService();
			switch (mRequestType) {
			case HOTEL:
				response = hotelservice.getHotel();
				break;
			case CATEGORIES:
				response = hotelservice.getCategories();
				break;
			case ITEMS:
				response = hotelservice.getItems();
				break;
			case ITEMDETAILS:
				response = hotelservice.getCategoryItemDetails(mItemId);
				break;
			default:
				break;
			}
		} catch (Exception e) {

		}

		return response;
	}

}

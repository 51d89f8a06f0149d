package com.belnonex.app.cacheData;

import android.content.Context;

import com.belnonex.app.connection.CategoriesRequest;
import com.belnonex.app.connection.GetJsonFromDisk;
import com.belnonex.app.connection.HotelRequest;
import com.belnonex.app.connection.ItemRequest;
import com.belnonex.app.connection.ItemsRequest;
import com.belnonex.app.connection.URI;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;

import java.io.File;

public class ContentManager {
	
	private Context mContext;


	public interface Callback<T> {
		public void success(T data);
		public void error(Exception error);
	}
	
	public static File getExternalCacheDir(Context context) {
		
		return new File(context.getExternalCacheDir().getAbsolutePath() + "/HotelConcierge");
	}
	
	
	public ContentManager(Context context) {
		mContext = context;
	}
	
	// Use this to get the hotel from the file system
	public void getHotel(Callback<Hotel> callback) {

		new GetJsonFromDisk<Hotel>(mContext, new HotelRequest(), callback, Hotel.class).execute(URI.getHotelPath());

	}
	
	// Use this to get the categories from the file system
		public void getCategories(Callback<Categories> callback) {

			new GetJsonFromDisk<Categories>(mContext, new CategoriesRequest(), callback, Categories.class).execute(URI.getCategoriesPath());
	
		}
		
	// Use this to get the items from the file system
		public void getItems(Callback<TopCategoryItems> callback) {

			new GetJsonFromDisk<TopCategoryItems>(mContext, new ItemsRequest(), callback, TopCategoryItems.class).execute(URI.getTopItemsPath());
			
		}
	// Use this to get an item from the cache, falling back to the network if it is not cached
		public void getItem(int id, Callback<CategoryItemDetails> callback) {

			new GetJsonFromDisk<CategoryItemDetails>(mContext, new ItemRequest(id), callback, CategoryItemDetails.class).execute(URI.getItemDetailsPath(id));

		}
	// Use this to get a cached item request (Only from local storage)
		public void getCachedItem(int id, Callback<CategoryItemDetails> callback) {

			new GetJsonFromDisk<CategoryItemDetails>(mContext, null, callback, CategoryItemDetails.class).execute(URI.getItemDetailsPath(id));

		}
}

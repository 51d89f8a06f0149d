/*
 * Retrofit endpoints resolved against the base URL: the hotel, its items and its categories under
 * a fixed slug, item details by numeric id, and a raw response for any path.
 */
package com.belnonex.app.connection;

import com.belnonex.app.model.Categories;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;

import retrofit.client.Response;
import retrofit.http.EncodedPath;
import retrofit.http.GET;
import retrofit.http.Path;

public interface HotelService {
	
	public static final String SLUG = "margaritaville";

	@GET("/hotel/" + SLUG)
	public WebResponse<Hotel> getHotel();
	
	@GET("/hotel/" + SLUG + "/items")
	public WebResponse<TopCategoryItems> getItems();
	
	@GET("/hotel/" + SLUG + "/categories")
	public WebResponse<Categories> getCategories();
	
	@GET("/item/{id}") 
	public WebResponse<CategoryItemDetails> getCategoryItemDetails(@Path("id") int id);
	
	@GET("/{path}") 
	Response getImage(@EncodedPath("path") String path);
	
	

}

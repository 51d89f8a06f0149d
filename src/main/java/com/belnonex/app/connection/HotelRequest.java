package com.belnonex.app.connection;

import com.belnonex.app.model.Hotel;

import java.io.File;

public class HotelRequest extends CacheRequest<Hotel> {

	@Override
	public Hotel execute(File cacheDir) {
		// Retrieves the hotel from the server and caches it on success.
		// On failure, returns null.
		
		HotelService hotelservice = Api.getHotelService();

		try {
			WebResponse<Hotel> response = hotelservice.getHotel();
		
			if(response != null) {
				
				cacheData(response.getData(), cacheDir + URI.getHotelPath());
				System.out.println("server response: "+response.getData());
				// After caching the hotel object, return it to the source
				return response.getData();
			}
		} catch (Exception e) {
			
		}
		
		return null;
		
	}

}

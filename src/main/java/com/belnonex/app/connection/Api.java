/*
 * Creates a HotelService proxy bound to the base URL over ConnectionManager. Each call builds a
 * fresh RestAdapter.
 */
package com.belnonex.app.connection;

import retrofit.RestAdapter;

public class Api {

    /**
     * Copied from Constants when this class initializes.
     */
    public static final String SERVER_URL = Constants.BASE_URL;

    public static HotelService getHotelService() {
        RestAdapter restAdapter = getAdapter();
        return restAdapter.create(HotelService.class);
    }

    private static RestAdapter getAdapter() {
        return new RestAdapter
                .Builder()
                .setEndpoint(Constants.BASE_URL).setClient(new ConnectionManager())
                .build();

    }

}

/*
 * Retrofit HTTP client that opens connections the same way UrlConnectionClient does and extends
 * the read timeout to 600,000 ms.
 */
package com.belnonex.app.connection;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.UrlConnectionClient;

public class ConnectionManager extends UrlConnectionClient {

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setReadTimeout(10 * 60 * 1000); // 10 minutes
        return connection;
    }
}

/*
 * Builds an HTTP request from a URL, a method name and name-value pairs, sends it with a new
 * default client, and parses the reply body as a JSONObject. GET puts the pairs in the query
 * string. PUT, and any other method name (which is treated as POST), send them as a UTF-8 form
 * body. send turns an I/O failure into an empty string, so callers see it as a JSONException from
 * the parse.
 */
package com.belnonex.app.connection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpEntityEnclosingRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpPut;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.impl.client.CloseableHttpClient;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.util.EntityUtils;

/**
 * Sends a GET, POST or PUT (parameters form-encoded) and parses the reply as a JSON object.
 * A reply that can't be had or isn't JSON throws JSONException, which the callers catch.
 */
public class JSONParser {

    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) throws JSONException {
        HttpUriRequest request;
        if (method.equals("GET")) {
            String query = URLEncodedUtils.format(params, "utf-8");
            // The query is joined with "?", or with "&" when the URL already has a query. With
            // q=1, "a/b" becomes "a/b?q=1" and "a/b?x=2" becomes "a/b?x=2&q=1". With no pairs, the
            // URL is used unchanged.
            request = new HttpGet(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query);
        } else {
            // Any method name other than GET and PUT is sent as POST.
            HttpEntityEnclosingRequestBase body = method.equals("PUT") ? new HttpPut(url) : new HttpPost(url);
            body.setEntity(new UrlEncodedFormEntity(params, cz.msebera.android.httpclient.Consts.UTF_8));
            request = body;
        }
        return new JSONObject(send(request));
    }

    public JSONObject getJSONFromUrl(String url) throws JSONException {
        return new JSONObject(send(new HttpGet(url)));
    }

    private String send(HttpUriRequest request) {
        // One client per request, closed by try-with-resources once the body has been read.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(request);
            return EntityUtils.toString(response.getEntity(), "utf-8");
        } catch (IOException e) {
            // Empty text makes new JSONObject throw, so a network error reaches the caller as a
            // JSONException.
            return "";
        }
    }
}

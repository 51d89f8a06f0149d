/*
 * Tests ContentManager's fetching and caching of the hotel, categories, top items and item
 * details, and JSONParser's GET, POST and PUT requests, against the server that Start provides
 * with template 1 data. ContentManager answers through callbacks, which Got records and the tests
 * wait on. Each response is checked in the external cache directory, where its file sits under the
 * path URI gives. Clearing the active network through the ConnectivityManager shadow makes later
 * calls depend on those cached files.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.connection.URI;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import standin.ApiServer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Application app;
    /**
     * A new ContentManager for each test, built in setUp after the server template is chosen.
     */
    private ContentManager content;

    /** What a callback got: the data, or the error. */
    static class Got<T> implements ContentManager.Callback<T> {
        /**
         * One of data and error is expected to be set; both still null means the call has not
         * answered yet.
         */
        T data;
        Exception error;

        public void success(T data) {
            this.data = data;
        }

        public void error(Exception error) {
            this.error = error;
        }

        /**
         * Waits until either callback has run and returns data, which is null after an error, so
         * tests that expect an error read the error field.
         */
        T await() {
            Start.idleUntil(() -> data != null || error != null);
            return data;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Names and counts expected below come from the template 1 data.
        Start.server().setTemplate(1);
        app = RuntimeEnvironment.getApplication();
        content = new ContentManager(app);
    }

    /**
     * Joins the external cache directory with the request's relative path, so the file existing
     * shows that the response was cached.
     */
    private File cached(String path) {
        return new File(ContentManager.getExternalCacheDir(app) + path);
    }

    private void disconnect() {
        // With no active network, the manager has to answer from its cache files.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void theHotelComesFromTheServerAndThenFromTheCache() {
        Got<Hotel> first = new Got<>();
        content.getHotel(first);
        assertEquals("Palm Bay Hotel", first.await().getName());
        // Waits for the cache file itself, since it may still be written after the first callback
        // has run.
        Start.idleUntil(() -> cached(URI.getHotelPath()).isFile());

        disconnect();
        Got<Hotel> second = new Got<>();
        content.getHotel(second);
        assertEquals("Palm Bay Hotel", second.await().getName());
        // All three image URLs come back through the cache file, not just the name.
        assertEquals(3, second.data.getImageUrls().size());
    }

    @Test
    public void categoriesItemsAndAnItemAreFetchedAndCached() {
        Got<Categories> categories = new Got<>();
        content.getCategories(categories);
        assertEquals("Dining", categories.await().getCategories().get(0).getName());
        assertEquals("Restaurants", categories.data.getCategories().get(0).getSubCategories().get(0).getName());

        Got<TopCategoryItems> items = new Got<>();
        content.getItems(items);
        assertEquals(1, items.await().getItems().get(0).getId());

        Got<CategoryItemDetails> item = new Got<>();
        content.getItem(1, item);
        assertTrue(item.await().getHtmlContent().length() > 0);
        assertEquals(1, item.data.getPdfUrls().size());
        assertTrue(cached(URI.getCategoriesPath()).isFile());
        assertTrue(cached(URI.getTopItemsPath()).isFile());
        assertTrue(cached(URI.getItemDetailsPath(1)).isFile());

        disconnect();
        Got<CategoryItemDetails> again = new Got<>();
        // getCachedItem reads only from the cache; with the network off, it still returns the item
        // fetched above.
        content.getCachedItem(1, again);
        assertEquals(item.data.getName(), again.await().getName());
    }

    @Test
    public void aCacheFileCutShortIsFetchedAgain() throws Exception {
        File file = cached(URI.getCategoriesPath());
        file.getParentFile().mkdirs();
        // Writes a cache file cut off in the middle of the JSON. It must not come back as data;
        // the manager goes to the server and gets the full list.
        Files.write(file.toPath(), "{\"results\":[{\"name\":\"Din".getBytes("UTF-8"));
        Got<Categories> categories = new Got<>();
        content.getCategories(categories);
        assertEquals("Dining", categories.await().getCategories().get(0).getName());
    }

    @Test
    public void withNoServerAndNoCacheTheCallbackGetsTheError() {
        String base = Constants.BASE_URL;
        // Local port 1 is not expected to answer, and this test has cached no hotel yet, so the
        // callback has to get an error; finally restores BASE_URL.
        Constants.BASE_URL = "http://127.0.0.1:1";
        try {
            Got<Hotel> hotel = new Got<>();
            content.getHotel(hotel);
            hotel.await();
            assertNotNull(hotel.error);
        } finally {
            Constants.BASE_URL = base;
        }
        Got<CategoryItemDetails> notCached = new Got<>();
        // Item 2 was never fetched in this test, so a cache-only read has nothing to return and
        // reports an error.
        content.getCachedItem(2, notCached);
        notCached.await();
        assertNotNull(notCached.error);
    }

    @Test
    public void jsonParserGetsPostsAndPutsToTheServer() throws Exception {
        ApiServer server = Start.server();
        JSONParser parser = new JSONParser();
        // A GET on the notification URL with no parameters; template 1 serves three notification
        // instances.
        JSONObject notifications = parser.makeHttpRequest(Constants.NOTIFICATION_URL, "GET", new ArrayList<NameValuePair>());
        assertEquals("true", notifications.getString("success"));
        assertEquals(3, notifications.getJSONObject("data").getJSONArray("instance").length());

        // A POST to the registration URL joined with conSlug creates a user; the reply carries its
        // new id in data.id, which is then fetched back by GET through the login URL plus the
        // email.
        JSONObject created = parser.makeHttpRequest(Constants.REGISTERATION_URL + "/" + Constants.conSlug, "POST",
                new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("email_address", "parser@example.com"),
                        new BasicNameValuePair("guest_name", "Pat Parser"))));
        String id = created.getJSONObject("data").getString("id");
        assertEquals("Pat Parser", parser.getJSONFromUrl(Constants.LOGIN_URL + "parser@example.com")
                .getJSONObject("data").getString("guest_name"));

        // A PUT to the registration URL joined with that id changes the record in place; the user
        // just created is the last in the server's list.
        JSONObject updated = parser.makeHttpRequest(Constants.REGISTERATION_URL + "/" + id, "PUT",
                new ArrayList<NameValuePair>(Arrays.asList(new BasicNameValuePair("email_address", "parser@example.com"),
                        new BasicNameValuePair("guest_name", "Pat Changed"))));
        assertEquals("true", updated.getString("success"));
        assertEquals("Pat Changed", server.users.get(server.users.size() - 1).get("guest_name"));
    }
}

/*
 * Sends the Firebase registration token to the server whenever Firebase refreshes it.
 * onTokenRefresh reads the token, shows it in a toast on the main thread and starts a SaveToken
 * task. That task posts the token to Constants.ADD_TOKEN in the background and stores the outcome
 * in the service's shared fields. If no outcome was stored, it schedules the same token to be sent
 * again.
 */
package com.belnonex.app.services;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
    /**
     * The retry wait in milliseconds: 60 * 1000 = 60000, or one minute.
     */
    private static final long RETRY_DELAY = 60 * 1000;
    private JSONParser jParser = new JSONParser();
    /**
     * Written by doInBackground on a worker thread and reset at the start of every attempt.
     */
    private String resultValue;
    /**
     * Holds the server's "errors" text from the latest failed reply, and is logged in
     * onPostExecute.
     */
    private String error;

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Displaying token on logcat
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        //show token, on the main thread: this one has no looper
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyFirebaseInstanceIDService.this, refreshedToken, Toast.LENGTH_LONG).show();
            }
        });

        //Calling method to send token to server
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * A new task is made for every send, because one AsyncTask instance can be executed only once.
     */
    private void sendRegistrationToServer(String token) {
        SaveToken s = new SaveToken(token);
        s.execute();
    }

    /**
     * Posts one token. The reply is kept in the outer fields, and the returned string drives
     * onPostExecute.
     */
    class SaveToken extends AsyncTask<String, String, String> {
        InputStream inputStream = null;
        String token = "";

        SaveToken(String token) {
            this.token = token;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The server reads these exact keys, spaces included.
            nameValuePairs.add(new BasicNameValuePair("mobile token", token));
            nameValuePairs.add(new BasicNameValuePair("mobile type", "0"));
            // Cleared first, so that a failed request returns null rather than the result of an
            // earlier attempt.
            resultValue = null;

            try {
                // getting JSON Object
                JSONObject jObj = jParser.makeHttpRequest(Constants.ADD_TOKEN, "POST", nameValuePairs);
                // compareTo returns 0 only for the exact string "true"; any other value counts as
                // a server error.
                if (jObj.getString("success").compareTo("true") == 0) {
                    resultValue = "success";

                } else {
                    // Server reports the errors in the "errors" field
                    error = jObj.getString("errors");
                    resultValue = "error";

                }

            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (JSONException e) {
                Log.e("JSONException", e.toString());
                e.printStackTrace();
            }
            // Null when the request failed (no network or a malformed reply)
            return resultValue;
        }

        @Override
        protected void onPostExecute(String resultValue) {
            if (resultValue == null) {
                // Not sent: the same token is sent again later
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendRegistrationToServer(token);
                    }
                }, RETRY_DELAY);
                return;
            }
            try {
                // This parameter hides the outer field of the same name. Both hold the value
                // returned by doInBackground.
                if (resultValue.compareTo("success") == 0) {
                    Log.d(TAG, "Success:::::: token: ");

                } else {
                    Log.d(TAG, "Error token: " + error);
                }
            } catch (Exception e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }
}

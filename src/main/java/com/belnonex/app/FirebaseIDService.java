/*
 * Registers this device's Firebase messaging token with the app's server. Each token refresh reads
 * the current token and passes it to a SaveToken task, which posts it with type "0" to the
 * ADD_TOKEN endpoint on a background thread. The task's background step writes the outer fields
 * resultValue and error. If it returns null because an exception was thrown before either branch
 * ran, onPostExecute schedules the same token to be sent again after RETRY_DELAY. Success and
 * server-reported errors are only logged.
 */
package com.belnonex.app;

import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class FirebaseIDService extends FirebaseInstanceIdService {
	
    private static final String TAG = "MyFirebaseIIDService";
    /**
     * 60 * 1000 = 60000 ms, so a failed send is retried after one minute.
     */
    private static final long RETRY_DELAY = 60 * 1000;
    /**
     * Outer field written by each SaveToken's background thread, so overlapping tasks share it;
     * onPostExecute reads its own parameter instead.
     */
    private String resultValue;
    private JSONParser jParser = new JSONParser();
    /**
     * Holds the server's "errors" text, set only when the reply is not a success and logged after
     * the task ends.
     */
    private String error;
    
    @Override
    public void onTokenRefresh() {
           String refreshedToken = FirebaseInstanceId.getInstance().getToken();
          Log.d(TAG, "Refreshed token: " + refreshedToken);
           sendRegistrationToServer(refreshedToken);
    }
     /**
      * A new task is built on every call, including each retry, because an AsyncTask instance can
      * be executed only once.
      */
     private void sendRegistrationToServer(String token) {
    	SaveToken st = new SaveToken(token);
    	st.execute(new String[0]);
    	
           }


    class SaveToken extends AsyncTask<String, String, String> {
        
        InputStream inputStream = null;
        String token = "";
        SaveToken(String token) {
        	this.token = token;
        }
        
        
        
        protected void onPreExecute()    {
        }
        
        protected String doInBackground(String... args) {
            // Reset first, so an exception thrown before either branch makes the task return null
            // and triggers a retry.
            resultValue = null;
            try {
                
                //Add data to Post Parameters
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("token", token));
                nameValuePairs.add(new BasicNameValuePair("type", "0"));
                
                JSONObject response = jParser.makeHttpRequest(Constants.ADD_TOKEN, "POST",nameValuePairs);
                
                // The reply's "success" value is compared as the string "true". A missing key
                // throws JSONException, which the generic catch below handles, leaving the result
                // null.
                if(response.getString("success").compareTo("true")==0)
                {
	               
	                resultValue = "success";
                	
                } else
       			{
                	error = response.getString("errors");
       				resultValue = "error";
       			}
                
            } catch(IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch(Exception e)
            {
            	Log.e("JSONException", e.toString());
                e.printStackTrace();
            }
            // Null if an exception is thrown before either branch runs
            return resultValue;
        }
        
        protected void onPostExecute(String resultValue) {
            if(resultValue == null) {
            	// Not sent (no network or a malformed reply): the same token is sent again later
            	new Handler().postDelayed(new Runnable() {
            		public void run() {
            			sendRegistrationToServer(token);
            		}
            	}, RETRY_DELAY);
            	return;
            }
            try     {
                
                // compareTo returning 0 means the strings are equal; any other non-null value is
                // treated as a server error.
                if(resultValue.compareTo("success")==0)
                {
                	 Log.d(TAG, "Success:::::: token: ");
                } else
                {
                    Log.d(TAG, "Error token: " + error);
                }
                
            } catch (Exception e)
            {
                Log.e("JSONException","Error: "+e.toString());
            }
            
        }
    }
    
    
}

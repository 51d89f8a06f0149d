/*
 * Loads an object of the given class from a JSON file in the app's external cache folder on a
 * background thread. If the file can't be read or parsed, it falls back to the CacheRequest, which
 * fetches from the server and writes the cache. On the UI thread, a non-null result goes to the
 * callback's success method, and a null result goes to its error method. With redownload on, each
 * success also starts a parallel refresh whose result is discarded; that refresh only updates the
 * cache file for later loads.
 */
package com.belnonex.app.connection;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;

import com.belnonex.app.cacheData.ContentManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class GetJsonFromDisk<T> extends AsyncTask<String, Void, T> {
	
	private Context mContext;
	private Class<T> mClazz;
	private ContentManager.Callback<T> mCallback;
	private CacheRequest<T> mRequest;
	/**
	 * Defaults to true through the four-argument constructor.
	 */
	private boolean mRedownload;
	
	public GetJsonFromDisk(Context context, CacheRequest<T> request, ContentManager.Callback<T> callback, Class<T> clazz) {
		this(context, request, callback, clazz, true);
	}
	
	public GetJsonFromDisk(Context context, CacheRequest<T> request, ContentManager.Callback<T> callback, Class<T> clazz, boolean redownload) {
		mContext = context;
		mCallback = callback;
		mClazz = clazz;
		mRequest = request;
		mRedownload = redownload;
	}

	@Override
	protected T doInBackground(String... params) {
		// Appended as-is to the cache folder path, so it must carry its own leading separator.
		String path = params[0];
        BufferedReader br = null;
        T result = null;
        StringBuilder sb = new StringBuilder();
            try {
                br = new BufferedReader(new FileReader(ContentManager.getExternalCacheDir(mContext) + path));
 
                String line;
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so lines are joined without them. This is
                    // harmless for JSON.
                    sb.append(line);
                }
 
                result = new Gson().fromJson(sb.toString(), mClazz);
				System.out.println("printing reslt: "+sb.toString());
            } catch (IOException | JsonParseException e) { 
            	// Not readable from the cache, fetch from the network
            	result = executeRequest();
            }finally {
            	if(br != null) {
            		try {
						br.close();
					} catch (IOException e) {}
            	}
            }
        return result;
	}
	
	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onPostExecute(T result) {
		if(result != null) {
			if(mRedownload) {
				// The thread-pool executor lets the refresh run alongside other tasks instead of
				// waiting in the serial queue. It also runs when the result itself came from the
				// network, so one load can cause two requests.
				new ExecuteRequestTask().executeOnExecutor(ExecuteRequestTask.THREAD_POOL_EXECUTOR);
			}
			mCallback.success(result);
		} else {
			// A null result covers three cases: a failed fetch, a missing connection, or a null
			// request.
			mCallback.error(new Exception("Error fetching item from disk"));
		}
	}
	
	private T executeRequest() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

		// A fetch needs both a request and a connected network. A null request means cache-only.
		if(mRequest != null && cm != null && cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {
			return mRequest.execute(ContentManager.getExternalCacheDir(mContext));
		}
		
		return null;
	}
	
	/**
	 * Ignores the returned object. Its effect is the cache write done inside the request.
	 */
	private class ExecuteRequestTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... voids) {
			executeRequest();
			return null;
		}
	}

}

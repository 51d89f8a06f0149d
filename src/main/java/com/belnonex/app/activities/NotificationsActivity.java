/*
 * Fetches the notification list from the server once, when the screen is created, and shows it in
 * a vertical RecyclerView under a toolbar titled with the stored hotel name. The getNoTifications
 * task sends a GET with no parameters and parses each entry of data.instance into a Notification
 * on a worker thread. Back on the UI thread it hands the filled list to ModuleAdapter, or shows a
 * load-failure toast.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.adapter.ModuleAdapter;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.customViews.SimpleDividerItemDecoration;
import com.belnonex.app.model.Notification;
import com.belnonex.app.utill.Utill;

import cz.msebera.android.httpclient.NameValuePair;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsActivity extends AppCompatActivity {

   private RecyclerView mModuleRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private String error, resultValue;
    private JSONParser jParser = new JSONParser();
    /**
     * Filled on the worker thread and handed to the adapter only afterwards; entries are appended,
     * and the task runs once per onCreate, so the list holds one fetch.
     */
    private ArrayList<Notification> notificationList = new ArrayList<Notification>();
    private Toolbar mToolbar;
    private LinearLayout mMainLayout;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        setUpView();
        setUpListener();
        // Must follow setUpView, because the task's onPostExecute sets the adapter on the
        // RecyclerView found there.
        new getNoTifications().execute();
    }

    public void setUpView() {

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);


        // Falls back to an empty string when no hotel name is stored, giving an empty toolbar
        // title.
        String hotelName = PreferenceConnector.readString(
                NotificationsActivity.this, "Hotel_Name", "");
        getSupportActionBar().setTitle(hotelName);
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));


        prefs = PreferenceManager.getDefaultSharedPreferences(NotificationsActivity.this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Orientation is locked to portrait only when the portrait_only boolean resource is true.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor(Constants.gallery_BackgroundColor));
        }



        mMainLayout = (LinearLayout) findViewById(R.id.main_contentcreate);
        Utill.setBackground(NotificationsActivity.this, mMainLayout, Constants.gallery_BackgroundColor);
        mModuleRecyclerView = (RecyclerView) findViewById(R.id.notification_list);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // relayout of itself.
        mModuleRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mModuleRecyclerView.setLayoutManager(mLayoutManager);

    }

    private void setUpListener(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    class getNoTifications extends AsyncTask<String, String, String> {
        InputStream inputStream = null;
        /**
         * Shown in onPreExecute and dismissed in onPostExecute; with no cancel listener, backing
         * out hides the dialog while the fetch continues.
         */
        ProgressDialog progressDialog=new ProgressDialog(NotificationsActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Left empty: the GET carries no query parameters.
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            try {

                JSONObject json =  jParser.makeHttpRequest(Constants.NOTIFICATION_URL,"GET",nameValuePairs);
                // Only "true" counts as success; resultValue is set before parsing, but a
                // JSONException below overrides it with "error", and entries added before the
                // throw are never shown.
                if(json.getString("success").compareTo("true")==0){
                    resultValue="success";
                    JSONObject dataobject = json.getJSONObject("data");
                    JSONArray notificationArray  = dataobject.getJSONArray("instance");
                    // An empty instance array still yields "success" and an empty list.
                    for(int i = 0 ; i < notificationArray.length() ; i++){
                        Notification notification = new Notification();
                        JSONObject notificationObject = notificationArray.getJSONObject(i);
                        notification.date = notificationObject.getString("date");
                        notification.message = notificationObject.getString("message");
                        // id is read as an int; a non-numeric id throws JSONException and the
                        // whole fetch reports "error".
                        notification.id = notificationObject.getInt("id");
                        notification.time = notificationObject.getString("time");
                        notificationList.add(notification);
                    }
                } else {
                    // The server's errors text is kept in the error field; the screen shows only
                    // the generic load-failure toast.
                    error = json.getString("errors");
                    resultValue="error";
                }
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
                resultValue="error";
            } catch (JSONException e) {
                Log.e("JSONException",e.toString());
                e.printStackTrace();
                resultValue="error";
            }
            return resultValue;
        }

        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
                // Both kinds of "error", from the server or from parsing, reach the else branch
                // and show the same toast.
                if(result.compareTo("success")==0){
                    ModuleAdapter adapter = new ModuleAdapter(notificationList, NotificationsActivity.this);
                    mModuleRecyclerView.setAdapter(adapter);
                    // Added once per successful fetch, so each row gets a single separator.
                    mModuleRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(NotificationsActivity.this));
                } else {
                    Toast.makeText(NotificationsActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }
}

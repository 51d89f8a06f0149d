/*
 * Lets the guest choose one of the hotel's postcards from a list, fill in a recipient email, a
 * name and a message, and send it to the server. The Send button checks only that the email is
 * filled in, then runs PostcardCallBack. onPreExecute shows a progress dialog and gathers the form
 * and the adapter's selected postcard on the UI thread. doInBackground posts them, and
 * onPostExecute dismisses the dialog and either closes the screen or shows the server's errors.
 * The outcome passes from the background step to the UI step through the activity fields
 * resultValue and error.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.adapter.Postcard;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.utill.Utill;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The guest picks one of the hotel's postcards, writes to a recipient and sends it.
 */
public class PostcardActivity extends AppCompatActivity {

    private Postcard mAdapter;
    private EditText email, name, message;
    private JSONParser jParser = new JSONParser();
    /**
     * Either "success" or "error", set in doInBackground and read back as the task's result.
     */
    private String resultValue;
    /**
     * The server's "errors" text from the last failed send, which is shown as the toast.
     */
    private String error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postcard);
        // Expects a "Hotel" extra; its postcard URLs fill the list.
        Hotel hotel = (Hotel) getIntent().getSerializableExtra("Hotel");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Alpha 00 makes the toolbar draw no colour of its own.
        toolbar.setBackgroundColor(Color.parseColor("#00000000"));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Utill.setBackground(this, (LinearLayout) findViewById(R.id.main_content), Constants.gallery_BackgroundColor);
        email = (EditText) findViewById(R.id.email);
        name = (EditText) findViewById(R.id.name);
        message = (EditText) findViewById(R.id.message);
        mAdapter = new Postcard(this, hotel.getPostcard_urls(), new OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                // The adapter keeps the chosen postcard; getSelectedItem reads it when sending
            }
        });
        ((RecyclerView) findViewById(R.id.postcard_list)).setAdapter(mAdapter);
        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the email is required, and trim makes an all-space entry count as empty.
                // Name and message may be blank.
                if (email.getText().toString().trim().isEmpty()) {
                    email.setError("This field is required.");
                } else {
                    // A new task is made on each press, because an AsyncTask instance can run only
                    // once.
                    new PostcardCallBack().execute();
                }
            }
        });
    }

    class PostcardCallBack extends AsyncTask<String, String, String> {
        /**
         * Created with the task, so each send has its own dialog.
         */
        private ProgressDialog progressDialog = new ProgressDialog(PostcardActivity.this);
        private ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Sending Postcard..");
            progressDialog.show();
            // The form is read here on the UI thread, before the background work starts, because
            // views must not be touched from doInBackground.
            nameValuePairs.add(new BasicNameValuePair("email_address", email.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("name", name.getText().toString()));
            nameValuePairs.add(new BasicNameValuePair("message", message.getText().toString()));
            // The postcard the adapter holds as selected at the moment Send is pressed.
            nameValuePairs.add(new BasicNameValuePair("postcard_url", mAdapter.getSelectedItem()));
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Runs off the UI thread. makeHttpRequest turns a network failure into an empty
                // reply, which JSONObject rejects with JSONException.
                JSONObject json = jParser.makeHttpRequest(Constants.POSTCARD_URL, "POST", nameValuePairs);
                // Compared as text, so only "true" counts; getString also turns a JSON boolean
                // true into "true".
                if (json.getString("success").compareTo("true") == 0) {
                    resultValue = "success";
                } else {
                    error = json.getString("errors");
                    resultValue = "error";
                }
            } catch (JSONException e) {
                // resultValue then keeps whatever an earlier send left in it, which is null on the
                // first send.
                Log.e("JSONException", e.toString());
            }
            return resultValue;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Dismissed first so that it goes away even if the lines after it throw.
                progressDialog.dismiss();
                // On a first send that failed in doInBackground, result is null; compareTo then
                // throws, and the catch below logs it with no toast.
                if (result.compareTo("success") == 0) {
                    Toast.makeText(PostcardActivity.this, "Postcard sent successfully.", Toast.LENGTH_SHORT).show();
                    // Closes the screen only after the server confirmed the send.
                    finish();
                } else {
                    Toast.makeText(PostcardActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }
}

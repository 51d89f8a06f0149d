/*
 * Looks up a guest by email address on the server and caches the returned profile, in one of two
 * modes chosen by the "from" extra. In "UPDATE" mode it fills the Update fields of Constants and
 * matching preference keys, then opens UpdateUser; any other value fills the plain fields and keys
 * and closes the screen. Pressing the button builds the request URL from the typed address and
 * starts LoginCallBack. Its worker thread fetches and stores the profile and returns a result
 * string, which onPostExecute turns into a toast and the next screen.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.utill.Utill;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUserActivity extends AppCompatActivity{

    /**
     * Starts as the bare endpoint; the button handler appends the encoded email before each
     * request, and the background task reads this field when it runs.
     */
    String loginURL = Constants.LOGIN_URL;
    JSONParser jParser = new JSONParser();
    JSONArray articles = null;
    EditText emailText;
    Button loginButton;
    private String fromActivity;
    /**
     * resultValue is set by the background task and returned from it: "success", "successUpdate",
     * "error" or "failed".
     */
    private String error,resultValue;
    private LinearLayout mainContent;
    private Toolbar mToolbar;

    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginuser);
        setUpView();
        setUpListener();
    }

    /**
     * Must run before setUpListener, because that attaches listeners to the toolbar and button
     * found here.
     */
    public void setUpView(){
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // An alpha byte of 00 makes the toolbar fully transparent, so the background set below
        // shows through.
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        prefs = PreferenceManager.getDefaultSharedPreferences(LoginUserActivity.this);
        // The launching Intent must carry a "from" extra; only the exact string "UPDATE" selects
        // update mode, here and in the background task, and anything else selects login mode.
        fromActivity = getIntent().getExtras().getString("from");
        if(fromActivity.compareTo("UPDATE")==0){
            getSupportActionBar().setTitle("Update User");
        }else{
            getSupportActionBar().setTitle("Login User");
        }
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        emailText = (EditText)findViewById(R.id.email);
        loginButton = (Button)findViewById(R.id.login);
        if(fromActivity.compareTo("UPDATE")==0){
            loginButton.setText("Find");
        }else{
            loginButton.setText("Login");
        }

        mainContent = (LinearLayout) findViewById(R.id.main_contentlogin);
        Utill.setBackground(LoginUserActivity.this,mainContent,Constants.gallery_BackgroundColor);

    }

    private void setUpListener(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginURL = Constants.LOGIN_URL + Uri.encode(emailText.getText().toString());
                // Whitespace-only input counts as empty and shows an inline error instead of
                // starting a request.
                if(emailText.getText().toString().trim().isEmpty()){
                    emailText.setError("This field is required.");
                    emailText.setFocusable(true);
                }else{
                    new LoginCallBack().execute();
                }
            }
        });

    }
    /**
     * Leaving the screen ends it, including when UpdateUser covers it after an update lookup, so
     * Back from UpdateUser does not return here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }

    /**
     * Runs one lookup: the dialog on the UI thread, request and storage on a worker thread, then
     * result handling on the UI thread. A new instance is made per press because an AsyncTask
     * executes only once.
     */
    class LoginCallBack extends AsyncTask<String, String, String> {

        private ProgressDialog progressDialog = new ProgressDialog(LoginUserActivity.this);
        InputStream inputStream = null;
        String result = "";
        String title="",description="";

        protected void onPreExecute() {
            progressDialog.setMessage("Fetching User Attributes..");
            progressDialog.show();
            // Cancelling the dialog, for example with Back, cancels the task; AsyncTask then calls
            // onCancelled instead of onPostExecute, so no toast, finish or navigation follows.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    LoginCallBack.this.cancel(true);
                }
            });
        }


        protected String doInBackground(String... params) {
            try {
                JSONObject json = jParser.getJSONFromUrl(loginURL);
                // Only the exact string "true" counts as success; any other value gives "error",
                // which onPostExecute reports as User Not Found.
                if(json.getString("success").compareTo("true")==0){
                    //set user if parsed
                    if(fromActivity.compareTo("UPDATE")==0) {
                        // A missing key in data throws JSONException and the result becomes
                        // "failed"; fields already assigned to Constants before the throw stay
                        // changed, and nothing is written to preferences.
                        JSONObject userdata = json.getJSONObject("data");
                        Constants.userEmailIdUpdate = userdata.getString("email_address");
                        Constants.userIdUpdate = userdata.getString("id");
                        Constants.guestNameUpdate = userdata.getString("guest_name");
                        Constants.notifyWithinFenceUpdate = userdata.getString("notify_within_fence");
                        Constants.guestPhoneUpdate = userdata.getString("text_info");
                        Constants.notifyAlwaysUpdate = userdata.getString("notify_always");
                        Constants.notifyCheckedInUpdate = userdata.getString("notify_checked_in");
                        Constants.notifyNeverUpdate = userdata.getString("notify_never");
                        // The same eight values go under keys ending in Update, separate from the
                        // plain keys written in login mode, so an update lookup leaves the
                        // logged-in user's stored profile untouched.
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("emailUpdate", Constants.userEmailIdUpdate);
                        editor.putString("userIdUpdate", Constants.userIdUpdate);
                        editor.putString("guestNameUpdate", Constants.guestNameUpdate);
                        editor.putString("notifyWithinFenceUpdate", Constants.notifyWithinFenceUpdate);
                        editor.putString("guestPhoneUpdate", Constants.guestPhoneUpdate);
                        editor.putString("notifyAlwaysUpdate", Constants.notifyAlwaysUpdate);
                        editor.putString("notifyCheckedInUpdate", Constants.notifyCheckedInUpdate);
                        editor.putString("notifyNeverUpdate", Constants.notifyNeverUpdate);
                        // commit blocks until the write finishes; it runs on the worker thread, so
                        // the UI thread does not wait.
                        editor.commit();
                        resultValue = "successUpdate";
                    }else{
                        JSONObject userdata = json.getJSONObject("data");
                        Constants.userEmailId = userdata.getString("email_address");
                        Constants.userId = userdata.getString("id");
                        Constants.guestName = userdata.getString("guest_name");
                        Constants.notifyWithinFence = userdata.getString("notify_within_fence");
                        Constants.guestPhone = userdata.getString("text_info");
                        Constants.notifyAlways = userdata.getString("notify_always");
                        Constants.notifyCheckedIn = userdata.getString("notify_checked_in");
                        Constants.notifyNever = userdata.getString("notify_never");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("email", Constants.userEmailId);
                        editor.putString("userId", Constants.userId);
                        editor.putString("guestName", Constants.guestName);
                        editor.putString("notifyWithinFence", Constants.notifyWithinFence);
                        editor.putString("guestPhone", Constants.guestPhone);
                        editor.putString("notifyAlways", Constants.notifyAlways);
                        editor.putString("notifyCheckedIn", Constants.notifyCheckedIn);
                        editor.putString("notifyNever", Constants.notifyNever);
                        editor.commit();
                        resultValue = "success";
                    }
                } else {
                    resultValue = "error";
                }
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                resultValue = "failed";
            } catch (JSONException e) {
                Log.e("JSONException", e.toString());
                resultValue = "failed";
            } catch (Exception e) {
                Log.e("Exception", e.toString());
                resultValue = "failed";
            }

            return resultValue;
        }

        /**
         * Dismisses the dialog first so it goes away whatever the outcome, then chooses the
         * follow-up by the result string.
         */
        protected void onPostExecute(String result) {

            try {
                progressDialog.dismiss();
                if(result.compareTo("success")==0){
                    Toast.makeText(LoginUserActivity.this,"Logged in Successfully!", Toast.LENGTH_SHORT).show();
                    finish();
                }else if(result.compareTo("successUpdate")==0){
                    Toast.makeText(LoginUserActivity.this,"Logged in Successfully!", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(LoginUserActivity.this,UpdateUser.class);
                    startActivity(i);

                }else if(result.compareTo("failed")==0){
                    // No reply, or one that could not be read: the screen stays for another try.
                    Toast.makeText(LoginUserActivity.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                }else {
                    // Reached for "error", the server's non-true reply; the screen then closes.
                    Toast.makeText(LoginUserActivity.this,"User Not Found!", Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }
}

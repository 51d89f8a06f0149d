/*
 * Lets the user edit one stored guest record and send the change to the server. When the screen is
 * built, the form is prefilled from SharedPreferences keys ending in "Update", and the user id
 * found there is appended to the request URL. The button checks that the three text fields are
 * filled and copies them and the four checkbox states into activity fields. It then starts
 * CreateUserCallBack, which reads those fields, sends a PUT request and reports the outcome on the
 * UI thread. A successful update, the back button and Up navigation all blank the same stored
 * keys.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.utill.Utill;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateUser extends AppCompatActivity {
    private EditText mEmail, mName, mPhone;
    private CheckBox notify_fence, notify_checkin, notify_always, notify_never;
    private Toolbar mToolbar;
    private String strEmail, strName, strPhone, strNotifyFence, strNotifyCheckin,
            strNotifyAlways, strNotifyNone, error, resultValue;
    private Button updateUser;
    private LinearLayout mainContent;
    SharedPreferences prefs;
    /**
     * Ends in "/" until initLayout appends the stored user id; with no stored id nothing is
     * appended, so the request goes to the base URL with a trailing slash.
     */
    private String updateUserURL = Constants.REGISTERATION_URL + "/";

    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();

    JSONArray articles = null;

    /**
     * setUpView must run before setUpListener, because the listeners are attached to views that
     * setUpView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updateuser);
        setUpView();
        setUpListener();
    }

    public void setUpView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Update User");
        // Eight hex digits are ARGB, so a zero alpha makes the toolbar fully transparent over the
        // background set below.
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The orientation lock comes from a boolean resource, so it can differ between resource
        // configurations.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // setStatusBarColor needs API 21, so older devices keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        mEmail = (EditText) findViewById(R.id.email);
        mName = (EditText) findViewById(R.id.name);
        mPhone = (EditText) findViewById(R.id.phone);
        notify_fence = (CheckBox) findViewById(R.id.notify_fence);
        notify_checkin = (CheckBox) findViewById(R.id.notify_checkin);
        notify_always = (CheckBox) findViewById(R.id.notify_always);
        notify_never = (CheckBox) findViewById(R.id.notify_never);
        updateUser = (Button) findViewById(R.id.update);

        mainContent = (LinearLayout) findViewById(R.id.main_content);
        Utill.setBackground(this, mainContent, Constants.gallery_BackgroundColor);
        // Runs last because it needs prefs and the form views set above.
        initLayout();

    }

    private void setUpListener() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // A request is sent only when all three text fields are non-empty; otherwise no request
        // starts.
        updateUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                strEmail = mEmail.getText().toString();
                strName = mName.getText().toString();
                strPhone = mPhone.getText().toString();
                // Checks run in the order email, name, phone, so only the first empty field gets
                // an error message per tap.
                if (strEmail.isEmpty()) {
                    mEmail.setError("This field is required.");
                    mEmail.setFocusable(true);
                } else if (strName.isEmpty()) {
                    mName.setError("This field is required.");
                    mName.setFocusable(true);
                } else if (strPhone.isEmpty()) {
                    mPhone.setError("This field is required.");
                    mPhone.setFocusable(true);
                } else {

                    // Each box becomes "true" or "false", the same strings initLayout compares
                    // against; these activity fields must be set before the task starts, because
                    // doInBackground reads them rather than task parameters.
                    if (notify_always.isChecked())
                        strNotifyAlways = "true";
                    else
                        strNotifyAlways = "false";
                    if (notify_never.isChecked())
                        strNotifyNone = "true";
                    else
                        strNotifyNone = "false";
                    if (notify_fence.isChecked())
                        strNotifyFence = "true";
                    else
                        strNotifyFence = "false";
                    if (notify_checkin.isChecked())
                        strNotifyCheckin = "true";
                    else
                        strNotifyCheckin = "false";
                    // update in background
                    new CreateUserCallBack().execute();

                }

            }
        });

    }

    /**
     * Blanks the stored update data, so the form is not prefilled with this record the next time
     * it opens unless new data is stored.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("emailUpdate", "");
        editor.putString("userIdUpdate", "");
        editor.putString("guestNameUpdate", "");
        editor.putString("notifyWithinFenceUpdate", "");
        editor.putString("guestPhoneUpdate", "");
        editor.putString("notifyAlwaysUpdate", "");
        editor.putString("notifyCheckedInUpdate", "");
        editor.putString("notifyNeverUpdate", "");
        // commit writes synchronously, so the keys are already blank once finish runs.
        editor.commit();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpFromSameTask(this);
                // Blanks the stored update data and finishes this screen after navigating up.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Fills the form with the stored user data and appends the user id to the update URL.
     */
    private void initLayout() {
        String userId = prefs.getString("userIdUpdate", "");
        String guestUserName = prefs.getString("guestNameUpdate", "");
        String guestUserEmail = prefs.getString("emailUpdate", "");
        String guestUserPhone = prefs.getString("guestPhoneUpdate", "");
        String strnotify_fence = prefs.getString("notifyWithinFenceUpdate", "");
        String strnotify_checkin = prefs.getString("notifyCheckedInUpdate", "");
        String strnotify_always = prefs.getString("notifyAlwaysUpdate", "");
        String strnotify_never = prefs.getString("notifyNeverUpdate", "");

        // With no stored user id, the form stays empty and the URL keeps no id.
        if (userId.compareTo("") != 0) {
            // Stores the id in the shared static field as well, so other code reading
            // Constants.userId sees this user.
            Constants.userId = userId;
            updateUserURL = updateUserURL + Constants.userId;
            mEmail.setText(guestUserEmail);
            mName.setText(guestUserName);
            mPhone.setText(guestUserPhone);

            // Only the exact string "true" checks a box; an empty or missing value leaves it
            // unchecked.
            if (strnotify_fence.compareTo("true") == 0)
                notify_fence.setChecked(true);
            else
                notify_fence.setChecked(false);

            if (strnotify_checkin.compareTo("true") == 0)
                notify_checkin.setChecked(true);
            else
                notify_checkin.setChecked(false);

            if (strnotify_always.compareTo("true") == 0)
                notify_always.setChecked(true);
            else
                notify_always.setChecked(false);

            if (strnotify_never.compareTo("true") == 0)
                notify_never.setChecked(true);
            else
                notify_never.setChecked(false);
        }
    }

    /**
     * Background Async Task to update the user
     */
    class CreateUserCallBack extends AsyncTask<String, String, String> {

        // Progress Dialog
        private ProgressDialog progressDialog = new ProgressDialog(UpdateUser.this);

        InputStream inputStream = null;
        String result = "";
        String title = "", description = "";

        /**
         * Before starting background thread show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the dialog is showing while the
            // request is made.
            progressDialog.setMessage("Submitting User Details..");
            progressDialog.show();
            // Cancelling the dialog cancels the task; a cancelled AsyncTask skips onPostExecute,
            // so no toast appears and the screen stays open.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    CreateUserCallBack.this.cancel(true);
                }
            });
        }

        /**
         * Runs off the UI thread; it writes resultValue and error, which onPostExecute then uses.
         */
        @Override
        protected String doInBackground(String... params) {

            // Building Parameters
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // These keys are the form field names sent in the PUT body; the phone number travels
            // as "text_info".
            nameValuePairs.add(new BasicNameValuePair("email_address", strEmail));
            nameValuePairs.add(new BasicNameValuePair("guest_name", strName));
            nameValuePairs.add(new BasicNameValuePair("notify_always", strNotifyAlways));
            nameValuePairs.add(new BasicNameValuePair("notify_checked_in", strNotifyCheckin));
            nameValuePairs.add(new BasicNameValuePair("notify_never", strNotifyNone));
            nameValuePairs.add(new BasicNameValuePair("notify_within_fence", strNotifyFence));
            nameValuePairs.add(new BasicNameValuePair("text_info", strPhone));
            // A reply without the expected fields, or none at all, counts as failed.
            resultValue = "error";
            error = getString(R.string.load_failed);
            try {
                // The user id is already in updateUserURL, so the body carries only the edited
                // values.
                JSONObject json = jParser.makeHttpRequest(updateUserURL, "PUT", nameValuePairs);
                // Success means the reply's "success" value reads as the string "true"; any other
                // value takes the error path.
                if (json.getString("success").compareTo("true") == 0) {
                    Log.e("Message", "+++++" + json.toString());
                    // Clearing the stored update data
                    SharedPreferences.Editor editor = prefs.edit();
                    // Same keys as in onBackPressed, cleared here so the saved record is not shown
                    // again after a successful update.
                    editor.putString("emailUpdate", "");
                    editor.putString("userIdUpdate", "");
                    editor.putString("guestNameUpdate", "");
                    editor.putString("notifyWithinFenceUpdate", "");
                    editor.putString("guestPhoneUpdate", "");
                    editor.putString("notifyAlwaysUpdate", "");
                    editor.putString("notifyCheckedInUpdate", "");
                    editor.putString("notifyNeverUpdate", "");

                    editor.commit();
                    resultValue = "success";
                } else {
                    // The server's "errors" text replaces the default message; if that key is
                    // missing, a JSONException is thrown and the load_failed text stays.
                    error = json.getString("errors");
                    resultValue = "error";
                }

            } catch (IllegalStateException e) {
                // Both handlers only log, leaving the defaults set before the try: resultValue
                // "error" and the load_failed message.
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (JSONException e) {
                Log.e("JSONException", e.toString());
                e.printStackTrace();
            }

            // Returns "success" or "error"; a reply that could not be read leaves "error".
            return resultValue;

        }

        /**
         * Runs on the UI thread with the value returned by doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                // dismiss the dialog
                progressDialog.dismiss();
                // On success the screen closes; on error it stays open with the entered values so
                // the user can retry.
                if (result.compareTo("success") == 0) {
                    Toast.makeText(UpdateUser.this, "Info Updated Successfully!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(UpdateUser.this, error,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any exception while dismissing the dialog or showing the toast is logged and not
                // rethrown.
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }

}

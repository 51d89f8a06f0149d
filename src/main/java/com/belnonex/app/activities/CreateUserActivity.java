/*
 * Screen for registering a guest. It collects email, name and phone plus four notification
 * checkboxes, checks that the three text fields are non-empty, and stores them in the str* fields.
 * CreateUserCallBack then reads those fields, posts them to the registration URL on a background
 * thread, and reports the outcome. On success, if no email is stored yet, the server's user record
 * is copied into static Constants fields and persisted to default SharedPreferences. On failure
 * the error is shown and the screen relaunches itself.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateUserActivity extends AppCompatActivity {
	private Toolbar mToolbar;
	private String strEmail, strName, strPhone, strNotifyAlways, strNotifyNone,
			strNotifyFence, strNotifyCheckin;
	private EditText mEmail, mName, mPhone;
	private Button createUser;
	private CheckBox notify_fence, notify_checkin, notify_always, notify_never;
	private SharedPreferences prefs;
	private String resultValue;
	private String error;
	/**
	 * Registration endpoint with a fixed path segment appended, built once per activity instance.
	 */
	private String createUserURL = Constants.REGISTERATION_URL + "/margaritaville";

	private JSONParser jParser = new JSONParser();
	private JSONArray articles = null;
	private LinearLayout mainContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_createuser);
		setUpView();
		setUpListener();

	}

	/**
	 * Must run before setUpListener, because the listeners attach to mToolbar and createUser,
	 * which are null until found here.
	 */
	public void setUpView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle("Create User");

		// "#00000000" has alpha 0, so the toolbar is fully transparent over the background set
		// below.
		mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Hide keyboard on startup
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Window.setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(
					Color.parseColor(Constants.gallery_BackgroundColor));
		}
		mEmail = (EditText) findViewById(R.id.email);
		mName = (EditText) findViewById(R.id.name);
		mPhone = (EditText) findViewById(R.id.phone);
		notify_fence = (CheckBox) findViewById(R.id.notify_fence);
		notify_checkin = (CheckBox) findViewById(R.id.notify_checkin);
		notify_always = (CheckBox) findViewById(R.id.notify_always);
		notify_never = (CheckBox) findViewById(R.id.notify_never);
		createUser = (Button) findViewById(R.id.create);
		mainContent = (LinearLayout) findViewById(R.id.main_contentcreate);
		Utill.setBackground(this, mainContent, Constants.gallery_BackgroundColor);
	}

	private void setUpListener() {

		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		createUser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				strEmail = mEmail.getText().toString().trim();
				strName = mName.getText().toString().trim();
				strPhone = mPhone.getText().toString().trim();

				// Fields are checked in order and only the first empty one is flagged; for
				// example, with email and name both blank only email shows an error. Because of
				// trim, whitespace-only input counts as empty.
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
					// Set postive and negative values according to checked/un
					// checked Notify Types. checkedType = "true", uncheckedType
					// = "false";
					if (notify_always.isChecked()) {
						strNotifyAlways = "true";
					} else {
						strNotifyAlways = "false";
					}
					if (notify_never.isChecked()) {
						strNotifyNone = "true";
					} else {
						strNotifyNone = "false";
					}
					if (notify_fence.isChecked()) {
						strNotifyFence = "true";
					} else {
						strNotifyFence = "false";
					}
					if (notify_checkin.isChecked()) {
						strNotifyCheckin = "true";
					} else {
						strNotifyCheckin = "false";
					}
					// The str* fields are set before execute so the background thread reads the
					// values from this click; each click starts a new task.
					new CreateUserCallBack().execute();

				}
			}
		});

	}

	/** Submits the new user's details to the server. */
	class CreateUserCallBack extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog = new ProgressDialog(
				CreateUserActivity.this);
		InputStream inputStream = null;
		String result = "";
		String title = "";
		String description = "";

		protected void onPreExecute() {
			progressDialog.setMessage("Submitting User Details..");
			progressDialog.show();
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {

					// cancel(true) interrupts the request; a cancelled AsyncTask does not run
					// onPostExecute, so no toast appears and the form stays open.
					CreateUserCallBack.this.cancel(true);
				}
			});
		}

		protected String doInBackground(String... args) {

			// Building Parameters
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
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

				// getting JSON string from URL
				JSONObject json = jParser.makeHttpRequest(createUserURL, "POST",nameValuePairs);
				Log.e("xxx", json.toString());
				if (json.getBoolean("success")) {
					JSONObject dataObj;
					// The returned record is copied only when no email is saved yet. If a user is
					// already stored, the reply's data is ignored but the result is still
					// "success", so the saved user is not overwritten.
					if (prefs.getString("email", "").compareTo("") == 0) {
						dataObj = json.getJSONObject("data");
						Constants.userEmailId = dataObj.getString("email_address");
						Constants.userId = dataObj.getString("id");
						Constants.guestName = dataObj.getString("guest_name");
						Constants.guestPhone = dataObj.getString("text_info");
						Constants.notifyWithinFence = dataObj
								.getString("notify_within_fence");
						Constants.notifyAlways = dataObj
								.getString("notify_always");
						Constants.notifyCheckedIn = dataObj
								.getString("notify_checked_in");
						Constants.notifyNever = dataObj
								.getString("notify_never");

						SharedPreferences.Editor prefEditor = prefs.edit();
						prefEditor.putString("email", Constants.userEmailId);
						prefEditor.putString("userId", Constants.userId);
						prefEditor.putString("guestName", Constants.guestName);
						prefEditor.putString("notifyWithinFence",
								Constants.notifyWithinFence);
						prefEditor.putString("guestPhone",
								Constants.guestPhone);
						prefEditor.putString("notifyAlways",
								Constants.notifyAlways);
						prefEditor.putString("notifyCheckedIn",
								Constants.notifyCheckedIn);
						prefEditor.putString("notifyNever",
								Constants.notifyNever);
						// commit writes synchronously; that is acceptable here because this code
						// runs on the background thread.
						prefEditor.commit();
						// Succesfully added
						resultValue = "success";
					} else {
						resultValue = "success";
					}
				} else {
					// The server's error text replaces the default load_failed message shown in
					// the toast.
					error = json.getString("errors");
					resultValue = "error";
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				Log.e("xxx", "ERROR" + e.getMessage());
				e.printStackTrace();
			}

			// After an exception resultValue stays "error", with load_failed as the message.
			return resultValue;
		}

		protected void onPostExecute(String result) {
			try {
				progressDialog.dismiss();
                // The result is always "success" or "error" from doInBackground, never null.
                if (result.compareTo("success") == 0) {
					Toast.makeText(CreateUserActivity.this, "User Created Successfully!", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(CreateUserActivity.this, error, Toast.LENGTH_SHORT).show();
					// The original intent is taken before finish so that this screen can be
					// relaunched as a fresh instance. overridePendingTransition(0, 0) and
					// FLAG_ACTIVITY_NO_ANIMATION suppress the close and open transitions, so the
					// restart is not visible.
					Intent intent = getIntent();
					overridePendingTransition(0, 0);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					finish();

					overridePendingTransition(0, 0);
					startActivity(intent);
				}

			} catch (Exception e) {
				Log.e("JSONException", "Error: " + e.toString());
			}

		}
	}

}

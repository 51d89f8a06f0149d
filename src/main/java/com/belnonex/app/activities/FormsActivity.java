/*
 * Shows one signup form, picked by position from the shared Constants.formsList, with its HTML
 * intro, a numbered background and its current guest list, and lets the user add a name to that
 * list. onCreate binds the views and fills them from the form entry, then wires the toolbar and
 * signup button. A tap on signup checks the name and starts FormCallBack, which posts the name and
 * form id to Constants.FORM_URL off the main thread. The reply's guest list is split the same way
 * as the first one and replaces the list's adapter. The fields strEntryName, intID, resultValue,
 * error and guestListUpdated carry data from the click handler to the background step and on to
 * the screen update.
 */
package com.belnonex.app.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.model.Forms;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FormsActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    String title;
    /**
     * Same list object as Constants.formsList; index selects this screen's form from it.
     */
    private List<Forms> signup_forms;
    /**
     * Holds the uppercased names from the form's first guest list; after a successful submit the
     * list view shows a new list and this one is no longer displayed.
     */
    private ArrayList<String> guestArray;
    private ArrayAdapter<String> adapter;
    private WebView intro;

    private EditText nameEntry;
    private Button signup;
    private ListView guestList;

    /**
     * Set by onClick on the main thread and read by FormCallBack.doInBackground, so both are set
     * before execute() is called.
     */
    private String strEntryName;
    private int intID;

    /**
     * Written by doInBackground and read by onPostExecute on the main thread; each run resets
     * resultValue to "error" and error to load_failed before the request.
     */
    private String resultValue, error, guestListUpdated;
    private LinearLayout mainContent;
    /**
     * Position in signup_forms taken from the "formItemID" extra; every lookup of this screen's
     * form uses it.
     */
    int index;

    JSONParser jParser = new JSONParser();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forms);

        // setUpView must run first, because setUpListener uses mToolbar and signup, and both are
        // bound only there.
        setUpView();
        setUpListener();
    }


    public void setUpView() {


        // The launching Intent must carry extras with "formtitle" and "formItemID"; getExtras()
        // returns null when there are none, and the next line would then throw.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("formtitle");
        index = extras.getInt("formItemID");

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(title);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        getSupportActionBar().setTitle(title);

        mToolbar.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));

        intro  = (WebView) findViewById(R.id.intro);

        nameEntry = (EditText)findViewById(R.id.entername);
        signup = (Button)findViewById(R.id.signup);
        guestList = (ListView)findViewById(R.id.guestlist);
        mainContent = (LinearLayout)findViewById(R.id.main_contentforms);
        // Set before loadData, which reads the form at index and fills guestArray.
        signup_forms = Constants.formsList;
        guestArray = new ArrayList<String>();
        loadData();
    }

    private void setUpListener() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        signup.setOnClickListener(this);

    }

    private void loadData() {

        // Static flag on Constants marking that a forms screen has been shown; this activity never
        // resets it.
        Constants.fromForms = true;

        intro.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);

        // Transparent so that mainContent's background drawable shows behind the intro text.
        intro.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        // Wraps the intro in a page whose font face loads hypatia-sans-pro.otf by relative URL;
        // the base URL given to loadDataWithBaseURL resolves that URL against the app's assets
        // folder.
        String first = "<html><head><style>@font-face {\n" + "   font-family: 'myface';\n"
                + "   src: url('hypatia-sans-pro.otf'); \n" + "}\n" + "body { \n"
                + "   font-family: 'myface';\n" + "   color: black;\n"
                + "   font-size: .1em;\n" + "}\n" + "</style></head><body>";

        // With no intro the WebView stays empty.
        if (signup_forms.get(index).getIntro() != null) {

            intro.loadDataWithBaseURL("file:///android_asset/",
                    first + signup_forms.get(index).getIntro() + "</body></html>", "text/html", "UTF-8",
                    "file:///android_asset/");
        }

        // Setting any WebViewClient makes links open inside this WebView instead of being handed
        // to another app; this one only calls the default onPageFinished.
        intro.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);


            }
        });

        int id = signup_forms.get(index).getBackground_id();
        // Ids 1 to 30 pick a bundled drawable; any other id leaves the background set by the
        // layout.
        switch (id) {

            case 1:
                mainContent.setBackgroundResource(R.drawable.background1);
                break;
            case 2:
                mainContent.setBackgroundResource(R.drawable.background2);
                break;
            case 3:
                mainContent.setBackgroundResource(R.drawable.background3);
                break;
            case 4:
                mainContent.setBackgroundResource(R.drawable.background4);
                break;
            case 5:
                mainContent.setBackgroundResource(R.drawable.background5);
                break;
            case 6:
                mainContent.setBackgroundResource(R.drawable.background6);
                break;
            case 7:
                mainContent.setBackgroundResource(R.drawable.background7);
                break;
            case 8:
                mainContent.setBackgroundResource(R.drawable.background8);
                break;
            case 9:
                mainContent.setBackgroundResource(R.drawable.background9);
                break;
            case 10:
                mainContent.setBackgroundResource(R.drawable.background10);
                break;
            case 11:
                mainContent.setBackgroundResource(R.drawable.background11);
                break;
            case 12:
                mainContent.setBackgroundResource(R.drawable.background12);
                break;
            case 13:
                mainContent.setBackgroundResource(R.drawable.background13);
                break;
            case 14:
                mainContent.setBackgroundResource(R.drawable.background14);
                break;
            case 15:
                mainContent.setBackgroundResource(R.drawable.background15);
                break;
            case 16:
                mainContent.setBackgroundResource(R.drawable.background16);
                break;
            case 17:
                mainContent.setBackgroundResource(R.drawable.background17);
                break;
            case 18:
                mainContent.setBackgroundResource(R.drawable.background18);
                break;
            case 19:
                mainContent.setBackgroundResource(R.drawable.background19);
                break;
            case 20:
                mainContent.setBackgroundResource(R.drawable.background20);
                break;
            case 21:
                mainContent.setBackgroundResource(R.drawable.background21);
                break;
            case 22:
                mainContent.setBackgroundResource(R.drawable.background22);
                break;
            case 23:
                mainContent.setBackgroundResource(R.drawable.background23);
                break;
            case 24:
                mainContent.setBackgroundResource(R.drawable.background23);
                break;
            case 25:
                mainContent.setBackgroundResource(R.drawable.background25);
                break;
            case 26:
                mainContent.setBackgroundResource(R.drawable.background26);
                break;
            case 27:
                mainContent.setBackgroundResource(R.drawable.background27);
                break;
            case 28:
                mainContent.setBackgroundResource(R.drawable.background28);
                break;
            case 29:
                mainContent.setBackgroundResource(R.drawable.background29);
                break;
            case 30:
                mainContent.setBackgroundResource(R.drawable.background30);
                break;

        }

        final String guests = signup_forms.get(index).getGuest_list();

        if (guests != null) {

            // The guest list is quoted text split on double quotes, and pieces of two characters
            // or fewer, such as brackets and commas, are dropped. For example, ["ann","bob"]
            // splits into [, ann, ,, bob and ], which keeps ANN and BOB. Names of one or two
            // letters are dropped the same way.
            String[] splitterString = guests.split("\"");
            int count = 1;

            for (String s : splitterString) {

                if (s.length() > 2 && s.compareTo(",") != 0) {

                    System.out.println(s.toUpperCase());
                    guestArray.add(s.toUpperCase());
                    count++;
                }
            }

            // The adapter is attached only when the form has a guest list; otherwise the ListView
            // stays empty until a submit succeeds.
            adapter = new ArrayAdapter<String>(FormsActivity.this,
                    android.R.layout.simple_list_item_1, android.R.id.text1, guestArray);
            guestList.setAdapter(adapter);
        }

    }

    @Override
    public void onClick(View v) {

        // Uppercased like the displayed names; the form id is read at click time from the same
        // index.
        strEntryName = nameEntry.getText().toString().toUpperCase();
        intID = signup_forms.get(index).getId();

        if (isValid()) {

            // An AsyncTask runs only once, so each tap creates a new task.
            new FormCallBack().execute();
        }

    }


    private boolean isValid() {

        boolean valid = true;

        // Only the empty string is rejected; a name made only of spaces passes and is sent.
        if (strEntryName.compareTo("") == 0) {

            valid = false;
            Toast.makeText(FormsActivity.this, "Please enter a Name!", Toast.LENGTH_SHORT).show();
        }

        return valid;
    }

    /**
     * Submits the name: shows a progress dialog on the main thread, posts the request on a
     * background thread, then updates the toast and list on the main thread.
     */
    class FormCallBack extends AsyncTask<String, String, String> {

        /**
         * Created when the task is constructed in onClick, which runs on the main thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(FormsActivity.this);

        InputStream inputStream = null;

        @Override
        protected void onPreExecute() {

            progressDialog.setMessage("Submitting name..");
            progressDialog.show();
            // Cancelling the dialog, for example with the back key, cancels the task; AsyncTask
            // then calls onCancelled instead of onPostExecute, so no toast or list update follows.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                    FormCallBack.this.cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {


            ArrayList<NameValuePair> nameValuePairs;



            nameValuePairs = new ArrayList<NameValuePair>();
            // Sent as POST parameters: the uppercased name, and the form id as decimal text.
            nameValuePairs.add(new BasicNameValuePair("form_guest", strEntryName));
            nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(intID)));

            // A reply without the expected fields, or none at all, counts as failed.
            resultValue = "error";
            error = getString(R.string.load_failed);
            try {
                JSONObject json = jParser.makeHttpRequest(Constants.FORM_URL, "POST", nameValuePairs);

                // "success" is compared as the text "true"; any other value, or a missing field
                // that throws JSONException, leaves the request counted as failed.
                if (json.getString("success").compareTo("true") == 0) {

                    Log.e("xxx", "+++++++++" + json.toString());
                    JSONObject data = json.getJSONObject("data");
                    // Stored for onPostExecute. A missing "data" or "guest_list" field throws
                    // JSONException before resultValue becomes "success", so the run still counts
                    // as failed.
                    guestListUpdated = data.getString("guest_list");
                    resultValue = "success";
                }
                else {

                    // The error text is kept in a field and shown later by onPostExecute; if this
                    // call fails before reaching here, load_failed is shown.
                    error = json.getString("errors");
                    resultValue = "error";
                }
            } catch (IllegalStateException e1) {

                // Either exception leaves the values set before the try, so the method returns
                // "error" and onPostExecute shows load_failed, or the server's errors text if that
                // line had already run.
                Log.e("IllegalStateException", e1.toString());
                e1.printStackTrace();
            } catch (JSONException e2) {

                Log.e("JSONException", e2.toString());
                e2.printStackTrace();
            }
            return resultValue;
        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed first so it closes whatever follows.
            try {

                progressDialog.dismiss();
                // Clears the entry only on success, so after a failure the typed name stays in the
                // field to retry.
                if (result.compareTo("success") == 0) {
                    nameEntry.setText("");
                    Toast.makeText(FormsActivity.this, "Guest name added successfully!",
                            Toast.LENGTH_SHORT).show();

                    ArrayList<String> updatesArrayList = new ArrayList<>();


                    if (guestListUpdated != null) {

                        // Split as in loadData but not uppercased, so names from the reply keep
                        // the server's case even though the typed name was sent uppercased.
                        String[] splitterString = guestListUpdated.split("\"");
                        int count = 1;

                        for (String s : splitterString) {

                            if (s.length() > 2 && s.compareTo(",") != 0) {

                                System.out.println(s);
                                updatesArrayList.add(s);
                                count++;
                            }
                        }

                        // A new adapter over the new list replaces the old one; the adapter field
                        // now points to it, and guestArray is no longer shown.
                        adapter = new ArrayAdapter<String>(FormsActivity.this,
                                android.R.layout.simple_list_item_1, android.R.id.text1, updatesArrayList);
                        adapter.notifyDataSetChanged();
                        guestList.setAdapter(adapter);
                    }
                }
                else {
                    // error holds the server's "errors" text, or load_failed if the reply could
                    // not be read.
                    Toast.makeText(FormsActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

                // Any exception while updating the screen is only logged, under the JSONException
                // tag whatever its type.
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }


}

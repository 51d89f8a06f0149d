/*
 * Shows a configurable email form for one Emails object passed in the intent, and posts what the
 * user enters to a server endpoint. onCreate reads the title and the Emails object from the
 * extras. setUpView then binds the views, setData fills labels and hides fields whose label is
 * empty, and setUpListener wires the send button and toolbar. On send, isValid checks the message
 * and the disclaimer, submitData copies the visible values into str_Field1 to str_Field8 and
 * str_message, and EmailCallBack posts them with their labels on a background thread. A success
 * reply closes the activity; any other result shows a toast and keeps the form open.
 */
package com.belnonex.app.activities;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.model.Emails;
import com.belnonex.app.utill.Utill;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailActivity extends AppCompatActivity {
    private String title = "";
    private int index, mDay, mMonth, mYear;
    private List<Emails> emailList;
    private Emails emailObject;
    private Toolbar mToolbar;
    /**
     * The str_FieldN strings hold the values typed into the fields, filled by submitData or set to
     * "" by setData for hidden fields. They are separate from the strFieldN labels declared
     * further down.
     */
    private String str_Field1, str_Field2, str_Field3, str_Field4, str_Field5, str_Field6, str_Field7, str_Field8, strEmailContent, str_message, strDisclaimerText, emailToSend;
    private EditText field1_value, field2_value, field3_value, field4_value,
            field5_value, field6_value, field7_value, field8_value, messageContent;
    private TextView emailContent;
    private CheckBox disclaimer;
    private Button send;
    /**
     * The fieldN_isDate flags come from the Emails object and decide whether a field opens a date
     * picker instead of accepting typed text.
     */
    private boolean booDisclaimerShow, field4_isDate, field2_isDate, field3_isDate, field6_isDate, field1_isDate, field5_isDate,
            field7_isDate, field8_isDate, booDisclaimerValue, boo_DisclaimerValue;
    private LinearLayout mainContent;
    /**
     * The strFieldN strings are the labels from the Emails object; an empty label means that field
     * is hidden and sends an empty value.
     */
    private String strField1, strField2, strField3, strField4, strField5, strField6, strField7, strField8, resultValue, error;
    private TextInputLayout textInputLayout1, textInputLayout2, textInputLayout3, textInputLayout4, textInputLayout5,
            textInputLayout6, textInputLayout7, textInputLayout8, messageLayout;
    private JSONParser jParser = new JSONParser();
    /**
     * Written by isValid() each time it runs; it only mirrors that method's return value.
     */
    private boolean isValid = false;

    /**
     * The order of calls matters: title must be read before setUpView, which puts it in the
     * toolbar, and setUpView must bind the views before setData writes into them. setData
     * dereferences emailObject directly, so the intent must carry an EmailObject extra. If no
     * title extra is present, the toolbar title stays the empty string.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        Bundle extras = getIntent().getExtras();
        if (getIntent().hasExtra("title")) {
            title = extras.getString("title");
        }
        if (getIntent().hasExtra("menuItemID")) {
            index = extras.getInt("menuItemID");
        }
        emailObject = (Emails) extras.getSerializable("EmailObject");
        emailList = Constants.emailList;
        setUpView();
        setData();
        setUpListener();
    }

    /**
     * submitData runs before the task starts so the str_ fields are filled by the time
     * doInBackground reads them. A failed check sends nothing, and each tap that passes starts a
     * new request.
     */
    private void setUpListener() {
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isValid()) {
                    submitData();
                    new EmailCallBack().execute();
                }
            }
        });
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow just closes the screen and sends nothing.
                finish();
            }
        });
    }

    /**
     * Both checks always run, so both toasts can appear together. Only an exactly empty message
     * fails; a message made of spaces counts as filled.
     */
    private boolean isValid() {
        isValid = true;
        if (messageContent.getText().toString().compareTo("") == 0) {
            isValid = false;
            Toast.makeText(this, "Please fill the Message field!", Toast.LENGTH_SHORT).show();
        }
        // The tick is required only when the email config sets confirm_disclaimer and the checkbox
        // is shown, which setData does when show_disclaimer is set.
        if (booDisclaimerShow && booDisclaimerValue) {
            if (!disclaimer.isChecked()) {
                isValid = false;
                Toast.makeText(this, "Please check the Disclaimer Checkbox!", Toast.LENGTH_SHORT).show();
            }
        }
        return isValid;
    }

    /**
     * Reads only the fields whose label is non-empty, which are the ones setData made visible;
     * hidden fields keep the "" that setData gave them. This must run after setData, because
     * strField1 to strField8 are null until then and compareTo would throw.
     */
    public void submitData() {
        if (strField1.compareTo("") != 0) {
            str_Field1 = field1_value.getText().toString();
        }
        if (strField2.compareTo("") != 0) {
            str_Field2 = field2_value.getText().toString();
        }
        if (strField3.compareTo("") != 0) {
            str_Field3 = field3_value.getText().toString();
        }
        if (strField4.compareTo("") != 0) {
            str_Field4 = field4_value.getText().toString();
        }
        if (strField5.compareTo("") != 0) {
            str_Field5 = field5_value.getText().toString();
        }
        if (strField6.compareTo("") != 0) {
            str_Field6 = field6_value.getText().toString();
        }
        if (strField7.compareTo("") != 0) {
            str_Field7 = field7_value.getText().toString();
        }
        if (strField8.compareTo("") != 0) {
            str_Field8 = field8_value.getText().toString();
        }
        // The message box is always shown, so it is read without a label check.
        str_message = messageContent.getText().toString();
    }

    /**
     * Binds every view and styles the window. It has to run before setData and setUpListener,
     * which both use the fields set here.
     */
    public void setUpView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Setting the status bar colour needs Lollipop or later, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.parseColor("#000000"));
        }
        getSupportActionBar().setTitle(title);
        mainContent = (LinearLayout) findViewById(R.id.main_contentemail);
        // "#00000000" has alpha zero, making the toolbar fully transparent over the background set
        // on mainContent.
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        Utill.setBackground(this, mainContent, Constants.gallery_BackgroundColor);
        textInputLayout1 = (TextInputLayout) findViewById(R.id.layout_field1);
        textInputLayout2 = (TextInputLayout) findViewById(R.id.layout_field2);
        textInputLayout3 = (TextInputLayout) findViewById(R.id.layout_field3);
        textInputLayout4 = (TextInputLayout) findViewById(R.id.layout_field4);
        textInputLayout5 = (TextInputLayout) findViewById(R.id.layout_field5);
        textInputLayout6 = (TextInputLayout) findViewById(R.id.layout_field6);
        textInputLayout7 = (TextInputLayout) findViewById(R.id.layout_field7);
        textInputLayout8 = (TextInputLayout) findViewById(R.id.layout_field8);
        messageLayout = (TextInputLayout) findViewById(R.id.layout_message);
        field1_value = (EditText) findViewById(R.id.field1);
        field2_value = (EditText) findViewById(R.id.field2);
        field3_value = (EditText) findViewById(R.id.field3);
        field4_value = (EditText) findViewById(R.id.field4);
        field5_value = (EditText) findViewById(R.id.field5);
        field6_value = (EditText) findViewById(R.id.field6);
        field7_value = (EditText) findViewById(R.id.field7);
        field8_value = (EditText) findViewById(R.id.field8);
        messageContent = (EditText) findViewById(R.id.message);
        emailContent = (TextView) findViewById(R.id.emaildata);
        disclaimer = (CheckBox) findViewById(R.id.disclaimer);
        send = (Button) findViewById(R.id.send);
    }

    /**
     * Copies the form configuration from emailObject into fields, then shapes the UI. Each of the
     * eight fields is handled the same way: shown with its label as the hint, or hidden.
     */
    public void setData() {
        strEmailContent = emailObject.getBody_content();
        strField1 = emailObject.getField1();
        strField2 = emailObject.getField2();
        strField3 = emailObject.getField3();
        strField4 = emailObject.getField4();
        strField5 = emailObject.getField5();
        strField6 = emailObject.getField6();
        strField7 = emailObject.getField7();
        strField8 = emailObject.getField8();
        field1_isDate = emailObject.isField1_is_date();
        field2_isDate = emailObject.isField2_is_date();
        field3_isDate = emailObject.isField3_is_date();
        field4_isDate = emailObject.isField4_is_date();
        field5_isDate = emailObject.isField5_is_date();
        field6_isDate = emailObject.isField6_is_date();
        field7_isDate = emailObject.isField7_is_date();
        field8_isDate = emailObject.isField8_is_date();
        booDisclaimerShow = emailObject.isShow_disclaimer();
        booDisclaimerValue = emailObject.isConfirm_disclaimer();
        strDisclaimerText = emailObject.getDisclaimer();
        emailToSend = emailObject.getEmail_address();
        emailToSend = emailToSend.replace(";", ",");
        // Starts the message box empty each time the form is filled.
        messageContent.setText("");
        emailContent.setText(strEmailContent);
        // A non-empty label shows the field and uses the label as its floating hint. An empty
        // label hides the field and sets its value to "", so the request sends an empty string
        // instead of null.
        if (strField1.compareTo("") != 0) {
            field1_value.setVisibility(View.VISIBLE);
            textInputLayout1.setHint(strField1);
            if (field1_isDate) {
                // With no input type and no focus, the soft keyboard never opens, so the date can
                // only be entered through the picker opened by a click.
                field1_value.setInputType(InputType.TYPE_NULL);
                field1_value.setFocusable(false);
                field1_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        // The picker opens on today's date. mYear, mMonth and mDay are shared by
                        // all eight date fields and are overwritten on every tap.
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field1_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field1_value.setVisibility(View.GONE);
            str_Field1 = "";
        }
        // Fields 2 to 8 repeat the field 1 steps, each with its own label, date flag, view and
        // str_FieldN value.
        if (strField2.compareTo("") != 0) {
            field2_value.setVisibility(View.VISIBLE);
            textInputLayout2.setHint(strField2);
            if (field2_isDate) {
                field2_value.setInputType(InputType.TYPE_NULL);
                field2_value.setFocusable(false);
                field2_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field2_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field2_value.setVisibility(View.GONE);
            str_Field2 = "";
        }
        if (strField3.compareTo("") != 0) {
            field3_value.setVisibility(View.VISIBLE);
            textInputLayout3.setHint(strField3);
            if (field3_isDate) {
                field3_value.setInputType(InputType.TYPE_NULL);
                field3_value.setFocusable(false);
                field3_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field3_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field3_value.setVisibility(View.GONE);
            str_Field3 = "";
        }
        if (strField4.compareTo("") != 0) {
            field4_value.setVisibility(View.VISIBLE);
            textInputLayout4.setHint(strField4);
            if (field4_isDate) {
                field4_value.setInputType(InputType.TYPE_NULL);
                field4_value.setFocusable(false);
                field4_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field4_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field4_value.setVisibility(View.GONE);
            str_Field4 = "";
        }
        if (strField5.compareTo("") != 0) {
            field5_value.setVisibility(View.VISIBLE);
            textInputLayout5.setHint(strField5);
            if (field5_isDate) {
                field5_value.setInputType(InputType.TYPE_NULL);
                field5_value.setFocusable(false);
                field5_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field5_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field5_value.setVisibility(View.GONE);
            str_Field5 = "";
        }
        if (strField6.compareTo("") != 0) {
            field6_value.setVisibility(View.VISIBLE);
            textInputLayout6.setHint(strField6);
            if (field6_isDate) {
                field6_value.setInputType(InputType.TYPE_NULL);
                field6_value.setFocusable(false);
                field6_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field6_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field6_value.setVisibility(View.GONE);
            str_Field6 = "";
        }
        if (strField7.compareTo("") != 0) {
            field7_value.setVisibility(View.VISIBLE);
            textInputLayout7.setHint(strField7);
            if (field7_isDate) {
                field7_value.setInputType(InputType.TYPE_NULL);
                field7_value.setFocusable(false);
                field7_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field7_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field7_value.setVisibility(View.GONE);
            str_Field7 = "";
        }
        if (strField8.compareTo("") != 0) {
            field8_value.setVisibility(View.VISIBLE);
            textInputLayout8.setHint(strField8);
            if (field8_isDate) {
                field8_value.setInputType(InputType.TYPE_NULL);
                field8_value.setFocusable(false);
                field8_value.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Process to get Current Date
                        final Calendar c = Calendar.getInstance();
                        mYear = c.get(Calendar.YEAR);
                        mMonth = c.get(Calendar.MONTH);
                        mDay = c.get(Calendar.DAY_OF_MONTH);
                        // Launch Date Picker Dialog
                        DatePickerDialog dpd = new DatePickerDialog(EmailActivity.this,
                                new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                        // Display Selected date in textbox
                                        field8_value.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                    }
                                }, mYear, mMonth, mDay);
                        dpd.show();
                    }
                });
            }
        } else {
            field8_value.setVisibility(View.GONE);
            str_Field8 = "";
        }
        // show_disclaimer gives the checkbox its text and makes it visible below; confirm_disclaimer
        // only makes isValid require the tick.
        if (booDisclaimerShow == true) {
            // The three leading spaces pad the disclaimer text away from the checkbox square.
            disclaimer.setText("   " + strDisclaimerText);
            boo_DisclaimerValue = false;
        } else {
            disclaimer.setText("");
            boo_DisclaimerValue = false;
        }
        // When show_disclaimer is off, the checkbox is removed from the layout. isValid then never
        // checks it, because booDisclaimerShow is false.
        if (booDisclaimerShow == true) {
            disclaimer.setVisibility(View.VISIBLE);
        } else {
            disclaimer.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the form in the background and reports the outcome on the UI thread. The String params
     * are not read; every input comes from activity fields filled before execute() is called.
     */
    class EmailCallBack extends AsyncTask<String, String, String> {
        /**
         * Built when the task object is created, which happens in the send click handler on the UI
         * thread.
         */
        private ProgressDialog progressDialog = new ProgressDialog(EmailActivity.this);
        InputStream inputStream = null;

        @Override
        protected void onPreExecute() {
            progressDialog.setMessage("Submitting Details..");
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // cancel(true) also interrupts the worker thread. A cancelled AsyncTask skips
                    // onPostExecute, so a cancelled send shows no toast and leaves the form open.
                    EmailCallBack.this.cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            // Builds the form-encoded POST body. Each of the eight fields always sends both its
            // label and its value, so a hidden field sends an empty label with an empty value.
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("body", str_message));
            nameValuePairs.add(new BasicNameValuePair("email_address", emailToSend));
            nameValuePairs.add(new BasicNameValuePair("field1_label", strField1));
            nameValuePairs.add(new BasicNameValuePair("field1_value", str_Field1));
            nameValuePairs.add(new BasicNameValuePair("field2_label", strField2));
            nameValuePairs.add(new BasicNameValuePair("field2_value", str_Field2));
            nameValuePairs.add(new BasicNameValuePair("field3_label", strField3));
            nameValuePairs.add(new BasicNameValuePair("field3_value", str_Field3));
            nameValuePairs.add(new BasicNameValuePair("field4_label", strField4));
            nameValuePairs.add(new BasicNameValuePair("field4_value", str_Field4));
            nameValuePairs.add(new BasicNameValuePair("field5_label", strField5));
            nameValuePairs.add(new BasicNameValuePair("field5_value", str_Field5));
            nameValuePairs.add(new BasicNameValuePair("field6_label", strField6));
            nameValuePairs.add(new BasicNameValuePair("field6_value", str_Field6));
            nameValuePairs.add(new BasicNameValuePair("field7_label", strField7));
            nameValuePairs.add(new BasicNameValuePair("field7_value", str_Field7));
            nameValuePairs.add(new BasicNameValuePair("field8_label", strField8));
            nameValuePairs.add(new BasicNameValuePair("field8_value", str_Field8));
            // The subject is the title taken from the intent, or "" when that extra was missing.
            nameValuePairs.add(new BasicNameValuePair("subject", title));
            // A reply without the expected fields, or none at all, counts as failed.
            resultValue = "error";
            error = getString(R.string.load_failed);
            try {
                JSONObject json = jParser.makeHttpRequest(
                        Constants.EMAIL_URL, "POST", nameValuePairs);
                // org.json's getString turns a boolean true into "true", so either a JSON boolean
                // or a string "true" counts as success.
                if (json.getString("success").compareTo("true") == 0) {
                    resultValue = "success";
                } else {
                    // If the reply has no "errors" key, getString throws a JSONException. error
                    // then keeps the load_failed text and the result stays "error".
                    error = json.getString("errors");
                    resultValue = "error";
                }
            } catch (IllegalStateException e) {
                Log.e("IllegalStateException", e.toString());
                e.printStackTrace();
            } catch (JSONException e) {
                Log.e("JSONException", e.toString());
                e.printStackTrace();
            }
            // The result is "success" or "error"; a reply that could not be read leaves "error".
            return resultValue;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The dialog is dismissed before any toast so it does not stay over the screen
                // after the request ends.
                progressDialog.dismiss();
                if (result.compareTo("success") == 0) {
                    Toast.makeText(EmailActivity.this, "Email sent successfully.", Toast.LENGTH_SHORT).show();
                    // On success the activity closes and the user returns to the previous screen.
                    finish();
                } else {
                    // The toast shows the server's error text, or load_failed if the reply could not
                    // be read.
                    Toast.makeText(EmailActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any failure while dismissing or toasting is only logged, so the form stays open.
                Log.e("JSONException", "Error: " + e.toString());
            }
        }
    }

}

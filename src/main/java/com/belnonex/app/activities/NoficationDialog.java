/*
 * Shows a full-screen, title-less window whose only content is a message passed by the launching
 * Intent, over the app's shared background colour; all setup happens in setUpView, called once
 * from onCreate.
 */
package com.belnonex.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.utill.Utill;

public class NoficationDialog extends Activity {

    private LinearLayout mMainLayout;
    private TextView mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpView();
    }

    public void setUpView()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Window features must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.notification_dialog);
        mMessage = (TextView) findViewById(R.id.message);
        // The Intent must carry extras with a "MESSAGE" string; with no extras, getExtras returns
        // null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        mMessage.setText(bundle.getString("MESSAGE"));
        mMainLayout = (LinearLayout) findViewById(R.id.main_contentcreate);
        Utill.setBackground(NoficationDialog.this,mMainLayout,Constants.gallery_BackgroundColor);
    }


}

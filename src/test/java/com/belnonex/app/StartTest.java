/*
 * Checks what starting each template and the splash screen leaves behind: the home activity class,
 * the hotel data written to preferences and static fields, and the splash message when no server
 * can be reached.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.SplashActivity;
import com.belnonex.app.activities.TemplateHome4;
import com.belnonex.app.connection.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void template1StartsHomeWithTheHotel() throws Exception {
        Activity home = Start.launch(1);
        assertTrue(home instanceof Home);
        assertEquals("Palm Bay Hotel", Home.mTitleTextView.getText().toString());
        // The hotel name and gallery colour are also written to preferences under these keys
        // during startup.
        assertEquals("Palm Bay Hotel", PreferenceConnector.readString(home, "Hotel_Name", ""));
        assertEquals("#3264a6", PreferenceConnector.readString(home, "Gallery_Background", ""));
        assertTrue(SplashActivity.mHotelMain.isEnable_forms());
    }

    @Test
    public void template4StartsTemplateHome4WithTheCategories() throws Exception {
        Activity home = Start.launch(4);
        assertTrue(home instanceof TemplateHome4);
        // Template 4 startup fills the static Constants.emailList, here with two entries.
        assertEquals(2, Constants.emailList.size());
    }

    @Test
    public void withNoServerTheSplashSaysSo() throws Exception {
        Start.server();
        // base is read after Start.server(), so it holds whatever value is in place after that
        // call.
        String base = Constants.BASE_URL;
        // Port 1 on the local host refuses the connection; the static URL is restored in finally
        // so later tests reach the server again.
        Constants.BASE_URL = "http://127.0.0.1:1";
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TextView message = (TextView) splash.findViewById(R.id.splash_message);
            Start.idleUntil(() -> message.getText().length() > 0);
            assertEquals(splash.getString(R.string.hotel_unavailable), message.getText().toString());
            // No next activity means the splash stays put and shows the message instead of moving
            // on.
            assertEquals(null, shadowOf(splash).getNextStartedActivity());
        } finally {
            Constants.BASE_URL = base;
        }
    }
}

/*
 * Checks push messages, the notification list and badge, and sending the device's messaging token
 * to the test server, all under Robolectric. push imitates an incoming message by broadcasting the
 * receive intent with a MESSAGE extra; the tests then follow the activities that result through
 * the shadow application's start queue and Start.next. The token tests start the instance-ID
 * service in different ways and poll the server's recorded requests through hasToken until the
 * token appears.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.NoficationDialog;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.SplashActivity;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.services.MyFirebaseInstanceIDService;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Map;

import standin.ApiServer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The category and package aim the broadcast at this app's receiver, and the 100 ms idle lets
     * the receiver finish before the test looks at what it started.
     */
    private static void push(String message) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory("com.belnonex.app").setPackage("com.belnonex.app").putExtra("MESSAGE", message);
        app().sendBroadcast(intent);
        Start.idleFor(100);
    }

    /**
     * Fails unless the activity is the message dialog, then returns the text it shows.
     */
    private static String message(Activity dialog) {
        assertTrue(dialog instanceof NoficationDialog);
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void notificationsFromTheHomeIcon() throws Exception {
        Activity home = Start.launch(1);
        Home.mNotification.performClick();
        Activity list = Start.next(home);
        assertTrue(list instanceof NotificationsActivity);
        assertEquals("Palm Bay Hotel", ((NotificationsActivity) list).getSupportActionBar().getTitle());
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.notification_list);
        Start.idleUntil(() -> rows.getAdapter() != null);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Measuring and laying out at a fixed 480 by 800 makes the list create row views, which it
        // does not do until laid out; the second row is then clicked.
        rows.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(1).performClick();
        assertEquals("Live music at the Beach Grill tonight from 8 pm.", message(Start.next(list)));
    }

    @Test
    public void pushWithTheAppInFrontShowsTheMessage() throws Exception {
        Activity home = Start.launch(1);
        // With Home in front, the push starts the message dialog directly and also sets the badge
        // flag.
        push("Towels are at the pool desk.");
        assertTrue(PreferenceConnector.readBoolean(home, "show_notification_badge", false));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(NoficationDialog.class.getName(), started.getComponent().getClassName());
        assertEquals("Towels are at the pool desk.", message(Start.startActivity(started)));
    }

    @Test
    public void pushWithTheAppNotInFrontStartsItThroughTheSplash() throws Exception {
        // No activity is open here, so the push goes through the splash, which starts the dialog
        // first and then Home, read as two successive Start.next calls.
        Start.server().setTemplate(1);
        push("The spa opens at 9 am.");
        assertTrue(PreferenceConnector.readBoolean(app(), "show_notification_badge", false));
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        Activity splash = Start.startActivity(started);
        assertEquals("The spa opens at 9 am.", message(Start.next(splash)));
        assertTrue(Start.next(splash) instanceof Home);
    }

    @Test
    public void theBadgeShowsAfterAPushUntilTheNotificationsAreOpened() throws Exception {
        // The badge flag is set before launch, so Home shows the badge at start-up without any
        // push.
        PreferenceConnector.writeBoolean(app(), "show_notification_badge", true);
        Activity home = Start.launch(1);
        View badge = ((ViewGroup) Home.mNotification.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        Home.mNotification.performClick();
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(PreferenceConnector.readBoolean(home, "show_notification_badge", true));
    }

    @Test
    public void theFirstTokenIsSentToTheServer() throws Exception {
        Start.launch(1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Launching Home starts the instance-ID service, which the test then creates and runs by
        // hand.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(MyFirebaseInstanceIDService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(MyFirebaseInstanceIDService.class, service).create().startCommand(0, 1);
        Start.idleUntil(() -> hasToken(token));
    }

    @Test
    public void aTokenRefreshOnAThreadWithoutALooperSendsTheToken() throws Exception {
        Start.launch(1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // onTokenRefresh runs on a plain thread with no Looper; join waits for it before polling
        // the server.
        Thread refresh = new Thread(Robolectric.setupService(MyFirebaseInstanceIDService.class)::onTokenRefresh);
        refresh.start();
        refresh.join();
        Start.idleUntil(() -> hasToken(token));
    }

    @Test
    public void aTokenThatCouldNotBeSentIsSentAgainLater() throws Exception {
        ApiServer server = Start.server();
        Start.launch(1);
        String token = FirebaseInstanceId.getInstance().getToken();
        String url = Constants.ADD_TOKEN;
        // Pointing the token URL at port 1 on the loopback address makes the first send fail; the
        // finally block restores the real URL so later sends and other tests reach the server.
        Constants.ADD_TOKEN = "http://127.0.0.1:1/addmobile";
        try {
            Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
            Start.idleFor(2000);
        } finally {
            Constants.ADD_TOKEN = url;
        }
        // A minute of main-looper time lets a retry scheduled there run; the server then records
        // the token under the token key.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        Start.idleUntil(() -> server.tokens.stream().anyMatch(sent -> token.equals(sent.get("token"))));
    }

    /**
     * A match needs both the token and a mobile type of "0" in the same request. Any exception
     * while reading the list is rethrown as an AssertionError, which fails the test.
     */
    private static boolean hasToken(String token) {
        try {
            for (Map<String, String> sent : Start.server().tokens) {
                if (token.equals(sent.get("mobile token")) && "0".equals(sent.get("mobile type"))) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

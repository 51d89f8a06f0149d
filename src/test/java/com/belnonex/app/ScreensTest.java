/*
 * Robolectric UI tests that drive the launched home screen through the postcard, share,
 * message-sheet, item-detail and missing-SMS-app flows. Each test checks the views, started
 * intents, toasts and dialogs that its taps produce. A test starts with Start.launch and a
 * template number, follows started screens with Start.next, and polls with Start.idleUntil because
 * lists and images fill in after the tap returns. Constants.showMessageBtn and the application's
 * checkActivities flag are static state that later tests also see, so the tests that change them
 * restore them in a finally block.
 */
package com.belnonex.app;

import static com.belnonex.app.EmailFormsTest.last;
import static com.belnonex.app.EmailFormsTest.openItem;
import static com.belnonex.app.EmailFormsTest.tap;
import static com.belnonex.app.EmailFormsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.PostcardActivity;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.connection.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Map;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Looks up an id inside the attached child at index child, which is a view index and not an
     * adapter position, so callers first wait until that child exists.
     */
    static ImageView image(ViewGroup pager, int child, int id) {
        return (ImageView) pager.getChildAt(child).findViewById(id);
    }

    /** Launches template 1 with the message icon on and returns the icon. */
    static TextView messageIcon() throws Exception {
        Start.server();
        // The switch is static and is set before launch so the new home sees it; every caller must
        // put it back to false afterwards.
        Constants.showMessageBtn = true;
        Start.launch(1);
        // The icon is reached through the root view of the static Home.mTitleTextView, since
        // launch's returned activity is not kept here.
        return (TextView) Home.mTitleTextView.getRootView().findViewById(R.id.message);
    }

    @Test
    public void aPostcardIsPickedAndSent() throws Exception {
        Activity home = Start.launch(2);
        tap(home, R.id.post_card);
        Activity card = Start.next(home);
        assertTrue(card instanceof PostcardActivity);
        RecyclerView list = (RecyclerView) card.findViewById(R.id.postcard_list);
        // Waits for exactly two rows whose images are drawn, so the later click on row 1 and the
        // activation checks act on loaded rows.
        Start.idleUntil(() -> list.getChildCount() == 2 && image(list, 0, R.id.itemImage).getDrawable() != null
                && image(list, 1, R.id.itemImage).getDrawable() != null);

        // Records the server's postcard count so the next assertion proves that a send with an
        // empty email posts nothing.
        int sent = Start.server().postcards.size();
        tap(card, R.id.send);
        assertEquals("This field is required.", ((EditText) card.findViewById(R.id.email)).getError());
        assertEquals(sent, Start.server().postcards.size());

        // Selecting the second image activates only that row, and its URL, postcard2, is the one
        // that gets posted.
        image(list, 1, R.id.itemImage).performClick();
        Start.idleUntil(() -> list.getChildAt(1).isActivated());
        assertFalse(list.getChildAt(0).isActivated());
        type(card, R.id.email, "bo@mail.example");
        type(card, R.id.name, "Bo");
        type(card, R.id.message, "Wish you were here");
        tap(card, R.id.send);
        // A successful send finishes the activity, so waiting on isFinishing guarantees the toast
        // and the server record exist before they are checked.
        Start.idleUntil(card::isFinishing);
        assertEquals("Postcard sent successfully.", ShadowToast.getTextOfLatestToast());
        // last gives the most recent posted postcard as a map of form field names to values.
        Map<String, String> p = last(Start.server().postcards);
        assertEquals("/files/postcard2.png", p.get("postcard_url"));
        assertEquals("bo@mail.example", p.get("email_address"));
        assertEquals("Bo", p.get("name"));
        assertEquals("Wish you were here", p.get("message"));
    }

    @Test
    public void shareOffersTheHotelsMessage() throws Exception {
        Activity home = Start.launch(1);
        // The share menu item starts a chooser wrapping an ACTION_SEND intent whose text is the
        // invitation line followed by the hotel's link, with the hotel name as subject.
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Join me at the Palm Bay Hotel!\nhttp://concierge-site.example/hotel/example-resort",
                share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertEquals("Palm Bay Hotel", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void theMessageSheetOffersAnSmsOrCloses() throws Exception {
        // The finally block resets the static switch even if an assertion fails, so later tests
        // launch with the icon off.
        try {
            TextView icon = messageIcon();
            assertEquals(View.VISIBLE, icon.getVisibility());
            icon.performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet.isShowing());
            assertEquals(Constants.MESSAGE_DESCRIPTION, ((TextView) sheet.findViewById(R.id.message_text)).getText().toString());
            sheet.findViewById(R.id.yes).performClick();
            // The SMS intent is read from the application's shadow rather than the activity's.
            Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, sms.getAction());
            assertEquals("vnd.android-dir/mms-sms", sms.getType());
            assertEquals(Constants.PHONE_NUMBER, sms.getStringExtra("address"));
            // Choosing yes both starts the SMS screen and dismisses the sheet.
            assertFalse(sheet.isShowing());

            // A second tap shows a new dialog, so the latest dialog is fetched again before cancel
            // is pressed.
            icon.performClick();
            Dialog again = ShadowDialog.getLatestDialog();
            assertTrue(again.isShowing());
            again.findViewById(R.id.cancel).performClick();
            assertFalse(again.isShowing());
        } finally {
            Constants.showMessageBtn = false;
        }
    }

    @Test
    public void anItemsLinksPhotosAndVideoOpenTheirScreens() throws Exception {
        Activity home = Start.launch(1);
        // openItem opens the item named Welcome, and getView gives its details layout.
        View details = openItem(home, "Welcome").getView();
        ViewGroup links = (ViewGroup) details.findViewById(R.id.links);
        // Link index 1 is the HTML page, which must load at the test server's base URL plus
        // /files/info.html.
        links.getChildAt(1).performClick();
        Activity page = Start.next(home);
        assertEquals(Start.server().baseUrl() + "/files/info.html",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        ViewPager gallery = (ViewPager) details.findViewById(R.id.image_gallery);
        gallery.setCurrentItem(1);
        // Waiting for three attached pages makes sure the child clicked next exists before the
        // click.
        Start.idleUntil(() -> gallery.getChildCount() == 3);
        image(gallery, 1, R.id.cachedImage).performClick();
        Activity photos = Start.next(home);
        ViewPager pager = (ViewPager) photos.findViewById(R.id.view_pager);
        // The photo screen receives all three images and opens on the one tapped, index 1.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Start.idleUntil(() -> pager.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            // child copies i because the lambda can only capture an effectively final variable.
            int child = i;
            Start.idleUntil(() -> ((ImageView) pager.getChildAt(child)).getDrawable() != null);
        }
        pager.setCurrentItem(2);
        assertEquals(2, pager.getCurrentItem());

        details.findViewById(R.id.videos_tab).performClick();
        ViewGroup videos = (ViewGroup) details.findViewById(R.id.video_gallery);
        Start.idleUntil(() -> videos.getChildCount() == 1);
        image(videos, 0, R.id.video_view).performClick();
        VideoView video = (VideoView) Start.next(home).findViewById(R.id.video_view);
        assertEquals(Start.server().baseUrl() + "/files/tour.mp4", shadowOf(video).getVideoURIString());
        // START means the player was told to play, not merely given the URI.
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void theMessageIconFollowsItsSwitchAndAMissingSmsAppIsTold() throws Exception {
        Start.launch(1);
        // With the static switch at its default false, the message icon is GONE.
        assertEquals(View.GONE, ((TextView) Home.mTitleTextView.getRootView().findViewById(R.id.message)).getVisibility());
        try {
            TextView icon = messageIcon();
            // checkActivities(true) makes Robolectric refuse intents no installed activity can
            // handle, so pressing yes hits the no-app toast instead of starting the SMS screen.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            icon.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            assertEquals("No Application found to perform this action.", ShadowToast.getTextOfLatestToast());
        } finally {
            Constants.showMessageBtn = false;
            // Both the switch and the activity check are reset so later tests get their defaults.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}

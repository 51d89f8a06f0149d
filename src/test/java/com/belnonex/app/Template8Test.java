/*
 * Drives the template-8 home screen through Start.launch(8) under Robolectric, checking category
 * navigation, the detail screen, banners and the toolbar. Template 8's detail fragment holds an
 * image gallery, a video tab, an HTML body and link buttons; in landscape it splits the HTML
 * across two web views and pages the gallery with an indicator. Tests click through the helpers
 * statically imported from Template6Test and read either the top fragment's "details" argument or
 * the last started intent. Some tests change TemplateHome8's static mHotel or call mHotelCallback
 * directly, and one presses back before a detail has loaded to check the home list survives.
 */
package com.belnonex.app;

import static com.belnonex.app.Template6Test.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.belnonex.app.activities.BadgeView;
import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.PostcardActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome8;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.connection.Api;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate8;
import com.belnonex.app.model.Banners;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Hotel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template8Test {

    /**
     * Row 1 (Spa & Pool) opens its subcategories, and row 1 there (Book a Treatment) opens the
     * email screen with email id "1", so a category entry can lead straight to an email.
     */
    @Test
    public void homeListDrillsIntoCategoriesAndBackGoesUpThenLeaves() throws Exception {
        Activity home = Start.launch(8);
        assertTrue(home instanceof TemplateHome8);
        assertEquals("Dining, Spa & Pool, Activities, Welcome, Hotel Map, Contact Us", names(home));
        click(row(home, 1));
        assertEquals("Massage, Book a Treatment, Pool", names(home));
        click(row(home, 1));
        assertEquals("1", ((Emails) started(home, EmailActivity.class).getSerializableExtra("EmailObject")).getId());
        // Back from the sub-list returns to the six home entries, and back again finishes the
        // activity.
        click(find(home, R.id.back_button));
        assertEquals(6, rowCount(home));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Row 3 (Welcome) is an item whose details carry three gallery images, a video and three
     * links.
     */
    @Test
    public void anItemShowsItsTemplate8Details() throws Exception {
        Activity home = Start.launch(8);
        click(row(home, 3));
        Start.idleFor(1000);
        assertTrue(top(home) instanceof ItemDetailsFragmentTemplate8);
        View detail = top(home).getView();
        // In portrait the gallery pager is the first child of the image_gallery container, whereas
        // the landscape layout makes image_gallery the pager itself.
        ViewPager gallery = (ViewPager) ((ViewGroup) detail.findViewById(R.id.image_gallery)).getChildAt(0);
        assertEquals(3, gallery.getAdapter().getCount());
        click(gallery.getChildAt(0).findViewById(R.id.cachedImage));
        // Clicking the first image opens PhotoGallery at index 0; the -1 default would show the
        // extra was missing.
        assertEquals(0, started(home, PhotoGallery.class).getIntExtra("index", -1));
        WebView html = (WebView) detail.findViewById(R.id.details_html);
        String data = shadowOf(html).getLastLoadDataWithBaseURL().data;
        assertTrue(data.contains("Check-in") && data.contains("Check-out"));
        // The video URL is checked against Api.SERVER_URL, while the links below are checked
        // against the test server's base URL.
        click(detail.findViewById(R.id.videos_tab));
        ViewPager videos = (ViewPager) detail.findViewById(R.id.video_gallery);
        click(videos.getChildAt(0).findViewById(R.id.video_view));
        assertEquals(Api.SERVER_URL + "/files/tour.mp4", started(home, VideoPlayer.class).getStringExtra("url"));
        ViewGroup links = (ViewGroup) detail.findViewById(R.id.links);
        // In order, the three links open a PDF passed as the "pdf" extra, a web page passed as
        // "link", and the email screen titled Contact Us.
        assertEquals(3, links.getChildCount());
        click(links.getChildAt(0));
        assertEquals(Start.server().baseUrl() + "/files/guide.pdf", started(home, WebViewActivity.class).getStringExtra("pdf"));
        click(links.getChildAt(1));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(home, WebViewActivity.class).getStringExtra("link"));
        click(links.getChildAt(2));
        assertEquals("Contact Us", started(home, EmailActivity.class).getStringExtra("title"));
    }

    /**
     * Banner 1 opens its URL; banner 0 opens item 102, and the banner strip is hidden while that
     * detail shows.
     */
    @Test
    public void bannersOpenTheirTargets() throws Exception {
        Activity home = Start.launch(8);
        ViewPager banners = (ViewPager) find(home, R.id.bannerpager);
        assertEquals(2, banners.getAdapter().getCount());
        tap(banners.getChildAt(1).findViewById(R.id.bannerwebviewitem));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(home, WebViewActivity.class).getStringExtra("link"));
        tap(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        Start.idleFor(1000);
        assertEquals(102, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
        assertEquals(View.GONE, find(home, R.id.banner_container).getVisibility());
    }

    /**
     * Replaces banner 0 in the shared static hotel with one holding only item_id and item_name;
     * tapping it still opens item 102 and hides the banner strip.
     */
    @Test
    public void aBannerWithoutAUrlHidesTheAdForItsItem() throws Exception {
        Activity home = Start.launch(8);
        TemplateHome8.mHotel.getBanner_ads().set(0, new Gson().fromJson("{\"item_id\":\"102\",\"item_name\":\"Beach Grill\"}", Banners.class));
        tap(((ViewPager) find(home, R.id.bannerpager)).getChildAt(0).findViewById(R.id.bannerwebviewitem));
        Start.idleFor(1000);
        assertEquals(102, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
        assertEquals(View.GONE, find(home, R.id.banner_container).getVisibility());
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() throws Exception {
        // The badge preference is written before launch so the activity sees it while building the
        // toolbar.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        TemplateHome8 home = (TemplateHome8) Start.launch(8);
        for (int id : new int[]{R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.mailbtn, R.id.formbtn}) {
            assertEquals(View.VISIBLE, find(home, id).getVisibility());
        }
        click(find(home, R.id.userbtn));
        // With no stored user, entry 2 opens LoginUserActivity with from set to "UPDATE"; once a
        // guest name and email are stored below, the same entry opens UpdateUser.
        pick(2);
        assertEquals("UPDATE", started(home, LoginUserActivity.class).getStringExtra("from"));
        click(find(home, R.id.userbtn));
        pick(1);
        started(home, CreateUserActivity.class);
        click(find(home, R.id.userbtn));
        pick(0);
        assertEquals("LOGIN", started(home, LoginUserActivity.class).getStringExtra("from"));
        // Storing a guest name and email makes the user popup treat the user as logged in, so its
        // first entry becomes Logout followed by the name.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("guestName", "Ann Lee")
                .putString("emailUpdate", "ann@example.org").commit();
        click(find(home, R.id.userbtn));
        pick(2);
        started(home, UpdateUser.class);
        click(find(home, R.id.userbtn));
        assertEquals("Logout Ann Lee", ((TextView) popup().getChildAt(0)).getText().toString());
        pick(0);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming logout leaves guestName as an empty string rather than removing it, which the
        // null default would reveal.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(home).getString("guestName", null));
        click(find(home, R.id.sharebtn));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        click(find(home, R.id.post_card));
        assertEquals(2, ((Hotel) started(home, PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        click(find(home, R.id.survay_icon));
        assertEquals(Start.server().baseUrl() + "/files/survey.html", started(home, WebViewActivity.class).getStringExtra("link"));
        click(find(home, R.id.mailbtn));
        // Mail entry 1 is the email with id "2", and form entry 0 is Beach Volleyball.
        pick(1);
        assertEquals("2", ((Emails) started(home, EmailActivity.class).getSerializableExtra("EmailObject")).getId());
        click(find(home, R.id.formbtn));
        pick(0);
        assertEquals("Beach Volleyball", started(home, FormsActivity.class).getStringExtra("formtitle"));
        // The badge is the second child of the notification icon's parent.
        BadgeView badge = (BadgeView) ((ViewGroup) home.mNotification.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(home.mNotification);
        started(home, NotificationsActivity.class);

        // Opening Dining shows navbtn: its entry 3 opens an item detail and entry 0 lists Dining's
        // two subcategories.
        click(row(home, 0));
        click(find(home, R.id.navbtn));
        pick(3);
        Start.idleFor(1000);
        assertTrue(top(home) instanceof ItemDetailsFragmentTemplate8);
        click(find(home, R.id.navbtn));
        pick(0);
        assertEquals("Restaurants, Order Room Service", names(home));
        click(find(home, R.id.homebtn));
        // Home pops back to a single back-stack entry, the home list.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * The land qualifier loads the landscape layouts, where the Check-in part of the HTML goes to
     * details_html, the Check-out part to details_htmlleft, and the three-image gallery gets a
     * three-page indicator.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeTheDetailsSplitTheirHtmlAndPageTheGallery() throws Exception {
        Activity home = Start.launch(8);
        click(row(home, 3));
        Start.idleFor(1000);
        View detail = top(home).getView();
        ViewPager gallery = (ViewPager) detail.findViewById(R.id.image_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, indicatorPages(detail.findViewById(R.id.indicator)));
        WebView left = (WebView) detail.findViewById(R.id.details_htmlleft);
        WebView right = (WebView) detail.findViewById(R.id.details_html);
        assertTrue(shadowOf(right).getLastLoadDataWithBaseURL().data.contains("Check-in"));
        assertTrue(shadowOf(left).getLastLoadDataWithBaseURL().data.contains("Check-out"));
        click(detail.findViewById(R.id.videos_tab));
        // Switching to the videos tab hides the image gallery pager.
        assertEquals(View.GONE, gallery.getVisibility());
    }

    @Test
    public void aHotelWithoutFeaturesHidesItsButtonsAndEmptyListsSaySo() throws Exception {
        TemplateHome8 home = (TemplateHome8) Start.launch(8);
        // A hotel with emails and forms enabled but empty, and no other features, is delivered as
        // if loaded, then the toolbar is rebuilt from it.
        home.mHotelCallback.success(new Gson().fromJson("{\"gallery_background\":\"#3264a6\",\"enable_emails\":true,\"enable_forms\":true,\"emails\":[],\"sign_up_forms\":[]}", Hotel.class));
        home.setActionBarCustom();
        for (int id : new int[]{R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.banner_container}) {
            assertEquals(View.GONE, find(home, id).getVisibility());
        }
        click(find(home, R.id.mailbtn));
        // An enabled but empty list opens an alert saying so instead of a popup to pick from.
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(find(home, R.id.formbtn));
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A default Hotel has emails and forms disabled, so both buttons are hidden as well.
        TemplateHome8.mHotel = new Hotel();
        home.setActionBarCustom();
        assertEquals(View.GONE, find(home, R.id.mailbtn).getVisibility());
        assertEquals(View.GONE, find(home, R.id.formbtn).getVisibility());
    }

    /**
     * Presses back right after clicking an item row, before any idling lets the detail load; once
     * the pending work runs, the activity must still be open with only the home entry on the back
     * stack.
     */
    @Test
    public void leavingADetailBeforeItLoadsKeepsTheHome() throws Exception {
        Activity home = Start.launch(8);
        row(home, 3).performClick();
        home.onBackPressed();
        Start.idleFor(1500);
        assertFalse(home.isFinishing());
        assertEquals(1, ((TemplateHome8) home).getSupportFragmentManager().getBackStackEntryCount());
    }
}

/*
 * Robolectric tests of template 3's home, which shows categories and items in two horizontal
 * TwoWayView rows, upper and lower, with prev and next buttons, plus item details with a
 * cover-flow gallery, banners, toolbar popups and a nav popup. rows() renders both rows as "upper
 * / lower", each joined with "|" and empty when hidden, so one string shows how a level was split.
 * Some tests write JSON into the content cache and start the activity again to control what the
 * rows get, deleting those files afterwards. Helpers read the activity kept in home, so launch
 * must run first; popup reading is shared from Template2Test.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.PostcardActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome3;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.URI;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate3;
import com.belnonex.app.fragments.NavigtionFragmentTemplate3;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Hotel;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import me.crosswall.lib.coverflow.core.PagerContainer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template3Test {

    /**
     * Names in the upper row at the top level; the lower row then holds Spa & Pool and Hotel Map.
     */
    private static final String TOP_UPPER = "Dining|Activities|Welcome|Contact Us";
    private TemplateHome3 home;

    private TemplateHome3 launch() throws Exception {
        return home = (TemplateHome3) Start.launch(3);
    }

    private TwoWayView row(int id) {
        return (TwoWayView) home.findViewById(id);
    }

    private String names(int id) {
        TwoWayView row = row(id);
        // A row that is not VISIBLE counts as empty, so a hidden lower row renders as "" after the
        // slash.
        if (row.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < row.getAdapter().getCount(); i++) {
            Object item = row.getAdapter().getItem(i);
            // Adapter entries are either Category or CategoryItem; both are reduced to their
            // names.
            names.append(i > 0 ? "|" : "").append(item instanceof Category ? ((Category) item).getName() : ((CategoryItem) item).getName());
        }
        return names.toString();
    }

    private String rows() {
        return names(R.id.listviewupper) + " / " + names(R.id.listviewlower);
    }

    private void tap(int id, int position) {
        TwoWayView row = row(id);
        // position is an adapter position; subtracting the first visible position gives the child
        // index, e.g. position 2 with first visible 1 is child 1.
        View view = row.getChildAt(position - row.getFirstVisiblePosition());
        // The view's tag must be the adapter item at position, so the click targets the row
        // actually shown.
        assertEquals(row.getAdapter().getItem(position), view.getTag());
        row.performItemClick(view, position, 0);
        Start.idleFor(300);
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        Start.idleFor(300);
    }

    private void choose(int id, int popupRow) {
        home.findViewById(id).performClick();
        // Opens the popup of button id and clicks option popupRow, then idles 300 ms.
        Template2Test.popupRows().getChildAt(popupRow).performClick();
        Start.idleFor(300);
    }

    private Intent started(Class<?> activity) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View details() {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(fragment instanceof ItemDetailsFragmentTemplate3);
        Start.idleUntil(() -> shadowOf((WebView) fragment.getView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        return fragment.getView();
    }

    private static String html(View details) {
        return shadowOf((WebView) details.findViewById(R.id.details_html)).getLastLoadDataWithBaseURL().data;
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void theRowsMoveAndGoDownACategoryAndBackUp() throws Exception {
        launch();
        // Four categories or items go on the upper row and two on the lower.
        assertEquals(TOP_UPPER + " / Spa & Pool|Hotel Map", rows());
        TwoWayView upper = row(R.id.listviewupper);
        // prev at the start leaves the first visible position at 0; next moves it to 1 and prev
        // moves it back.
        click(R.id.prevupper);
        assertEquals(0, upper.getFirstVisiblePosition());
        click(R.id.nextupper);
        assertEquals(1, upper.getFirstVisiblePosition());
        click(R.id.prevupper);
        assertEquals(0, upper.getFirstVisiblePosition());
        ImageView image = (ImageView) upper.getChildAt(0).findViewById(R.id.bgimage);
        Start.idleUntil(() -> image.getDrawable() != null);

        assertEquals(View.GONE, visibility(R.id.back_button));
        // Dining's two subcategories fill the upper row and the lower row is empty, shown as
        // nothing after the slash.
        tap(R.id.listviewupper, 0);
        assertEquals("Restaurants|Order Room Service / ", rows());
        assertEquals(View.VISIBLE, visibility(R.id.back_button));
        tap(R.id.listviewupper, 0);
        // Restaurants' two items are split, one per row.
        assertEquals("Breakfast Buffet / Beach Grill", rows());
        click(R.id.back_button);
        assertEquals("Restaurants|Order Room Service / ", rows());
        // System back goes up one level like the back button, and at the top the mail button is
        // visible.
        home.onBackPressed();
        Start.idleFor(300);
        assertEquals(TOP_UPPER + " / Spa & Pool|Hotel Map", rows());
        assertEquals(View.GONE, visibility(R.id.back_button));
        assertEquals(View.VISIBLE, visibility(R.id.mailbtn));
    }

    /** Starts the home again on the hotel's categories and items as the cache now holds them. */
    private void restartWith(String categories, String items) throws Exception {
        // The JSON is written to the cache paths for categories and top items, so the new activity
        // reads these instead of the server's lists.
        File cache = ContentManager.getExternalCacheDir(home);
        try {
            Files.write(new File(cache, URI.getCategoriesPath()).toPath(), categories.getBytes());
            Files.write(new File(cache, URI.getTopItemsPath()).toPath(), items.getBytes());
            // A new activity replaces home, and the 1000 ms idle lets it load both lists before
            // the rows are read.
            home = (TemplateHome3) Start.startActivity(new Intent(home, TemplateHome3.class));
            Start.idleFor(1000);
        } finally {
            // The files are deleted in finally so later tests get the server's lists again.
            new File(cache, URI.getCategoriesPath()).delete();
            new File(cache, URI.getTopItemsPath()).delete();
        }
    }

    /**
     * One category with no subcategories and no items.
     */
    private static final String ONE_CATEGORY = "{\"depth\":1,\"results\":[{\"name\":\"Tours\",\"image_url\":\"/files/tours.png\",\"sub_categories\":[],\"items\":[]}]}";

    @Test
    public void oneCategoryAndThreeItemsShowAllThree() throws Exception {
        launch();
        restartWith(ONE_CATEGORY, "{\"results\":[{\"id\":1,\"name\":\"Welcome\",\"image_url\":\"/files/lobby.png\"},{\"id\":2,\"name\":\"Hotel Map\",\"image_url\":\"/files/map.png\"},{\"id\":3,\"name\":\"Contact Us\",\"image_url\":\"/files/lobby.png\"}]}");
        // With one category and three items, items 1 and 3 join the category on the upper row and
        // item 2 goes to the lower row.
        assertEquals("Tours|Welcome|Contact Us / Hotel Map", rows());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeOneCategoryAndOneItemShowInTheUpperRow() throws Exception {
        launch();
        restartWith(ONE_CATEGORY, "{\"results\":[{\"id\":1,\"name\":\"Welcome\",\"image_url\":\"/files/lobby.png\"}]}");
        assertEquals("Tours|Welcome / ", rows());
        // Pressing next on the empty lower row must not throw.
        click(R.id.nextlower);
    }

    @Test
    public void aHotelWithoutAGalleryColourKeepsTheToolbarColour() throws Exception {
        launch();
        // Saves the static colour so finally can put it back for later tests.
        String colour = Constants.gallery_BackgroundColor;
        try {
            // With no gallery background the hotel must leave the toolbar colour as it was; going
            // down and home twice checks it stays so.
            TemplateHome3.mHotel.setGallery_background(null);
            for (int i = 0; i < 2; i++) {
                tap(R.id.listviewupper, 0);
                click(R.id.homebtn);
            }
            assertEquals(TOP_UPPER + " / Spa & Pool|Hotel Map", rows());
            assertEquals(colour, Constants.gallery_BackgroundColor);
        } finally {
            Constants.gallery_BackgroundColor = colour;
        }
    }

    @Test
    public void anItemThatCannotBeLoadedSaysSo() throws Exception {
        launch();
        // Deleting the cached details of item 1 and removing the network leaves nothing to load,
        // so the app shows load_failed and hides its progress bar.
        new File(ContentManager.getExternalCacheDir(home) + URI.getItemDetailsPath(1)).delete();
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.listviewupper, 2);
        Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.progressWebView).getVisibility());
    }

    @Test
    public void anImagelessItemWhoseDetailsHaveNoImagesShowsNone() throws Exception {
        launch();
        File cached = new File(ContentManager.getExternalCacheDir(home) + URI.getItemDetailsPath(301));
        cached.getParentFile().mkdirs();
        // Caches details for item 301 with an empty image list, so opening it has no image to
        // show.
        Files.write(cached.toPath(), "{\"id\":301,\"name\":\"Island Tour\",\"image_urls\":[]}".getBytes(StandardCharsets.UTF_8));
        // Activities, then its first subcategory, whose rows are Island Tour and Sunset Cruise.
        tap(R.id.listviewupper, 1);
        tap(R.id.listviewupper, 0);
        assertEquals("Island Tour / Sunset Cruise", rows());
        // The 500 ms idle gives any image load time, so a null drawable means none was ever set.
        Start.idleFor(500);
        assertNull(((ImageView) row(R.id.listviewupper).getChildAt(0).findViewById(R.id.bgimage)).getDrawable());
    }

    @Test
    public void anItemShowsItsCoverFlowHtmlVideosAndLinks() throws Exception {
        launch();
        // Upper position 2 is the Welcome item, which opens details.
        tap(R.id.listviewupper, 2);
        View details = details();
        assertTrue(html(details).contains("Check-in is from 3 pm"));
        assertTrue(html(details).contains("Check-out is at 11 am"));
        // The mail button is hidden while details show and visible again after back.
        assertEquals(View.GONE, visibility(R.id.mailbtn));
        // The gallery is a ViewPager inside a PagerContainer, and it must be the auto-scrolling
        // kind.
        ViewPager gallery = ((PagerContainer) details.findViewById(R.id.image_gallery)).getViewPager();
        assertTrue(gallery instanceof AutoScrollViewPager);
        assertEquals(3, gallery.getAdapter().getCount());
        gallery.getChildAt(1).findViewById(R.id.cachedImage).performClick();
        // The photo screen opens on the tapped image, index 1.
        assertEquals(1, started(PhotoGallery.class).getIntExtra("index", -1));

        details.findViewById(R.id.videos_tab).performClick();
        Start.idleFor(200);
        ViewPager videos = (ViewPager) details.findViewById(R.id.video_gallery);
        videos.getChildAt(0).findViewById(R.id.video_view).performClick();
        assertTrue(started(VideoPlayer.class).getStringExtra("url").endsWith("/files/tour.mp4"));

        LinearLayout links = (LinearLayout) details.findViewById(R.id.links);
        // The three links are a PDF, an HTML page and an email form, in that order.
        assertEquals(3, links.getChildCount());
        links.getChildAt(0).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("pdf").endsWith("/files/guide.pdf"));
        links.getChildAt(1).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        links.getChildAt(2).performClick();
        assertEquals("Contact Us", started(EmailActivity.class).getStringExtra("title"));

        home.onBackPressed();
        Start.idleFor(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NavigtionFragmentTemplate3);
        assertEquals(View.VISIBLE, visibility(R.id.mailbtn));
    }

    private void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Start.idleFor(300);
    }

    @Test
    public void bannersShowAndOpenTheirItemOrUrlWhichBackOrTheLogoCloses() throws Exception {
        launch();
        // Once the home has loaded, the progress bar is gone and the banners show.
        assertEquals(View.GONE, visibility(R.id.progressBar));
        assertEquals(View.VISIBLE, visibility(R.id.banner_container));
        ViewPager banners = (ViewPager) home.findViewById(R.id.bannerpager);
        assertEquals(2, banners.getAdapter().getCount());
        // Banner 1 starts a web page screen, so the back button stays hidden.
        touch(banners.getChildAt(1).findViewById(R.id.bannerwebviewitem));
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        assertEquals(View.GONE, visibility(R.id.back_button));
        // Banner 0 opens item details in this activity and shows the back button.
        touch(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        assertTrue(html(details()).contains("Grilled fish"));
        assertEquals(View.VISIBLE, visibility(R.id.back_button));
        home.onBackPressed();
        Start.idleFor(300);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NavigtionFragmentTemplate3);
        // After back, the banner pager is found again from the activity, and banner 0 opens
        // details once more so the logo can be tested.
        touch(((ViewPager) home.findViewById(R.id.bannerpager)).getChildAt(0).findViewById(R.id.bannerwebviewitem));
        details();
        // The logo leaves details for the navigation fragment and shows the mail button again.
        click(R.id.homebtn);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NavigtionFragmentTemplate3);
        assertEquals(View.VISIBLE, visibility(R.id.mailbtn));
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() throws Exception {
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        launch();
        for (int id : new int[] {R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.mailbtn, R.id.formbtn}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // The badge is the second child of the static notification icon's parent; opening
        // notifications hides it.
        View badge = ((ViewGroup) TemplateHome3.mNotification.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        TemplateHome3.mNotification.performClick();
        started(NotificationsActivity.class);
        assertEquals(View.GONE, badge.getVisibility());

        home.findViewById(R.id.userbtn).performClick();
        assertEquals("Login User|Create User|Update User", Template2Test.popupTitles());
        choose(R.id.userbtn, 0);
        assertEquals("LOGIN", started(LoginUserActivity.class).getStringExtra("from"));
        choose(R.id.userbtn, 1);
        started(CreateUserActivity.class);
        choose(R.id.userbtn, 2);
        assertEquals("UPDATE", started(LoginUserActivity.class).getStringExtra("from"));

        home.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Palm Bay Hotel", share.getStringExtra(Intent.EXTRA_TITLE));
        home.findViewById(R.id.post_card).performClick();
        assertEquals(2, ((Hotel) started(PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        home.findViewById(R.id.survay_icon).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/survey.html"));

        home.findViewById(R.id.mailbtn).performClick();
        assertEquals("Spa Booking|Contact Us", Template2Test.popupTitles());
        // Mail option 0 passes index 0 and the email entry with id "1".
        choose(R.id.mailbtn, 0);
        Intent email = started(EmailActivity.class);
        assertEquals(0, email.getIntExtra("menuItemID", -1));
        assertEquals("1", ((Emails) email.getSerializableExtra("EmailObject")).getId());
        home.findViewById(R.id.formbtn).performClick();
        assertEquals("Beach Volleyball|Cooking Class", Template2Test.popupTitles());
        // The form screen gets option 0's index and its title.
        choose(R.id.formbtn, 0);
        Intent form = started(FormsActivity.class);
        assertEquals(0, form.getIntExtra("formItemID", -1));
        assertEquals("Beach Volleyball", form.getStringExtra("formtitle"));
    }

    @Test
    public void navOpensTheChosenCategoryOrItemAndTheLogoGoesHome() throws Exception {
        launch();
        assertEquals(View.GONE, visibility(R.id.navbtn));
        tap(R.id.listviewupper, 0);
        assertEquals(View.VISIBLE, visibility(R.id.navbtn));
        // The nav button is reached through a static field instead of a lookup by id.
        TemplateHome3.navBtn.performClick();
        assertEquals("Dining|Spa & Pool|Activities|Welcome|Hotel Map|Contact Us", Template2Test.popupTitles());
        choose(R.id.navbtn, 1);
        // Spa & Pool splits into Massage and Pool on the upper row and Book a Treatment below.
        assertEquals("Massage|Pool / Book a Treatment", rows());
        choose(R.id.navbtn, 4);
        // Nav option 4, Hotel Map, opens item details.
        assertTrue(html(details()).contains("The lobby, shops and the spa"));
        click(R.id.homebtn);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NavigtionFragmentTemplate3);
        assertEquals(TOP_UPPER + " / Spa & Pool|Hotel Map", rows());
        assertEquals(View.GONE, visibility(R.id.back_button));
    }

    @Test
    public void aLoggedInUserCanLogOutAndUpdate() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("guestName", "Ann Lee").putString("emailUpdate", "ann@example.com").commit();
        launch();
        home.findViewById(R.id.userbtn).performClick();
        // Stored name and email make the first user option Logout plus the name; confirming it
        // empties the stored name.
        assertEquals("Logout Ann Lee|Create User|Update User", Template2Test.popupTitles());
        choose(R.id.userbtn, 2);
        started(UpdateUser.class);
        choose(R.id.userbtn, 0);
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idleFor(100);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(home).getString("guestName", null));
        home.findViewById(R.id.userbtn).performClick();
        assertEquals("Login User|Create User|Update User", Template2Test.popupTitles());
    }

    @Test
    public void theToolbarFollowsTheHotel() throws Exception {
        launch();
        // A hotel with emails and forms on but empty lists and no survey URL; the toolbar is
        // redrawn to follow it.
        home.mHotelCallback.success(new Gson().fromJson("{\"gallery_background\":\"#3264a6\",\"enable_emails\":true,\"enable_forms\":true,\"emails\":[],"
                + "\"sign_up_forms\":[],\"survey_url\":\"\"}", Hotel.class));
        home.setActionBarCustom();
        for (int id : new int[] {R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon}) {
            assertEquals(View.GONE, visibility(id));
        }
        home.findViewById(R.id.mailbtn).performClick();
        // Enabled but empty email and form lists show alerts instead of popups.
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        home.findViewById(R.id.formbtn).performClick();
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Turning the flags off on the static hotel and redrawing the toolbar hides the mail and
        // form buttons.
        TemplateHome3.mHotel.setEnable_emails(false);
        TemplateHome3.mHotel.setEnable_forms(false);
        home.setActionBarCustom();
        assertEquals(View.GONE, visibility(R.id.mailbtn));
        assertEquals(View.GONE, visibility(R.id.formbtn));
    }
}

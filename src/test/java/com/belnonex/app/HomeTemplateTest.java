/*
 * Exercises the Home screen under Robolectric: each test launches it through Start.launch, then
 * drives the drawer, image galleries, banners, options menu and notification icon with simulated
 * clicks and checks the fragments, views and started intents that result. Every helper reads the
 * single home field, so launch must run before any of them. Work posted to the main looper runs
 * only when a helper idles it or advances its clock, which is why actions are followed by idle,
 * idleFor or Start.idleUntil before asserting. Some tests change static state on Home or the
 * cached content files directly to reach cases the served content does not produce.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnonex.app.activities.BadgeView;
import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.Home;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.URI;
import com.belnonex.app.fragments.ItemDetailsFragment;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Images;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class HomeTemplateTest {

    /**
     * The Home under test. It is set by launch and replaced in the tests that start Home a second
     * time.
     */
    private Home home;

    /**
     * Casts whatever Start.launch returns to Home, so the test fails with a ClassCastException if
     * another activity comes up first.
     */
    private void launch() throws Exception {
        home = (Home) Start.launch(1);
    }

    /**
     * Clicks the drawer toggle view, then runs settle so the slide has finished before
     * isDrawerOpen or the nav rows are read.
     */
    private void openDrawer() {
        home.findViewById(R.id.drawer_view).performClick();
        settle();
    }

    // Runs the drawer's slide as frames would.
    private static void settle() {
        // Forty steps of 50 ms advance the clock by two seconds in all. Calling computeScroll
        // after each step moves the drawer's scroller on as a drawn frame would; with fewer steps
        // the drawer could be left partly open.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Home.mDrawerLayout.computeScroll();
        }
    }

    /**
     * The drawer pager whose pages are the category levels; its current item is how deep the user
     * has browsed, as the drawer test shows going from 0 to 2 and back to 0.
     */
    private ViewPager navPager() {
        return home.findViewById(R.id.nav_pager);
    }

    private ListView navList() {
        ViewPager nav = navPager();
        // Takes the fragment the adapter returns for the current page and casts its root view to
        // ListView, so this relies on that fragment already having its view created.
        return (ListView) ((FragmentStatePagerAdapter) nav.getAdapter()).getItem(nav.getCurrentItem()).getView();
    }

    /**
     * Builds every row through the adapter with no recycled view and reads its nav_label, so rows
     * count even if the list has not laid them out. Each label is followed by ';', so two rows
     * give "Dining;Spa & Pool;".
     */
    private String navNames() {
        ListView list = navList();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nav_label)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * Selecting first scrolls the row into range, and idling lets the list lay it out. Children
     * are only the visible rows, so the child index is the position minus the first visible
     * position: position 5 with row 2 first visible is child 3. The 300 ms idle lets the page
     * change or fragment transaction the click starts complete.
     */
    private void tapNav(int position) {
        ListView list = navList();
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, 0);
        Start.idleFor(300);
    }

    /**
     * Fails the test unless the content frame holds an ItemDetailsFragment, and returns that
     * fragment's root view.
     */
    private View detailsView() {
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(f instanceof ItemDetailsFragment);
        return f.getView();
    }

    /**
     * Reads the data of the last loadDataWithBaseURL call on the web view. That call result is
     * null until something has loaded, which is why tests first wait for it with idleUntil.
     */
    private static String html(View webView) {
        return shadowOf((WebView) webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Pops the next started activity from the shadow's queue, so each call consumes one intent and
     * calls must match the order of the clicks.
     */
    private Intent started(Class<?> cls) {
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Sends a real touch sequence, down at time 0 and up at 50 ms at the same point, for views
     * that are driven by touch events rather than performClick.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Invalidating and idling makes the activity rebuild its menu, so changes to hotel flags or
     * preferences made since the last call are reflected.
     */
    private Menu menu() {
        home.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getOptionsMenu();
    }

    /**
     * Finds a submenu entry by its title text and throws an AssertionError naming the title when
     * none matches, so a missing entry fails with a readable message.
     */
    private static MenuItem entry(Menu menu, int parent, String title) {
        Menu sub = menu.findItem(parent).getSubMenu();
        for (int i = 0; i < sub.size(); i++) {
            if (title.equals(sub.getItem(i).getTitle().toString())) {
                return sub.getItem(i);
            }
        }
        throw new AssertionError("no entry " + title);
    }

    /**
     * Joins the submenu titles in order, each followed by ';', in the same form as navNames.
     */
    private static String titles(Menu menu, int parent) {
        Menu sub = menu.findItem(parent).getSubMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < sub.size(); i++) {
            titles.append(sub.getItem(i).getTitle()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void homeShowsTheHotelImagesWelcomeAndBanners() throws Exception {
        launch();
        assertEquals("Palm Bay Hotel", Home.mTitleTextView.getText().toString());
        ViewPager gallery = home.findViewById(R.id.image_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        // Four seconds of clock let the gallery's automatic advance move it from the first page to
        // page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(1, gallery.getCurrentItem());
        assertTrue(html(home.findViewById(R.id.welcome_message)).contains("Welcome to the Palm Bay Hotel"));
        ViewPager banners = home.findViewById(R.id.bannerpager);
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
        assertEquals(2, banners.getAdapter().getCount());
        assertTrue(html(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem)).contains("Happy Hour"));
    }

    @Test
    public void aHomeImageOpensThePhotoGalleryAtIt() throws Exception {
        launch();
        ViewPager gallery = home.findViewById(R.id.image_gallery);
        // Clicking the second page is expected to open the gallery at index 1, with the list of
        // all three image paths.
        gallery.getChildAt(1).performClick();
        Intent intent = started(PhotoGallery.class);
        assertEquals(1, intent.getIntExtra("index", -1));
        assertEquals(Arrays.asList("/files/lobby.png", "/files/pool.png", "/files/beach.png"),
                ((Images) intent.getSerializableExtra("Images")).imageArrayList);
    }

    @Test
    public void theDrawerBrowsesCategoriesAndTheLogoGoesHome() throws Exception {
        launch();
        openDrawer();
        assertTrue(Home.mDrawerLayout.isDrawerOpen(Gravity.LEFT));
        ImageView logo = home.findViewById(R.id.hotel_logo);
        // The logo image loads asynchronously, so the test waits for its drawable before reading
        // the drawer.
        Start.idleUntil(() -> logo.getDrawable() != null);
        assertEquals("Dining;Spa & Pool;Activities;Welcome;Hotel Map;Contact Us;", navNames());
        // Tapping Dining shows its subcategories, and tapping Restaurants goes one level deeper,
        // leaving the pager on page 2.
        tapNav(0);
        assertEquals("Restaurants;Order Room Service;", navNames());
        tapNav(0);
        assertEquals(2, navPager().getCurrentItem());
        assertEquals("Breakfast Buffet;Beach Grill;", navNames());
        // findViewById returns the first nav_label in the hierarchy, which here holds the name of
        // the current level's parent.
        TextView label = home.findViewById(R.id.nav_label);
        assertEquals("Restaurants", label.getText().toString());
        // Back goes up exactly one level: the header returns to the top category and the list to
        // Dining's children.
        home.findViewById(R.id.back_button).performClick();
        assertEquals("Dining", label.getText().toString());
        assertEquals("Restaurants;Order Room Service;", navNames());
        // Restaurants and then Breakfast Buffet ends on an item, which opens its details in the
        // content frame.
        tapNav(0);
        tapNav(0);
        assertNotNull(detailsView());
        // The logo resets everything at once: home fragment, empty back stack, first drawer page
        // and hidden back button.
        logo.performClick();
        Start.idleFor(300);
        assertEquals("home", home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, navPager().getCurrentItem());
        assertEquals(View.GONE, home.findViewById(R.id.back_button).getVisibility());
    }

    @Test
    public void anItemShowsItsDetailsGalleryVideosAndLinks() throws Exception {
        launch();
        openDrawer();
        // Row 3 of the top level is Welcome, an item with details rather than a subcategory.
        tapNav(3);
        Start.idleUntil(() -> shadowOf((WebView) detailsView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        View details = detailsView();
        assertTrue(html(details.findViewById(R.id.details_html)).contains("Check-in is from 3 pm"));
        ViewPager images = details.findViewById(R.id.image_gallery);
        images.getChildAt(1).findViewById(R.id.cachedImage).performClick();
        Intent photo = started(PhotoGallery.class);
        assertEquals(1, photo.getIntExtra("index", -1));
        assertEquals(3, ((Images) photo.getSerializableExtra("Images")).imageArrayList.size());

        // The videos tab switches the details to the video pager, and the short idle lets that
        // switch apply before the pager is read.
        details.findViewById(R.id.videos_tab).performClick();
        Start.idleFor(200);
        ViewPager videos = details.findViewById(R.id.video_gallery);
        assertEquals(View.VISIBLE, videos.getVisibility());
        videos.getChildAt(0).findViewById(R.id.video_view).performClick();
        // Video and link paths are turned into full URLs on the test server's base URL before they
        // are handed on.
        assertEquals(Start.server().baseUrl() + "/files/tour.mp4", started(VideoPlayer.class).getStringExtra("url"));

        // The three links cover each kind: a PDF goes out as the pdf extra, a page as the link
        // extra and an email as an EmailActivity carrying email id 2.
        ViewGroup links = details.findViewById(R.id.links);
        assertEquals(3, links.getChildCount());
        links.getChildAt(0).performClick();
        assertEquals(Start.server().baseUrl() + "/files/guide.pdf", started(WebViewActivity.class).getStringExtra("pdf"));
        links.getChildAt(1).performClick();
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(WebViewActivity.class).getStringExtra("link"));
        links.getChildAt(2).performClick();
        assertEquals("2", ((Emails) started(EmailActivity.class).getSerializableExtra("EmailObject")).getId());
    }

    @Test
    public void theDetailsKeepTheReadersPlaceOnALaterLayout() throws Exception {
        launch();
        openDrawer();
        tapNav(3);
        Start.idleUntil(() -> shadowOf((WebView) detailsView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        ScrollView scroll = detailsView().findViewById(R.id.scrollView1);
        // A 3000 px spacer gives the scroll view content taller than itself; measuring and laying
        // out at its current size applies that, so scrollTo can actually move it.
        scroll.findViewById(R.id.view_blank).setLayoutParams(new LinearLayout.LayoutParams(1, 3000));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(scroll.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(scroll.getHeight(), View.MeasureSpec.EXACTLY));
        scroll.layout(scroll.getLeft(), scroll.getTop(), scroll.getRight(), scroll.getBottom());
        scroll.scrollTo(0, 100);
        int place = scroll.getScrollY();
        assertTrue(place > 0);
        // A global layout dispatched by hand stands for a later layout pass; the scroll position
        // must survive it unchanged.
        scroll.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(place, scroll.getScrollY());
    }

    @Test
    public void aSecondItemFromTheDrawerOpensOverTheFirst() throws Exception {
        launch();
        openDrawer();
        // Spa & Pool then its first item opens details, and five seconds of clock let that item's
        // gallery work run before going back.
        tapNav(1);
        tapNav(0);
        Start.idleUntil(() -> ((ViewPager) detailsView().findViewById(R.id.image_gallery)).getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        home.findViewById(R.id.back_button).performClick();
        // A second item from Activities opens over the first; the checks after another five
        // seconds show that the second item's text and single-image gallery remain.
        tapNav(2);
        tapNav(0);
        tapNav(1);
        Start.idleUntil(() -> shadowOf((WebView) detailsView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(html(detailsView().findViewById(R.id.details_html)).contains("hotel pier"));
        assertEquals(1, ((ViewPager) detailsView().findViewById(R.id.image_gallery)).getAdapter().getCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void backInLandscapeClosesTheDetails() throws Exception {
        // Home.mDrawerLayout is static and outlives a test, so it is cleared first; in landscape
        // the nav list is tapped without opening a drawer.
        Home.mDrawerLayout = null;
        launch();
        tapNav(3);
        assertNotNull(detailsView());
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("home", home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
    }

    // Follows the details' first link, a PDF, through WebViewActivity to the intent it hands on.
    private String viewedPdf() {
        // Links are built after the details load, so the test waits until at least one exists
        // before clicking.
        Start.idleUntil(() -> ((ViewGroup) detailsView().findViewById(R.id.links)).getChildCount() > 0);
        ((ViewGroup) detailsView().findViewById(R.id.links)).getChildAt(0).performClick();
        // Start.next starts the activity home just launched, WebViewActivity here, which is
        // expected to start a PDF view intent and finish itself.
        Activity web = Start.next(home);
        Intent view = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertTrue(web.isFinishing());
        return view.getDataString();
    }

    @Test
    public void pdfLinksHandTheirOwnPdfToTheDevicesViewer() throws Exception {
        launch();
        openDrawer();
        tapNav(3);
        // A second item's PDF is checked after the first, so a link still pointing at the earlier
        // PDF would fail.
        assertEquals(Start.server().baseUrl() + "/files/guide.pdf", viewedPdf());
        tapNav(1);
        tapNav(0);
        assertEquals(Start.server().baseUrl() + "/files/spa-menu.pdf", viewedPdf());
    }

    @Test
    public void anItemWithAUrlOrAFormOpensItInsteadOfDetails() throws Exception {
        launch();
        openDrawer();
        // Row 5, Contact Us, opens the email form directly instead of details.
        tapNav(5);
        Intent form = started(EmailActivity.class);
        assertEquals("Contact Us", form.getStringExtra("title"));
        assertEquals("2", ((Emails) form.getSerializableExtra("EmailObject")).getId());
        // Dining then Order Room Service is an item with a URL: it starts WebViewActivity and
        // leaves the home fragment in place.
        tapNav(0);
        tapNav(1);
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(WebViewActivity.class).getStringExtra("link"));
        assertEquals("home", home.getSupportFragmentManager().findFragmentById(R.id.content_frame).getTag());
    }

    @Test
    public void aBannerOpensItsItemOrItsUrl() throws Exception {
        launch();
        ViewPager banners = home.findViewById(R.id.bannerpager);
        // The first banner opens its item's details, so the test waits for both the fragment and
        // its loaded text.
        tap(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        Start.idleUntil(() -> home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ItemDetailsFragment
                && shadowOf((WebView) detailsView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        assertTrue(html(detailsView().findViewById(R.id.details_html)).contains("Grilled fish"));
        tap(banners.getChildAt(1).findViewById(R.id.bannerwebviewitem));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(WebViewActivity.class).getStringExtra("link"));
    }

    @Test
    public void theOptionsMenuOpensUserEmailShareAndFormScreens() throws Exception {
        launch();
        Menu menu = menu();
        // The user submenu lists three entries, and both login and update go to LoginUserActivity,
        // told apart by the from extra.
        assertEquals("Login User;Create User;Update User;", titles(menu, R.id.action_user));
        home.onOptionsItemSelected(menu.findItem(R.id.login));
        assertEquals("LOGIN", started(LoginUserActivity.class).getStringExtra("from"));
        home.onOptionsItemSelected(menu.findItem(R.id.create));
        started(CreateUserActivity.class);
        home.onOptionsItemSelected(menu.findItem(R.id.update));
        assertEquals("UPDATE", started(LoginUserActivity.class).getStringExtra("from"));

        assertEquals("Spa Booking;Contact Us;", titles(menu, R.id.action_message));
        home.onOptionsItemSelected(entry(menu, R.id.action_message, "Contact Us"));
        Intent email = started(EmailActivity.class);
        assertEquals("Contact Us", email.getStringExtra("title"));
        assertEquals("2", ((Emails) email.getSerializableExtra("EmailObject")).getId());

        // Share starts a chooser titled with the hotel name, wrapping an intent whose text starts
        // with the invitation line.
        home.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Palm Bay Hotel", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Join me at the Palm Bay Hotel!"));

        assertEquals("Beach Volleyball;Cooking Class;", titles(menu, R.id.action_form));
        // The form id extra is 1 for Cooking Class, the second of the two forms.
        home.onOptionsItemSelected(entry(menu, R.id.action_form, "Cooking Class"));
        Intent form = started(FormsActivity.class);
        assertEquals(1, form.getIntExtra("formItemID", -1));
        assertEquals("Cooking Class", form.getStringExtra("formtitle"));
    }

    @Test
    public void aNotificationShowsTheBadgeUntilTheIconOpensNotifications() throws Exception {
        // The push arrives before Home exists; the receiver starts the splash with the message and
        // sets the badge flag that Home reads on launch.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage("com.belnonex.app").putExtra("MESSAGE", "The pool closes at 6 today"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("The pool closes at 6 today", splash.getStringExtra("MESSAGE"));
        launch();
        ViewGroup frame = (ViewGroup) Home.mNotification.getParent();
        // The badge is expected as the second child of the frame that holds the notification icon.
        View badge = frame.getChildAt(1);
        assertTrue(badge instanceof BadgeView);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Opening notifications hides the badge and stores the flag as false, so it stays hidden
        // on the next launch.
        Home.mNotification.performClick();
        started(NotificationsActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
        assertFalse(PreferenceConnector.readBoolean(home, "show_notification_badge", true));
    }

    @Test
    public void theMenuFollowsTheHotelsFlagsAndKeepsOneEntryPerEmail() throws Exception {
        launch();
        // The four hotel flags each hide one menu group, and all four groups are checked as
        // hidden.
        Home.mHotel.setEnable_registration(false);
        Home.mHotel.setEnable_emails(false);
        Home.mHotel.setEnable_sharing(false);
        Home.mHotel.setEnable_forms(false);
        Menu menu = menu();
        for (int id : new int[] {R.id.action_user, R.id.action_message, R.id.action_share, R.id.action_form}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        // The menu is rebuilt twice here, yet the email submenu still has exactly two entries, so
        // rebuilding does not add duplicates.
        Home.mHotel.setEnable_emails(true);
        menu = menu();
        assertTrue(menu.findItem(R.id.action_message).isVisible());
        assertEquals("Spa Booking;Contact Us;", titles(menu, R.id.action_message));
        home.onOptionsItemSelected(entry(menu, R.id.action_message, "Spa Booking"));
        assertEquals("Spa Booking", started(EmailActivity.class).getStringExtra("title"));
    }

    @Test
    public void aLoggedInGuestSeesLogoutAndCanLogOut() throws Exception {
        launch();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(home);
        // A stored guest name makes the login entry read as logout with that name, and update goes
        // straight to UpdateUser.
        prefs.edit().putString("guestName", "Ann Lee").putString("emailUpdate", "ann@example.com").commit();
        Menu menu = menu();
        assertEquals("Logout Ann Lee", menu.findItem(R.id.login).getTitle().toString());
        home.onOptionsItemSelected(menu.findItem(R.id.update));
        started(UpdateUser.class);
        home.onOptionsItemSelected(menu.findItem(R.id.login));
        // Logging out asks for confirmation first, so no activity starts until the dialog's
        // positive button clears the stored name.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs.getString("guestName", null));
        assertEquals("Login User", menu().findItem(R.id.login).getTitle().toString());
    }

    @Test
    public void withoutBannerAdsOrANotificationNeitherShows() throws Exception {
        launch();
        // The served content carries no notification, so no BadgeView is added next to the icon.
        ViewGroup bar = (ViewGroup) Home.mNotification.getParent();
        for (int i = 0; i < bar.getChildCount(); i++) {
            assertFalse(bar.getChildAt(i) instanceof BadgeView);
        }
        // Turning banner ads off only takes effect when the home content is rebuilt, which the
        // logo click triggers.
        Home.mHotel.setEnable_banner_ads(false);
        openDrawer();
        home.findViewById(R.id.hotel_logo).performClick();
        Start.idleFor(300);
        assertEquals(View.GONE, home.findViewById(R.id.banner_container).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.indicatorwebview).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_gallery).getVisibility());
    }

    @Test
    public void aHotelWithEmailsAndFormsOnButNeitherListStillBuildsItsMenu() throws Exception {
        launch();
        // The cached hotel file is rewritten without its email and form lists, and a new Home is
        // started so it reads the changed cache.
        File cached = new File(ContentManager.getExternalCacheDir(home) + URI.getHotelPath());
        JsonObject hotel = JsonParser.parseString(new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        hotel.remove("emails");
        hotel.remove("sign_up_forms");
        Files.write(cached.toPath(), hotel.toString().getBytes(StandardCharsets.UTF_8));
        home = (Home) Start.startActivity(new Intent(home, Home.class));
        Start.idleUntil(() -> Home.mHotel.getName() != null);
        Menu menu = menu();
        assertTrue(menu.findItem(R.id.action_message).isVisible());
        // The email group stays visible with its flag on, and building the menu shows a dialog
        // saying no emails were found; the form entry does the same for forms.
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        home.onOptionsItemSelected(menu.findItem(R.id.action_form));
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void offlineWithoutTheCategoriesAMessageSaysSo() throws Exception {
        launch();
        // With no active network and the cached categories deleted, Home has no source for the
        // categories and shows the load_failed toast.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertTrue(new File(ContentManager.getExternalCacheDir(home) + URI.getCategoriesPath()).delete());
        // Toasts from the first launch are cleared so only the restarted Home's toast is read.
        ShadowToast.reset();
        Start.startActivity(new Intent(home, Home.class));
        Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
    }
}

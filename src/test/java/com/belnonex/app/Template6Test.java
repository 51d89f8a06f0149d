/*
 * Robolectric tests for the sixth home template, TemplateHome6, whose categories are shown in a
 * RecyclerView inside the topmost fragment. The helpers find that fragment, force the list to lay
 * out a row before reading it, send real or programmatic clicks, choose entries from the latest
 * popup window, and take started activities off the shadow's queue. Tests bring up the activity
 * and the stub server through Start and move the main looper with Start.idleFor and
 * Start.idleUntil. Some tests write shared preferences or the category cache file before
 * launching, so the activity reads them as it starts.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.belnonex.app.activities.TemplateHome6;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.URI;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate6;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.Images;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.MemoryCacheUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template6Test {

    /**
     * Scrolls to row i, then measures and lays the list out at an exact 1000x4000 size, so the row
     * has a view holder before the looper would lay it out itself. Without this,
     * findViewHolderForAdapterPosition can return null. Because the list is read from top(home) on
     * each call, the list of a newly pushed fragment is found too.
     */
    static View row(Activity home, int i) {
        RecyclerView list = (RecyclerView) top(home).getView().findViewById(R.id.category_list);
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Counts the adapter's items, not the laid-out views, so rows off screen are included.
     */
    static int rowCount(Activity home) {
        return ((RecyclerView) top(home).getView().findViewById(R.id.category_list)).getAdapter().getItemCount();
    }

    /**
     * Joins every row name with ", ", for example "Restaurants, Order Room Service". Each index
     * goes through row(), so every row is laid out before its text is read.
     */
    static String names(Activity home) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rowCount(home); i++) {
            s.append(i > 0 ? ", " : "").append(((TextView) row(home, i).findViewById(R.id.categoryname)).getText());
        }
        return s.toString();
    }

    /**
     * Takes the last fragment the manager lists, which is the one a drill-down or detail most
     * recently added. If the manager lists no fragment, get(-1) throws.
     */
    static Fragment top(Activity home) {
        java.util.List<Fragment> f = ((AppCompatActivity) home).getSupportFragmentManager().getFragments();
        return f.get(f.size() - 1);
    }

    /**
     * Sends a real down/up pair at (1,1), 50 ms apart, so that views reacting to touch events
     * rather than to performClick, such as the banner and logo views, are reached. The 300 ms idle
     * lets the handler run.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        Start.idleFor(300);
    }

    static void click(View v) {
        v.performClick();
        Start.idleFor(300);
    }

    /**
     * The latest popup's content is a ScrollView whose first child is a LinearLayout with one
     * child per menu entry. Opening a new popup replaces the one returned here.
     */
    static LinearLayout popup() {
        return (LinearLayout) ((ScrollView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
    }

    static void pick(int pos) {
        click(popup().getChildAt(pos));
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so calls made one after another check
     * successive launches. A test that does not read an intent leaves it for the next call.
     */
    static Intent started(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Measures the dot indicator at its natural size and divides its width by 12 dp per dot. For
     * example, at density 2 a 72 px width gives 72 / 24 = 3 pages.
     */
    static int indicatorPages(View indicator) {
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return Math.round(indicator.getMeasuredWidth() / (12 * indicator.getResources().getDisplayMetrics().density));
    }

    static View find(Activity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void headerPagerScrollsAndBannersOpenTheirTargets() throws Exception {
        Activity home = Start.launch(6);
        ViewPager pager = (ViewPager) find(home, R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicatorPages(find(home, R.id.indicator)));
        // Waits until the first header image has loaded before moving the clock 5 seconds. The
        // pager must then have moved to page 1.
        Start.idleUntil(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, pager.getCurrentItem());

        ViewPager banners = (ViewPager) find(home, R.id.bannerpager);
        assertEquals(View.VISIBLE, find(home, R.id.banner_container).getVisibility());
        assertEquals(2, banners.getAdapter().getCount());
        // The second banner is a web view. Its loaded HTML must mention "Spa Week", and a touch on
        // it opens WebViewActivity with a link on the stub server.
        WebView spa = (WebView) banners.getChildAt(1).findViewById(R.id.bannerwebviewitem);
        assertTrue(shadowOf(spa).getLastLoadDataWithBaseURL().data.contains("Spa Week"));
        tap(spa);
        assertEquals(Start.server().baseUrl() + "/files/info.html",
                started(home, WebViewActivity.class).getStringExtra("link"));

        // The first banner opens the detail fragment for item 102 instead, and it hides both the
        // banner strip and the header pager.
        tap(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        Start.idleFor(1000);
        assertTrue(top(home) instanceof ItemDetailsFragmentTemplate6);
        assertEquals(102, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
        assertEquals(View.GONE, find(home, R.id.banner_container).getVisibility());
        assertEquals(View.GONE, find(home, R.id.pager_layout).getVisibility());
    }

    @Test
    public void gridDrillsIntoCategoriesAndBackGoesUpThenLeaves() throws Exception {
        Activity home = Start.launch(6);
        // Goes down to the items of the first category and back up with the back button. The back
        // button stays visible until the top level is reached. Only at the top does onBackPressed
        // finish the activity.
        assertEquals("Dining, Spa & Pool, Activities, Welcome, Hotel Map, Contact Us", names(home));
        ImageView image = (ImageView) row(home, 0).findViewById(R.id.bgimage);
        Start.idleUntil(() -> image.getDrawable() != null);

        click(row(home, 0));
        assertEquals("Restaurants, Order Room Service", names(home));
        assertEquals(View.GONE, find(home, R.id.pager_layout).getVisibility());
        click(row(home, 0));
        assertEquals("Breakfast Buffet, Beach Grill", names(home));

        click(find(home, R.id.back_button));
        assertEquals("Restaurants, Order Room Service", names(home));
        assertEquals(View.VISIBLE, find(home, R.id.back_button).getVisibility());
        click(find(home, R.id.back_button));
        assertEquals(6, rowCount(home));
        assertEquals(View.VISIBLE, find(home, R.id.pager_layout).getVisibility());
        assertEquals(View.GONE, find(home, R.id.back_button).getVisibility());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anItemShowsItsGalleryHtmlVideosAndLinks() throws Exception {
        Activity home = Start.launch(6);
        // Row 3 ("Welcome") opens a detail. The detail's image gallery holds its ViewPager as the
        // first child. Tapping a picture starts PhotoGallery with all three images.
        click(row(home, 3));
        Start.idleFor(1000);
        View detail = top(home).getView();
        ViewPager gallery = (ViewPager) ((ViewGroup) detail.findViewById(R.id.image_gallery)).getChildAt(0);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(3, indicatorPages(detail.findViewById(R.id.indicator)));
        click(gallery.getChildAt(1).findViewById(R.id.cachedImage));
        Intent photos = started(home, PhotoGallery.class);
        assertEquals(3, ((Images) photos.getSerializableExtra("Images")).imageArrayList.size());

        WebView html = (WebView) detail.findViewById(R.id.details_html);
        String data = shadowOf(html).getLastLoadDataWithBaseURL().data;
        assertTrue(data.contains("Check-in") && data.contains("Check-out"));
        // The detail's WebViewClient returns true for a link and opens it in WebViewActivity
        // instead of loading it inside the page.
        assertTrue(shadowOf(html).getWebViewClient().shouldOverrideUrlLoading(html, "http://example.org/x"));
        assertEquals("http://example.org/x", started(home, WebViewActivity.class).getStringExtra("link"));

        click(detail.findViewById(R.id.videos_tab));
        ViewPager videos = (ViewPager) detail.findViewById(R.id.video_gallery);
        assertEquals(View.VISIBLE, videos.getVisibility());
        click(videos.getChildAt(0).findViewById(R.id.video_view));
        // The video URL is built on Api.SERVER_URL, while link URLs are checked against the stub
        // server's base URL.
        assertEquals(Api.SERVER_URL + "/files/tour.mp4", started(home, VideoPlayer.class).getStringExtra("url"));

        // The three links open a PDF, a web page and the "Contact Us" email form, in that order.
        ViewGroup links = (ViewGroup) detail.findViewById(R.id.links);
        assertEquals(3, links.getChildCount());
        click(links.getChildAt(0));
        assertEquals(Start.server().baseUrl() + "/files/guide.pdf", started(home, WebViewActivity.class).getStringExtra("pdf"));
        click(links.getChildAt(1));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(home, WebViewActivity.class).getStringExtra("link"));
        click(links.getChildAt(2));
        assertEquals("Contact Us", started(home, EmailActivity.class).getStringExtra("title"));
    }

    @Test
    public void itemsWithAUrlOrAFormOpenThemInsteadOfDetails() throws Exception {
        Activity home = Start.launch(6);
        // Row 5 ("Contact Us") starts EmailActivity straight away with email id "2". The second
        // item under "Dining" opens its web link. Neither pushes a detail fragment.
        click(row(home, 5));
        Intent email = started(home, EmailActivity.class);
        assertEquals("2", ((Emails) email.getSerializableExtra("EmailObject")).getId());
        click(row(home, 0));
        click(row(home, 1));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(home, WebViewActivity.class).getStringExtra("link"));
        assertFalse(top(home) instanceof ItemDetailsFragmentTemplate6);
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() throws Exception {
        // The badge preference must be set before launch. With it set, every toolbar button, the
        // bell included, is visible.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        Activity home = Start.launch(6);
        for (int id : new int[]{R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.mailbtn, R.id.formbtn, R.id.notification}) {
            assertEquals(View.VISIBLE, find(home, id).getVisibility());
        }
        // The user menu's entries 0, 1 and 2 open login (from "LOGIN"), create-user and login
        // again with from "UPDATE" while no guest is stored. Each pick needs the menu opened
        // again, because a pick closes the popup.
        click(find(home, R.id.userbtn));
        assertEquals("Login User", ((TextView) popup().getChildAt(0)).getText().toString());
        pick(0);
        assertEquals("LOGIN", started(home, LoginUserActivity.class).getStringExtra("from"));
        click(find(home, R.id.userbtn));
        pick(1);
        started(home, CreateUserActivity.class);
        click(find(home, R.id.userbtn));
        pick(2);
        assertEquals("UPDATE", started(home, LoginUserActivity.class).getStringExtra("from"));

        click(find(home, R.id.sharebtn));
        // Sharing starts a chooser whose inner intent carries the hotel's name as the subject.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Palm Bay Hotel", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));

        click(find(home, R.id.post_card));
        assertEquals(2, ((Hotel) started(home, PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        click(find(home, R.id.survay_icon));
        assertEquals(Start.server().baseUrl() + "/files/survey.html", started(home, WebViewActivity.class).getStringExtra("link"));

        // The mail popup has two entries. Picking entry 1 passes its index as menuItemID along
        // with the matching email.
        click(find(home, R.id.mailbtn));
        assertEquals(2, popup().getChildCount());
        pick(1);
        Intent email = started(home, EmailActivity.class);
        assertEquals(1, email.getIntExtra("menuItemID", -1));
        assertEquals("Contact Us", email.getStringExtra("title"));
        assertEquals("2", ((Emails) email.getSerializableExtra("EmailObject")).getId());

        click(find(home, R.id.formbtn));
        pick(0);
        Intent form = started(home, FormsActivity.class);
        assertEquals(0, form.getIntExtra("formItemID", -1));
        assertEquals("Beach Volleyball", form.getStringExtra("formtitle"));

        ImageView bell = ((TemplateHome6) home).mNotification;
        // The badge is read as the second child of the bell's parent. It must be visible before
        // the bell is tapped and gone after NotificationsActivity starts.
        BadgeView badge = (BadgeView) ((ViewGroup) bell.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(bell);
        started(home, NotificationsActivity.class);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void navMenuAndLogoGoToCategoriesItemsAndTheTop() throws Exception {
        Activity home = Start.launch(6);
        // The logo is hidden at the top. One level down the nav button appears, and its popup
        // lists all six top items. Entry 2 shows the "Tours" category, and entry 3 opens the
        // detail for item 1. A touch on the logo goes back to one back-stack entry with the pager
        // shown and the nav button hidden.
        assertEquals(View.GONE, find(home, R.id.toolbar_homebtn).getVisibility());
        click(row(home, 0));
        assertEquals(View.VISIBLE, find(home, R.id.navbtn).getVisibility());
        click(find(home, R.id.navbtn));
        assertEquals(6, popup().getChildCount());
        pick(2);
        assertEquals("Tours", names(home));
        click(find(home, R.id.navbtn));
        pick(3);
        Start.idleFor(1000);
        assertEquals(1, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
        assertEquals(View.VISIBLE, find(home, R.id.toolbar_homebtn).getVisibility());
        tap(find(home, R.id.toolbar_homebtn));
        assertEquals(1, ((AppCompatActivity) home).getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.VISIBLE, find(home, R.id.pager_layout).getVisibility());
        assertEquals(View.GONE, find(home, R.id.navbtn).getVisibility());
    }

    @Test
    public void aLoggedInGuestCanLogOutAndUpdate() throws Exception {
        Activity home = Start.launch(6);
        // The guest is stored after launch. The user menu reads it when it opens, so its first
        // entry becomes "Logout Ann Lee" and entry 2 opens UpdateUser.
        PreferenceManager.getDefaultSharedPreferences(home).edit().putString("guestName", "Ann Lee")
                .putString("emailUpdate", "ann@example.org").commit();
        click(find(home, R.id.userbtn));
        assertEquals("Logout Ann Lee", ((TextView) popup().getChildAt(0)).getText().toString());
        pick(2);
        started(home, UpdateUser.class);
        click(find(home, R.id.userbtn));
        pick(0);
        // Confirming the logout dialog must leave the stored guest name as an empty string rather
        // than remove it.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(home).getString("guestName", null));
    }

    @Test
    public void aHotelWithoutFeaturesHidesItsButtonsAndEmptyListsSaySo() throws Exception {
        TemplateHome6 home = (TemplateHome6) Start.launch(6);
        // A hotel with emails and forms switched on but empty lists, and no banners. The personal,
        // share, postcard, survey and banner views hide, while the mail and form buttons stay and
        // each shows a "none found" alert.
        Hotel bare = new Gson().fromJson("{\"gallery_background\":\"#3264a6\",\"enable_emails\":true,\"enable_forms\":true,\"emails\":[],\"sign_up_forms\":[],\"banner_ads\":[]}", Hotel.class);
        home.mHotelCallback.success(bare);
        home.setActionBarCustom();
        for (int id : new int[]{R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.banner_container}) {
            assertEquals(View.GONE, find(home, id).getVisibility());
        }
        click(find(home, R.id.mailbtn));
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        click(find(home, R.id.formbtn));
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Replacing the static hotel with a blank one, where neither feature is switched on, makes
        // setActionBarCustom hide the mail and form buttons too.
        TemplateHome6.mHotel = new Hotel();
        home.setActionBarCustom();
        assertEquals(View.GONE, find(home, R.id.mailbtn).getVisibility());
        assertEquals(View.GONE, find(home, R.id.formbtn).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "land")
    public void inLandscapeTheDetailsSplitTheirHtmlAndPageTheGallery() throws Exception {
        Activity home = Start.launch(6);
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
        assertTrue(shadowOf(left).getWebViewClient().shouldOverrideUrlLoading(left, "http://example.org/y"));
        assertEquals("http://example.org/y", started(home, WebViewActivity.class).getStringExtra("link"));
        ViewGroup links = (ViewGroup) detail.findViewById(R.id.links);
        assertEquals("Hotel Guide", ((TextView) links.getChildAt(0)).getText().toString());
        click(detail.findViewById(R.id.videos_tab));
        assertEquals(View.GONE, gallery.getVisibility());
        assertEquals(1, indicatorPages(detail.findViewById(R.id.indicator)));
    }

    @Test
    public void rowsTakeTheHotelsColoursAndAnItemsFirstImageWhenTheyHaveNone() throws Exception {
        Activity home = Start.launch(6);
        View dining = row(home, 0);
        // Row text is white and the row background has 0.85 alpha. Going down through "Activities"
        // and "Tours" reaches "Island Tour". Its row has no image of its own, so the test waits
        // until the item's first image is drawn there.
        assertEquals(Color.WHITE, ((TextView) dining.findViewById(R.id.categoryname)).getCurrentTextColor());
        assertEquals(0.85f, dining.findViewById(R.id.category_bg).getAlpha(), 0.001);
        click(row(home, 2));
        click(row(home, 0));
        ImageView islandTour = (ImageView) row(home, 0).findViewById(R.id.bgimage);
        Start.idleUntil(() -> islandTour.getDrawable() != null);
    }

    @Test
    public void aRowRecycledBeforeItsItemsDetailsComeKeepsItsNewImage() throws Exception {
        Activity home = Start.launch(6);
        click(row(home, 2));
        click(row(home, 0));
        View islandTour = row(home, 0);
        RecyclerView list = (RecyclerView) islandTour.getParent();
        // Binds the same holder to position 0 and then to 1 before the item details have arrived.
        // After they settle, the bitmap on screen must be one the memory cache holds for
        // beach.png.
        RecyclerView.ViewHolder holder = list.getChildViewHolder(islandTour);
        list.getAdapter().bindViewHolder(holder, 0);
        list.getAdapter().bindViewHolder(holder, 1);
        Start.idleFor(1500);
        Bitmap shown = ((BitmapDrawable) ((ImageView) islandTour.findViewById(R.id.bgimage)).getDrawable()).getBitmap();
        assertTrue(MemoryCacheUtil.findCachedBitmapsForImageUri(Api.SERVER_URL + "/files/beach.png",
                ImageLoader.getInstance().getMemoryCache()).contains(shown));
    }

    @Test
    public void aCategoryWithoutAnImageShowsNoneAndNoSpinner() throws Exception {
        // Before launch, rewrites the cached category file with the "Tours" image_url removed. The
        // "Tours" row must then end with its spinner hidden and no image.
        File cached = new File(ContentManager.getExternalCacheDir(RuntimeEnvironment.getApplication()) + URI.getCategoriesPath());
        cached.getParentFile().mkdirs();
        String categories = new String(Files.readAllBytes(Paths.get("stubs/data/categories.json")), StandardCharsets.UTF_8);
        Files.write(cached.toPath(), categories.replace("\"image_url\": \"/files/tours.png\", ", "").getBytes(StandardCharsets.UTF_8));
        Activity home = Start.launch(6);
        click(row(home, 2));
        assertEquals("Tours", names(home));
        Start.idleFor(1000);
        assertEquals(View.GONE, row(home, 0).findViewById(R.id.progressBar_gal).getVisibility());
    }

    @Test
    public void leavingADetailBeforeItLoadsKeepsTheHome() throws Exception {
        Activity home = Start.launch(6);
        // performClick without idling starts the detail load, and back is pressed before it
        // finishes. The late result must leave the activity open at one back-stack entry.
        row(home, 3).performClick();
        home.onBackPressed();
        Start.idleFor(1500);
        assertFalse(home.isFinishing());
        assertEquals(1, ((AppCompatActivity) home).getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void offlineWithoutTheItemsOrTheCategoriesTheSpinnerGoesAndAMessageSaysSo() throws Exception {
        Activity home = Start.launch(6);
        // With no network, the loop deletes the cached top items and then the categories. The
        // deletions add up, so the second launch lacks both. ShadowToast.reset makes the wait pass
        // only on a toast from the new launch, which must carry load_failed while the spinner is
        // hidden.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String path : new String[] {URI.getTopItemsPath(), URI.getCategoriesPath()}) {
            assertTrue(new File(ContentManager.getExternalCacheDir(home) + path).delete());
            ShadowToast.reset();
            Activity again = Start.startActivity(new Intent(home, TemplateHome6.class));
            Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(home.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, find(again, R.id.progressBar).getVisibility());
        }
    }
}

/*
 * Robolectric tests for the template-4 home activity. Each test launches TemplateHome4 and waits
 * until its category pager has an adapter. It then clicks, touches or advances the paused main
 * looper, and asserts on views, the fragment back-stack depth and the intents the activity
 * started. The package-level static helpers read the latest popup window for menu rows, the latest
 * alert dialog for messages, and a WebView's last loadDataWithBaseURL call for its HTML. Default
 * shared preferences and static Constants fields are shared between tests, and one test restores
 * those fields in a finally block.
 */
package com.belnonex.app;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PhotoGallery;
import com.belnonex.app.activities.PostcardActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome4;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Api;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.URI;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.fragments.HomeFragment4;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.Images;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template4Test {

    // Shared with Template5Test.

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task posted or delayed into that
        // window, so timed behaviour such as auto-scrolling or auto-paging happens only when a
        // test calls this.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static Intent started(Activity a, Class<?> screen) {
        // Pops the next queued start intent, so each call consumes one launch and successive calls
        // check launches in the order the activity made them; it fails if nothing was started or
        // the component class differs.
        Intent in = shadowOf(a).getNextStartedActivity();
        assertNotNull(in);
        assertEquals(screen.getName(), in.getComponent().getClassName());
        return in;
    }

    /** The rows of the QuickAction showing now. */
    static List<TextView> popup() {
        // Uses the application's most recent popup window and casts the first child of its content
        // view as the row container, so every row must be a TextView or the cast throws.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(w.isShowing());
        ViewGroup list = (ViewGroup) ((ViewGroup) w.getContentView()).getChildAt(0);
        List<TextView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add((TextView) list.getChildAt(i));
        }
        return rows;
    }

    static List<String> titles() {
        List<String> t = new ArrayList<>();
        // Calls popup() afresh, so the titles always come from whichever popup window is latest at
        // this moment.
        for (TextView row : popup()) {
            t.add(row.getText().toString());
        }
        return t;
    }

    static void pick(View button, String title) {
        button.performClick();
        // Clicking the button opens its menu. If the title is missing, indexOf gives -1 and get
        // throws, so an absent entry fails the test instead of clicking the wrong row.
        popup().get(titles().indexOf(title)).performClick();
    }

    static void touch(View v) {
        // Sends a down and then an up event at (1,1) with zero times, for views that react to raw
        // touches rather than clicks, such as the banner web view and homeBtn.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static View badge(ImageView icon) {
        ViewGroup frame = (ViewGroup) icon.getParent();
        // Takes the last child of the icon's parent frame, which relies on the badge being added
        // after the icon in that frame.
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    static void waitForDetail(Activity home) {
        // The condition needs the detail WebView to exist and to have received
        // loadDataWithBaseURL; the extra 10 ms then runs any work posted after loading.
        Start.idleUntil(() -> home.findViewById(R.id.details_html) != null
                && shadowOf((WebView) home.findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        idle(10);
    }

    static String html(Activity home, int id) {
        // Returns the data argument of the last loadDataWithBaseURL call; with no such call this
        // dereferences null, so callers first use waitForDetail.
        return shadowOf((WebView) home.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** Dots the indicator draws: measured unbounded, 3 radii (4 dp) a page. */
    static int dots(View indicator) {
        indicator.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Twelve dp per dot, in pixels: at density 1.5 a measured width of 54 px gives 54 / (12 *
        // 1.5) = 3, and Math.round absorbs small measurement leftovers.
        return Math.round(indicator.getMeasuredWidth() / (12 * indicator.getResources().getDisplayMetrics().density));
    }

    static View detailIndicator(Activity home) {
        // Searches only under root_layout, so an indicator elsewhere in the activity is never
        // returned.
        return home.findViewById(R.id.root_layout).findViewById(R.id.indicator);
    }

    /** Gallery tap, video tap and the three links of the item Welcome. */
    static void checkWelcomeParts(Activity home, ViewPager gallery) {
        // The gallery pages three images, and clicking the first starts PhotoGallery with all
        // three relative paths and index 0.
        assertEquals(3, gallery.getAdapter().getCount());
        assertTrue(html(home, R.id.details_html).contains("<h2>Welcome</h2>"));
        gallery.getChildAt(0).findViewById(R.id.cachedImage).performClick();
        Intent in = started(home, PhotoGallery.class);
        assertEquals(Arrays.asList("/files/lobby.png", "/files/pool.png", "/files/beach.png"),
                ((Images) in.getSerializableExtra("Images")).imageArrayList);
        assertEquals(0, in.getIntExtra("index", -1));

        // The image/video tabs must be visible before the videos tab is clicked; the 10 ms idle
        // lets the video pager show and build its first page.
        assertEquals(View.VISIBLE, home.findViewById(R.id.image_video_tabs).getVisibility());
        home.findViewById(R.id.videos_tab).performClick();
        idle(10);
        ViewPager videos = (ViewPager) home.findViewById(R.id.video_gallery);
        assertEquals(View.VISIBLE, videos.getVisibility());
        videos.getChildAt(0).findViewById(R.id.video_view).performClick();
        // The player gets the server URL joined to the video's relative path, while the link
        // checks below only test the path suffix.
        assertEquals(Api.SERVER_URL + "/files/tour.mp4", started(home, VideoPlayer.class).getStringExtra("url"));

        ViewGroup links = (ViewGroup) home.findViewById(R.id.links);
        // The three links are in order a PDF, a web page and an email form; the email form is
        // identified by its Emails id "2".
        assertEquals(3, links.getChildCount());
        links.getChildAt(0).performClick();
        assertTrue(started(home, WebViewActivity.class).getStringExtra("pdf").endsWith("/files/guide.pdf"));
        links.getChildAt(1).performClick();
        assertTrue(started(home, WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        links.getChildAt(2).performClick();
        assertEquals("2", ((Emails) started(home, EmailActivity.class).getSerializableExtra("EmailObject")).getId());
    }

    /** The hotel-driven toolbar, as the stand-in's hotel (everything on) has it. */
    static void checkToolbar(Activity home, ImageView notification) {
        // Every listed button must be visible for the launched hotel, which has all of these
        // features enabled.
        int[] shown = {R.id.userbtn, R.id.formbtn, R.id.sharebtn, R.id.mailbtn, R.id.post_card, R.id.survay_icon};
        for (int id : shown) {
            assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
        }
        // The badge is visible here only because the calling test writes the
        // show_notification_badge preference before launching; opening notifications then hides
        // it.
        assertEquals(View.VISIBLE, badge(notification).getVisibility());
        notification.performClick();
        started(home, NotificationsActivity.class);
        assertEquals(View.GONE, badge(notification).getVisibility());

        View user = home.findViewById(R.id.userbtn);
        // With no guest stored, Login and Update both open LoginUserActivity and differ only in
        // the "from" extra.
        pick(user, "Login User");
        assertEquals("LOGIN", started(home, LoginUserActivity.class).getStringExtra("from"));
        pick(user, "Create User");
        started(home, CreateUserActivity.class);
        pick(user, "Update User");
        assertEquals("UPDATE", started(home, LoginUserActivity.class).getStringExtra("from"));

        home.findViewById(R.id.sharebtn).performClick();
        // Reads the queue directly because sharing starts a chooser, and the real send intent with
        // the subject and text is nested inside EXTRA_INTENT.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Palm Bay Hotel", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("Join me at the Palm Bay Hotel!"));

        home.findViewById(R.id.post_card).performClick();
        assertEquals(2, ((Hotel) started(home, PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        home.findViewById(R.id.survay_icon).performClick();
        assertTrue(started(home, WebViewActivity.class).getStringExtra("link").endsWith("/files/survey.html"));

        pick(home.findViewById(R.id.mailbtn), "Contact Us");
        Intent mail = started(home, EmailActivity.class);
        // Both the mail and form menus pass their picked entry along: an id extra of 1 and the
        // Emails or form title object the row stands for.
        assertEquals(1, mail.getIntExtra("menuItemID", -1));
        assertEquals("2", ((Emails) mail.getSerializableExtra("EmailObject")).getId());
        pick(home.findViewById(R.id.formbtn), "Cooking Class");
        Intent form = started(home, FormsActivity.class);
        assertEquals(1, form.getIntExtra("formItemID", -1));
        assertEquals("Cooking Class", form.getStringExtra("formtitle"));
    }

    /** Guest logged in: logout empties the guest; a known update email goes straight to UpdateUser. */
    static void checkUserMenu(Activity home) {
        // commit() writes synchronously, so the guest name and update email are stored before the
        // user menu is built from them.
        PreferenceManager.getDefaultSharedPreferences(home).edit()
                .putString("guestName", "Ann Lee").putString("emailUpdate", "ann@example.org").commit();
        View user = home.findViewById(R.id.userbtn);
        // Once an update email is stored, Update User opens UpdateUser directly instead of
        // LoginUserActivity.
        pick(user, "Update User");
        started(home, UpdateUser.class);
        pick(user, "Logout Ann Lee");
        // Logout asks for confirmation; the positive button confirms, and the idle runs the work
        // that follows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(10);
        // The guest name is reset to an empty string rather than removed, as the null default
        // would otherwise be returned.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(home).getString("guestName", null));
        user.performClick();
        // Once the guest is gone, the menu leads again with Login User.
        assertEquals("Login User", titles().get(0));
    }

    /** A hotel with mail and forms on but none of either: each button says so in a dialog. */
    static Hotel noMailNorForms() {
        // Gson's fromJson reads leniently, so unquoted keys parse; every field absent here keeps
        // its default.
        return new Gson().fromJson("{enable_emails: true, enable_forms: true, emails: [], sign_up_forms: []}", Hotel.class);
    }

    static void checkEmptyMenusAndHiddenButtons(Activity home, Runnable offAll) {
        // These buttons belong to features the given hotel leaves off, so they must be gone, while
        // mail and forms stay visible but have empty lists.
        int[] hidden = {R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon};
        for (int id : hidden) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        home.findViewById(R.id.mailbtn).performClick();
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        home.findViewById(R.id.formbtn).performClick();
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // offAll applies a hotel with every feature off, after which the mail and form buttons
        // disappear too.
        offAll.run();
        assertEquals(View.GONE, home.findViewById(R.id.mailbtn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.formbtn).getVisibility());
    }

    // Template 4.

    private static TemplateHome4 launch() throws Exception {
        TemplateHome4 home = (TemplateHome4) Start.launch(4);
        // The activity is usable only once the category pager exists and has its adapter.
        Start.idleUntil(() -> pager(home) != null && pager(home).getAdapter() != null);
        return home;
    }

    private static AutoScrollViewPager pager(Activity home) {
        return (AutoScrollViewPager) home.findViewById(R.id.listviewfourth);
    }

    /** The page of that name among those the pager has made, moving to it first. */
    private static View page(Activity home, int position, String name) {
        // Moves without animation and idles so the pager builds pages around that position;
        // children are searched by name because their child order does not follow adapter
        // positions, and a page outside those built throws.
        pager(home).setCurrentItem(position, false);
        idle(10);
        AutoScrollViewPager pager = pager(home);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.categoryname)).getText().toString().equals(name)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + name);
    }

    private static void tap(Activity home, int position, String name) {
        // Clicking a page's background image opens that entry: a subcategory level, an item detail
        // or another screen.
        page(home, position, name).findViewById(R.id.bgimage).performClick();
        idle(10);
    }

    private static int depth(TemplateHome4 home) {
        // Counts fragment back-stack entries; the top category level counts as 1, and each
        // subcategory or detail level opened from a page adds one.
        return home.getSupportFragmentManager().getBackStackEntryCount();
    }

    @Test
    public void homePagerShowsCategoriesAndItemsScrollsAndGoesDownAndUp() throws Exception {
        TemplateHome4 home = launch();
        AutoScrollViewPager pager = pager(home);
        // The top level pages six categories; the first page's label has white text on a coloured
        // background at 0.85 alpha.
        assertEquals(6, pager.getAdapter().getCount());
        View dining = page(home, 0, "Dining");
        assertEquals(Color.WHITE, ((TextView) dining.findViewById(R.id.categoryname)).getCurrentTextColor());
        View label = dining.findViewById(R.id.category_bg);
        assertEquals(Color.parseColor("#3264a6"), ((ColorDrawable) label.getBackground()).getColor());
        assertEquals(0.85f, label.getAlpha(), 0.001f);

        // After 3000 ms the pager has scrolled on its own from page 0 to 1; next and prev then
        // move one page each way.
        idle(3000);
        assertEquals(1, pager.getCurrentItem());
        home.findViewById(R.id.nextlowertemp).performClick();
        assertEquals(2, pager.getCurrentItem());
        home.findViewById(R.id.prevlowertemp).performClick();
        assertEquals(1, pager.getCurrentItem());

        // Going down: Dining (depth 2, two pages), then Restaurants (depth 3). Each back press
        // climbs one level, to Dining with Order Room Service at page 1 and then to the six
        // categories at depth 1.
        tap(home, 0, "Dining");
        assertEquals(2, pager(home).getAdapter().getCount());
        tap(home, 0, "Restaurants");
        page(home, 1, "Beach Grill");
        assertEquals(3, depth(home));
        home.onBackPressed();
        page(home, 1, "Order Room Service");
        home.onBackPressed();
        assertEquals(6, pager(home).getAdapter().getCount());
        assertEquals(1, depth(home));
    }

    @Test
    public void itemOpensItsDetailWithGalleryHtmlVideosAndLinks() throws Exception {
        TemplateHome4 home = launch();
        // Welcome at position 3 is an item, so tapping it opens its detail and hides the pager
        // layout.
        tap(home, 3, "Welcome");
        waitForDetail(home);
        assertEquals(View.GONE, home.findViewById(R.id.pager_layout).getVisibility());
        assertTrue(html(home, R.id.details_html).contains("Check-out is at 11 am."));
        assertEquals(3, dots(detailIndicator(home)));
        checkWelcomeParts(home, ((PagerContainer) home.findViewById(R.id.image_gallery)).getViewPager());
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_layout).getVisibility());
        // After back, the detail view is no longer in the hierarchy at all, not just hidden.
        assertEquals(null, home.findViewById(R.id.details_html));
    }

    @Test
    public void bannersShowAndOneOpensItsItem() throws Exception {
        TemplateHome4 home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.banner_container).getVisibility());
        ViewPager banners = (ViewPager) home.findViewById(R.id.bannerpager);
        assertEquals(2, banners.getAdapter().getCount());
        // The banner web view takes a raw touch rather than a click; touching the first banner
        // opens its item's detail and shows the back button.
        touch(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        waitForDetail(home);
        assertTrue(html(home, R.id.details_html).contains("Grilled fish"));
        assertEquals(View.GONE, home.findViewById(R.id.pager_layout).getVisibility());
        assertEquals(View.VISIBLE, home.mBackBtn.getVisibility());
    }

    @Test
    public void toolbarButtonsShowAsTheHotelSaysAndOpenTheirScreens() throws Exception {
        // The badge preference must be stored before launch for checkToolbar to find the badge
        // visible.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        TemplateHome4 home = launch();
        assertEquals(View.GONE, home.navBtn.getVisibility());
        assertEquals(View.GONE, home.mBackBtn.getVisibility());
        checkToolbar(home, home.mNotification);
        checkUserMenu(home);
    }

    @Test
    public void itemsWithAUrlOrAFormOpenTheWebPageOrTheEmailForm() throws Exception {
        TemplateHome4 home = launch();
        // Contact Us and Book a Treatment open EmailActivity with their own titles; Order Room
        // Service opens a web page. Starting another screen adds no back-stack entry, so depth
        // stays at 2 for the Dining level.
        tap(home, 5, "Contact Us");
        assertEquals("Contact Us", started(home, EmailActivity.class).getStringExtra("title"));
        tap(home, 1, "Spa & Pool");
        tap(home, 1, "Book a Treatment");
        assertEquals("Spa Booking", started(home, EmailActivity.class).getStringExtra("title"));
        home.onBackPressed();
        tap(home, 0, "Dining");
        tap(home, 1, "Order Room Service");
        assertTrue(started(home, WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        assertEquals(2, depth(home));
    }

    @Test
    public void nextWrapsToTheFirstPagePrevStopsThere() throws Exception {
        TemplateHome4 home = launch();
        // Prev on the first page stays at 0, while next on the last page (5) wraps round to 0.
        home.findViewById(R.id.prevlowertemp).performClick();
        assertEquals(0, pager(home).getCurrentItem());
        pager(home).setCurrentItem(5, false);
        home.findViewById(R.id.nextlowertemp).performClick();
        assertEquals(0, pager(home).getCurrentItem());
    }

    @Test
    public void aCategoryServedWithoutSubcategoriesPagesItsItems() throws Exception {
        // The category passed to getUpdate below has items but no subcategories, and the pager
        // then shows its two items directly, so next moves to page 1 of 2.
        TemplateHome4 home = launch();
        ((HomeFragment4) home.getSupportFragmentManager().findFragmentById(R.id.frame)).getUpdate(new Gson().fromJson(
                "{\"name\":\"Spa & Pool\",\"items\":[{\"id\":201,\"name\":\"Massage\"},{\"id\":203,\"name\":\"Pool\"}]}", Category.class));
        idle(10);
        home.findViewById(R.id.nextlowertemp).performClick();
        assertEquals(1, pager(home).getCurrentItem());
        assertEquals(2, pager(home).getAdapter().getCount());
    }

    @Test
    public void navMenuLogoAndBackMoveAboutTheLevels() throws Exception {
        TemplateHome4 home = launch();
        // Dining, Restaurants and then an item detail stack up to a depth of 4, where the nav
        // button appears.
        tap(home, 0, "Dining");
        tap(home, 0, "Restaurants");
        tap(home, 0, "Breakfast Buffet");
        waitForDetail(home);
        assertEquals(4, depth(home));
        assertEquals(View.VISIBLE, home.navBtn.getVisibility());
        home.navBtn.performClick();
        // The nav menu lists the six top categories, and picking Spa & Pool (row 1) leaves depth
        // 2, showing that category's pages.
        assertEquals(Arrays.asList("Dining", "Spa & Pool", "Activities", "Welcome", "Hotel Map", "Contact Us"), titles());
        popup().get(1).performClick();
        idle(10);
        assertEquals(2, depth(home));
        page(home, 2, "Pool");

        // Hotel Map picked from the nav menu opens its detail, yet depth stays 2.
        pick(home.navBtn, "Hotel Map");
        waitForDetail(home);
        assertEquals(2, depth(home));
        assertTrue(html(home, R.id.details_html).contains("ground floor"));

        // homeBtn reacts to a touch and returns to depth 1, hiding the nav button; a back press
        // there finishes the activity.
        touch(home.homeBtn);
        assertEquals(1, depth(home));
        assertEquals(View.GONE, home.navBtn.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_layout).getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void toolbarFollowsAHotelWithoutFeatures() throws Exception {
        TemplateHome4 home = launch();
        // success() overwrites these static Constants fields, so they are saved here and restored
        // in finally, leaving later tests with the values set at launch.
        List<Emails> emails = Constants.emailList;
        List<Forms> forms = Constants.formsList;
        String background = Constants.gallery_BackgroundColor;
        try {
            home.mHotelCallback.success(noMailNorForms());
            // setActionBarCustom is called after each success() so the toolbar is reapplied from
            // the hotel just set.
            home.setActionBarCustom();
            checkEmptyMenusAndHiddenButtons(home, () -> {
                home.mHotelCallback.success(new Hotel());
                home.setActionBarCustom();
            });
        } finally {
            Constants.emailList = emails;
            Constants.formsList = forms;
            Constants.gallery_BackgroundColor = background;
        }
    }

    @Test
    public void mailAndFormButtonsOfAHotelThatSendsNoListsSaySoInADialog() throws Exception {
        TemplateHome4 home = launch();
        // The cached hotel JSON lies under the external cache directory; removing both lists and
        // writing it back makes the second TemplateHome4 started from it find no emails or forms.
        Path cached = Paths.get(ContentManager.getExternalCacheDir(home) + URI.getHotelPath());
        JsonObject hotel = new Gson().fromJson(new String(Files.readAllBytes(cached)), JsonObject.class);
        hotel.remove("emails");
        hotel.remove("sign_up_forms");
        Files.write(cached, hotel.toString().getBytes());
        TemplateHome4 again = (TemplateHome4) Start.startActivity(new Intent(home, TemplateHome4.class));
        Start.idleUntil(() -> pager(again) != null && pager(again).getAdapter() != null);
        // Both buttons stay clickable and report the missing lists in an alert dialog.
        again.findViewById(R.id.mailbtn).performClick();
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        again.findViewById(R.id.formbtn).performClick();
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheDetailPagesItsImagesAndSplitsItsHtml() throws Exception {
        // In landscape the gallery is an AutoPagingViewPager that moves from page 0 to 1 after
        // 4000 ms, and the detail HTML is split: the check-out text appears in details_htmlleft,
        // not in details_html.
        TemplateHome4 home = launch();
        tap(home, 3, "Welcome");
        waitForDetail(home);
        AutoPagingViewPager gallery = (AutoPagingViewPager) home.findViewById(R.id.image_gallery);
        assertEquals(3, dots(detailIndicator(home)));
        idle(4000);
        assertEquals(1, gallery.getCurrentItem());
        assertFalse(html(home, R.id.details_html).contains("Check-out"));
        assertTrue(html(home, R.id.details_htmlleft).contains("Check-out is at 11 am."));
        checkWelcomeParts(home, gallery);
    }
}

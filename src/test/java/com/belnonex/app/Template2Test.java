/*
 * Robolectric tests of template 2's home: a RecyclerView of categories that goes down into
 * subcategories and items, an item details fragment, banners, toolbar popups and a user menu.
 * Every helper reads the activity kept in home, so launch must run first. Lists are read by
 * scrolling each adapter position into view and joining names with "|", so a whole level compares
 * as one string. Popup menus are read from the application's latest PopupWindow; popupRows and
 * popupTitles are static so Template3Test reuses them. After a tap the looper runs for a fixed
 * time so fragment changes and list updates settle.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belnonex.app.activities.TemplateHome2;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.VideoPlayer;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.fragments.HomeFragment2;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate2;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.Images;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template2Test {

    private TemplateHome2 home;

    private TemplateHome2 launch() throws Exception {
        // Stores the activity in the field the other helpers use and also returns it.
        return home = (TemplateHome2) Start.launch(2);
    }

    private RecyclerView.ViewHolder row(int i) {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.category_list);
        // Scrolling and idling 50 ms lays out position i, so findViewHolderForAdapterPosition does
        // not return null for rows that were off screen.
        list.scrollToPosition(i);
        Start.idleFor(50);
        return list.findViewHolderForAdapterPosition(i);
    }

    private String rows() {
        RecyclerView list = (RecyclerView) home.findViewById(R.id.category_list);
        StringBuilder names = new StringBuilder();
        // Calls row for every adapter position, so reading the names also scrolls the list; a
        // level of three rows gives names like A|B|C.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.append(i > 0 ? "|" : "").append(((TextView) row(i).itemView.findViewById(R.id.categoryname)).getText());
        }
        return names.toString();
    }

    private void tap(int row) {
        // Taps list row row, then waits 300 ms for any fragment change or list reload to settle.
        row(row).itemView.performClick();
        Start.idleFor(300);
    }

    private void tap(int id, int popupRow) {
        // Opens the popup of toolbar button id and clicks option popupRow in it, which must be the
        // latest popup shown.
        home.findViewById(id).performClick();
        popupRows().getChildAt(popupRow).performClick();
        Start.idleFor(300);
    }

    static LinearLayout popupRows() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails the test if the latest popup is not showing.
        assertTrue(popup.isShowing());
        // The popup content's first child is the LinearLayout with one TextView per option.
        return (LinearLayout) ((ViewGroup) popup.getContentView()).getChildAt(0);
    }

    static String popupTitles() {
        LinearLayout rows = popupRows();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.append(i > 0 ? "|" : "").append(((TextView) rows.getChildAt(i)).getText());
        }
        return titles.toString();
    }

    private Intent started(Class<?> activity) {
        // Takes the next started intent off the queue and checks its target class, so calls must
        // follow the order in which screens were started.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private View details() {
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(fragment instanceof ItemDetailsFragmentTemplate2);
        // Waits until the details WebView has been given HTML, since the details are filled in
        // after the fragment appears.
        Start.idleUntil(() -> shadowOf((WebView) fragment.getView().findViewById(R.id.details_html)).getLastLoadDataWithBaseURL() != null);
        return fragment.getView();
    }

    private static String html(View details, int id) {
        // Returns the HTML string that the WebView with this id last received through
        // loadDataWithBaseURL.
        return shadowOf((WebView) details.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void theListGoesDownACategoryAndBackUpThenLeaves() throws Exception {
        launch();
        // The top level has six categories.
        assertEquals("Dining|Spa & Pool|Activities|Welcome|Hotel Map|Contact Us", rows());
        ImageView image = (ImageView) row(0).itemView.findViewById(R.id.bgimage);
        Start.idleUntil(() -> image.getDrawable() != null);
        assertEquals(View.GONE, visibility(R.id.back_button));
        // Opening Dining shows its two subcategories and makes the back button visible.
        tap(0);
        assertEquals("Restaurants|Order Room Service", rows());
        assertEquals(View.VISIBLE, visibility(R.id.back_button));
        // Restaurants has items, so this level lists them.
        tap(0);
        assertEquals("Breakfast Buffet|Beach Grill", rows());
        // The on-screen back button and the system back each go up exactly one level.
        home.findViewById(R.id.back_button).performClick();
        Start.idleFor(200);
        assertEquals("Restaurants|Order Room Service", rows());
        home.onBackPressed();
        Start.idleFor(200);
        assertEquals("Dining|Spa & Pool|Activities|Welcome|Hotel Map|Contact Us", rows());
        assertEquals(View.GONE, visibility(R.id.back_button));
        // At the top level, back finishes the activity instead of changing the list.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aCategoryServedWithoutSubcategoriesListsItsItems() throws Exception {
        launch();
        ((HomeFragment2) home.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getUpdate(new Gson().fromJson(
                "{\"name\":\"Spa & Pool\",\"items\":[{\"id\":201,\"name\":\"Massage\"},{\"id\":203,\"name\":\"Pool\"}]}", Category.class));
        Start.idleFor(300);
        assertEquals("Massage|Pool", rows());
    }

    @Test
    public void anItemShowsItsDetailsGalleryVideosAndLinks() throws Exception {
        launch();
        // Row 3 is the Welcome item, which opens the details fragment instead of a new level.
        tap(3);
        View details = details();
        assertTrue(html(details, R.id.details_html).contains("Check-in is from 3 pm"));
        assertTrue(html(details, R.id.details_htmlleft).contains("Check-out is at 11 am"));
        ViewPager gallery = (ViewPager) details.findViewById(R.id.image_gallery);
        assertEquals(3, gallery.getAdapter().getCount());
        gallery.getChildAt(0).findViewById(R.id.cachedImage).performClick();
        Intent photos = started(PhotoGallery.class);
        // The photo screen gets the tapped index 0 and the whole image list, whose third entry is
        // beach.png.
        assertEquals(0, photos.getIntExtra("index", -1));
        assertEquals("/files/beach.png", ((Images) photos.getSerializableExtra("Images")).imageArrayList.get(2));

        details.findViewById(R.id.videos_tab).performClick();
        Start.idleFor(200);
        ViewPager videos = (ViewPager) details.findViewById(R.id.video_gallery);
        videos.getChildAt(0).findViewById(R.id.video_view).performClick();
        assertTrue(started(VideoPlayer.class).getStringExtra("url").endsWith("/files/tour.mp4"));

        LinearLayout links = (LinearLayout) details.findViewById(R.id.links);
        // The three links are, in order, a PDF, an HTML page and an email form, each starting its
        // own screen.
        assertEquals(3, links.getChildCount());
        links.getChildAt(0).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("pdf").endsWith("/files/guide.pdf"));
        links.getChildAt(1).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        links.getChildAt(2).performClick();
        assertEquals("Contact Us", started(EmailActivity.class).getStringExtra("title"));

        // Back returns to the top level, where row 5, Contact Us, opens its email form with id
        // "2".
        home.onBackPressed();
        Start.idleFor(200);
        tap(5);
        assertEquals("2", ((Emails) started(EmailActivity.class).getSerializableExtra("EmailObject")).getId());
        // Enters Dining; its row 1, Order Room Service, opens the info page.
        tap(0);
        tap(1);
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
    }

    private void touch(View view) {
        // Banner pages are driven by a raw DOWN then an UP 50 ms later at (5, 5), then 300 ms of
        // idling so a started screen or fragment settles.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Start.idleFor(300);
    }

    @Test
    public void bannersShowAndOpenTheirItemOrUrl() throws Exception {
        launch();
        assertEquals(View.VISIBLE, visibility(R.id.banner_container));
        assertEquals(View.VISIBLE, visibility(R.id.indicatorwebview));
        ViewPager banners = (ViewPager) home.findViewById(R.id.bannerpager);
        // Banner 1 opens a web page and banner 0 opens an item's details.
        assertEquals(2, banners.getAdapter().getCount());
        touch(banners.getChildAt(1).findViewById(R.id.bannerwebviewitem));
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/info.html"));
        touch(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        assertTrue(html(details(), R.id.details_html).contains("Grilled fish"));
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() throws Exception {
        // The badge flag is written before launch so the new home reads it at start.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        launch();
        for (int id : new int[] {R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.mailbtn, R.id.formbtn}) {
            assertEquals(View.VISIBLE, visibility(id));
        }
        // The badge is the second child of the notification icon's parent; opening notifications
        // hides it.
        View badge = ((ViewGroup) home.mNotification.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        home.mNotification.performClick();
        started(NotificationsActivity.class);
        assertEquals(View.GONE, badge.getVisibility());

        home.findViewById(R.id.userbtn).performClick();
        // With no stored guest name the first option is Login User, and options 0 and 2 both go to
        // the login screen, marked LOGIN or UPDATE.
        assertEquals("Login User|Create User|Update User", popupTitles());
        tap(R.id.userbtn, 0);
        assertEquals("LOGIN", started(LoginUserActivity.class).getStringExtra("from"));
        tap(R.id.userbtn, 1);
        started(CreateUserActivity.class);
        tap(R.id.userbtn, 2);
        assertEquals("UPDATE", started(LoginUserActivity.class).getStringExtra("from"));

        home.findViewById(R.id.sharebtn).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Palm Bay Hotel", share.getStringExtra(Intent.EXTRA_TITLE));
        home.findViewById(R.id.post_card).performClick();
        // The postcard screen gets the whole hotel, which has two postcard URLs.
        assertEquals(2, ((Hotel) started(PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        home.findViewById(R.id.survay_icon).performClick();
        assertTrue(started(WebViewActivity.class).getStringExtra("link").endsWith("/files/survey.html"));

        home.findViewById(R.id.mailbtn).performClick();
        assertEquals("Spa Booking|Contact Us", popupTitles());
        // Option 1 of the mail popup passes its index as menuItemID and the email entry with id
        // "2".
        tap(R.id.mailbtn, 1);
        Intent email = started(EmailActivity.class);
        assertEquals(1, email.getIntExtra("menuItemID", -1));
        assertEquals("2", ((Emails) email.getSerializableExtra("EmailObject")).getId());
        home.findViewById(R.id.formbtn).performClick();
        assertEquals("Beach Volleyball|Cooking Class", popupTitles());
        // The form screen gets the chosen option's index and title.
        tap(R.id.formbtn, 1);
        Intent form = started(FormsActivity.class);
        assertEquals(1, form.getIntExtra("formItemID", -1));
        assertEquals("Cooking Class", form.getStringExtra("formtitle"));
    }

    @Test
    public void navOpensTheChosenCategoryOrItemAndTheLogoGoesHome() throws Exception {
        launch();
        // The nav button is hidden at the top level and shown once inside a category.
        assertEquals(View.GONE, visibility(R.id.navbtn));
        tap(0);
        assertEquals(View.VISIBLE, visibility(R.id.navbtn));
        home.findViewById(R.id.navbtn).performClick();
        assertEquals("Dining|Spa & Pool|Activities|Welcome|Hotel Map|Contact Us", popupTitles());
        // Nav option 1, Spa & Pool, shows its three rows; option 4, Hotel Map, opens item details.
        tap(R.id.navbtn, 1);
        assertEquals("Massage|Book a Treatment|Pool", rows());
        tap(R.id.navbtn, 4);
        assertTrue(html(details(), R.id.details_html).contains("The lobby, shops and the spa"));
        home.findViewById(R.id.homebtn).performClick();
        Start.idleFor(200);
        assertEquals("Dining|Spa & Pool|Activities|Welcome|Hotel Map|Contact Us", rows());
        assertEquals(View.GONE, visibility(R.id.back_button));
        // The logo returns to the top level with one back stack entry left.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aLoggedInUserCanLogOutAndUpdate() throws Exception {
        // Stored name and email make the home treat the user as logged in, so option 0 becomes
        // Logout plus the name.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("guestName", "Ann Lee").putString("emailUpdate", "ann@example.com").commit();
        launch();
        home.findViewById(R.id.userbtn).performClick();
        assertEquals("Logout Ann Lee|Create User|Update User", popupTitles());
        tap(R.id.userbtn, 2);
        started(UpdateUser.class);
        tap(R.id.userbtn, 0);
        // Logout starts no screen; it asks for confirmation, and the positive button empties the
        // stored name.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idleFor(100);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(home).getString("guestName", null));
        home.findViewById(R.id.userbtn).performClick();
        assertEquals("Login User|Create User|Update User", popupTitles());
    }

    @Test
    public void theToolbarAndBannersFollowTheHotel() throws Exception {
        launch();
        // Keeps the launched hotel so it can be delivered again later in this test.
        Hotel loaded = TemplateHome2.mHotel;
        // A hotel with banner ads on but an empty list, emails and forms on but empty, and no
        // survey URL.
        Hotel hotel = new Gson().fromJson("{\"gallery_background\":\"#3264a6\",\"enable_emails\":true,\"enable_forms\":true,\"emails\":[],"
                + "\"sign_up_forms\":[],\"enable_banner_ads\":true,\"banner_ads\":[],\"survey_url\":\"\"}", Hotel.class);
        home.mHotelCallback.success(hotel);
        // Banners with an empty list are hidden even though they are enabled.
        assertEquals(View.GONE, visibility(R.id.banner_container));
        assertEquals(View.GONE, visibility(R.id.indicatorwebview));
        // The toolbar is redrawn so its buttons follow the hotel just delivered.
        home.setActionBarCustom();
        for (int id : new int[] {R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon}) {
            assertEquals(View.GONE, visibility(id));
        }
        home.findViewById(R.id.mailbtn).performClick();
        // Emails are enabled but the list is empty, so the mail button shows an alert instead of a
        // popup.
        assertEquals("No Emails found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        home.findViewById(R.id.formbtn).performClick();
        assertEquals("No Forms found!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        home.mHotelCallback.success(loaded);
        // Delivering the original hotel brings banners back; then turning the three flags off
        // hides banners and the mail and form buttons.
        assertEquals(View.VISIBLE, visibility(R.id.banner_container));
        loaded.setEnable_banner_ads(false);
        loaded.setEnable_emails(false);
        loaded.setEnable_forms(false);
        home.mHotelCallback.success(loaded);
        home.setActionBarCustom();
        assertEquals(View.GONE, visibility(R.id.banner_container));
        assertEquals(View.GONE, visibility(R.id.mailbtn));
        assertEquals(View.GONE, visibility(R.id.formbtn));
    }

    @Test
    public void updateCategoryShowsThatCategorysOwnLevel() throws Exception {
        launch();
        // updateCategory given the first top category, Dining, shows its subcategories and the
        // back button, as if the row had been tapped.
        home.updateCategory(TemplateHome2.mCategories.getCategories().get(0));
        Start.idleFor(300);
        assertEquals("Restaurants|Order Room Service", rows());
        assertEquals(View.VISIBLE, visibility(R.id.back_button));
    }
}

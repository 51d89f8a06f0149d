/*
 * Drives the template-7 home screen, launched through Start.launch(7), under Robolectric and
 * checks what the user sees and which screens open. Each test launches its own home activity, then
 * clicks list rows, toolbar buttons and popup entries and inspects views, the fragment on top, the
 * latest alert dialog and the intents the activity started. The helpers that click, find rows,
 * pick popup entries and read started intents are statically imported from Template6Test, so the
 * template suites drive the UI the same way. The last test feeds the activity's hotel callback and
 * static hotel field directly to reach the hidden-button paths.
 */
package com.belnonex.app;

import static com.belnonex.app.Template6Test.*;
import static org.junit.Assert.assertEquals;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.belnonex.app.activities.BadgeView;
import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.NotificationsActivity;
import com.belnonex.app.activities.PostcardActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome7;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.activities.WebViewActivity;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate6;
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
public class Template7Test {

    /**
     * Walks two category levels down and back up: the back button shows below the top level and
     * hides again at the top, where one more back press finishes the activity.
     */
    @Test
    public void homeListDrillsIntoCategoriesAndBackGoesUpThenLeaves() throws Exception {
        Activity home = Start.launch(7);
        assertTrue(home instanceof TemplateHome7);
        assertEquals("Dining, Spa & Pool, Activities, Welcome, Hotel Map, Contact Us", names(home));
        ImageView image = (ImageView) row(home, 3).findViewById(R.id.bgimage);
        // Waits until the fourth row's background image has a drawable, so the asynchronous image
        // load has finished before the list is replaced.
        Start.idleUntil(() -> image.getDrawable() != null);
        // Row 2 (Activities) holds one subcategory, Tours, and row 0 of Tours lists two items.
        click(row(home, 2));
        assertEquals("Tours", names(home));
        assertEquals(View.VISIBLE, find(home, R.id.back_button).getVisibility());
        click(row(home, 0));
        assertEquals("Island Tour, Sunset Cruise", names(home));
        ImageView islandTour = (ImageView) row(home, 0).findViewById(R.id.bgimage);
        Start.idleUntil(() -> islandTour.getDrawable() != null);
        click(find(home, R.id.back_button));
        assertEquals("Tours", names(home));
        click(find(home, R.id.back_button));
        // Back at the top level, the six home entries are listed again.
        assertEquals(6, rowCount(home));
        assertEquals(View.GONE, find(home, R.id.back_button).getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * Row 4 (Hotel Map) is an item rather than a category, so it opens a template-6 detail
     * fragment while the banner strip is hidden, and back shows the strip again.
     */
    @Test
    public void anItemOpensTemplate6DetailsAndBannersOpenTheirTargets() throws Exception {
        Activity home = Start.launch(7);
        click(row(home, 4));
        // Idles a second so the fragment transaction and its content load have run before the top
        // fragment is read.
        Start.idleFor(1000);
        assertTrue(top(home) instanceof ItemDetailsFragmentTemplate6);
        View detail = top(home).getView();
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.details_html)).getLastLoadDataWithBaseURL().data.contains("ground floor"));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.links)).getChildCount());
        assertEquals(View.GONE, find(home, R.id.banner_container).getVisibility());
        click(find(home, R.id.back_button));
        assertEquals(View.VISIBLE, find(home, R.id.banner_container).getVisibility());

        // Banner 1 carries a URL and opens it in WebViewActivity; banner 0 points at item 102 and
        // opens that item's details instead.
        ViewPager banners = (ViewPager) find(home, R.id.bannerpager);
        assertEquals(2, banners.getAdapter().getCount());
        tap(banners.getChildAt(1).findViewById(R.id.bannerwebviewitem));
        assertEquals(Start.server().baseUrl() + "/files/info.html", started(home, WebViewActivity.class).getStringExtra("link"));
        tap(banners.getChildAt(0).findViewById(R.id.bannerwebviewitem));
        Start.idleFor(1000);
        // The detail fragment receives its item as the serializable "details" argument, so the id
        // tells which item the banner opened.
        assertEquals(102, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
    }

    @Test
    public void toolbarButtonsOpenTheirScreens() throws Exception {
        // The badge preference is written before launch so the activity sees it while building the
        // toolbar.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        TemplateHome7 home = (TemplateHome7) Start.launch(7);
        for (int id : new int[]{R.id.userbtn, R.id.sharebtn, R.id.post_card, R.id.survay_icon, R.id.mailbtn, R.id.formbtn}) {
            assertEquals(View.VISIBLE, find(home, id).getVisibility());
        }
        click(find(home, R.id.userbtn));
        // With no stored user, entry 0 of the user popup opens login with from set to "LOGIN" and
        // entry 1 opens sign-up.
        pick(0);
        assertEquals("LOGIN", started(home, LoginUserActivity.class).getStringExtra("from"));
        click(find(home, R.id.userbtn));
        pick(1);
        started(home, CreateUserActivity.class);
        // Storing a guest name and email makes the popup treat the user as logged in: entry 2 now
        // opens UpdateUser and entry 0 reads Logout followed by the stored name.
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
        // The postcard screen receives the whole Hotel, and the launched hotel has two postcard
        // URLs.
        assertEquals(2, ((Hotel) started(home, PostcardActivity.class).getSerializableExtra("Hotel")).getPostcard_urls().size());
        click(find(home, R.id.survay_icon));
        assertEquals(Start.server().baseUrl() + "/files/survey.html", started(home, WebViewActivity.class).getStringExtra("link"));
        click(find(home, R.id.mailbtn));
        pick(0);
        assertEquals("1", ((Emails) started(home, EmailActivity.class).getSerializableExtra("EmailObject")).getId());
        click(find(home, R.id.formbtn));
        pick(1);
        assertEquals("Cooking Class", started(home, FormsActivity.class).getStringExtra("formtitle"));
        // The badge is the second child of the notification icon's parent.
        BadgeView badge = (BadgeView) ((ViewGroup) home.mNotification.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        click(home.mNotification);
        started(home, NotificationsActivity.class);

        // Opening a category shows navbtn, whose popup jumps between sections: entry 4 opens the
        // item with id 2 and entry 1 lists the Spa & Pool subcategories.
        click(row(home, 0));
        click(find(home, R.id.navbtn));
        pick(4);
        Start.idleFor(1000);
        assertEquals(2, ((CategoryItem) top(home).getArguments().getSerializable("details")).getId());
        click(find(home, R.id.navbtn));
        pick(1);
        assertEquals("Massage, Book a Treatment, Pool", names(home));
        click(find(home, R.id.homebtn));
        // Home pops back to a single back-stack entry, the home list, and hides the nav button
        // again.
        assertEquals(1, home.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(View.GONE, find(home, R.id.navbtn).getVisibility());
    }

    @Test
    public void aHotelWithoutFeaturesHidesItsButtonsAndEmptyListsSaySo() throws Exception {
        TemplateHome7 home = (TemplateHome7) Start.launch(7);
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
        TemplateHome7.mHotel = new Hotel();
        home.setActionBarCustom();
        assertEquals(View.GONE, find(home, R.id.mailbtn).getVisibility());
        assertEquals(View.GONE, find(home, R.id.formbtn).getVisibility());
    }
}

/*
 * Tests the email screens and the sign-up forms, reached from submenus of home's options menu and
 * from an item's link rows, and how failures are reported to the guest. Helpers open screens, fill
 * views and tap them. The server that Start provides records each sent email and sign-up, and the
 * tests compare those records with what the screens showed. Several tests point a static Constants
 * URL at an unreachable or wrong endpoint and restore it in finally, so later tests reach the
 * server again.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.FormsActivity;
import com.belnonex.app.activities.Home;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.fragments.ItemDetailsFragment;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class EmailFormsTest {

    /** Taps entry i of the home menu's submenu at index menu (1 emails, 3 forms) and returns the screen. */
    static Activity fromMenu(Activity home, int menu, int i) {
        // Goes through the shadow's options menu, not the toolbar, and passes the submenu entry to
        // onOptionsItemSelected as a real tap would.
        home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().getItem(menu).getSubMenu().getItem(i));
        return Start.next(home);
    }

    /** Taps the drawer's top item of that name and returns the details fragment it opens. */
    static Fragment openItem(Activity home, String name) {
        AppCompatActivity a = (AppCompatActivity) home;
        View nav = a.getSupportFragmentManager().findFragmentById(R.id.left_drawer).getView();
        // The drawer's pager shows its first page as a ListView, whose adapter may be set only
        // later, hence the wait.
        ListView list = (ListView) ((ViewPager) nav.findViewById(R.id.nav_pager)).getChildAt(0);
        Start.idleUntil(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Rows can be categories or items; only the first CategoryItem with exactly this name
            // is clicked.
            if (row instanceof CategoryItem && ((CategoryItem) row).getName().equals(name)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        // Waits until the details fragment has replaced the content and its links container holds
        // rows, since callers read those rows right away.
        Start.idleUntil(() -> {
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return f instanceof ItemDetailsFragment && f.getView() != null
                    && ((ViewGroup) f.getView().findViewById(R.id.links)).getChildCount() > 0;
        });
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Newest entry of a recorded list; with nothing recorded, get(-1) throws.
     */
    static Map<String, String> last(List<Map<String, String>> sent) {
        return sent.get(sent.size() - 1);
    }

    @Test
    public void anEmailFromTheMenuIsFilledCheckedAndSent() throws Exception {
        Activity email = fromMenu(Start.launch(1), 1, 0);
        assertEquals("Spa Booking", ((EmailActivity) email).getSupportActionBar().getTitle());
        assertEquals("Anything we should know?", text(email, R.id.emaildata));
        // field4's label becomes the hint of its layout, and field5, which has no label in this
        // email, is hidden.
        assertEquals("Treatment", ((TextInputLayout) email.findViewById(R.id.layout_field4)).getHint());
        assertEquals(View.GONE, email.findViewById(R.id.field5).getVisibility());
        assertEquals("   A booking cancelled less than 24 hours ahead is charged in full.", text(email, R.id.disclaimer));

        // DatePicker months count from 0, so month index 11 is December and the field shows 12
        // between day and year, in day-month-year order.
        tap(email, R.id.field3);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 11, 24);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Start.idleUntil(() -> text(email, R.id.field3).equals("24-12-2026"));

        int sent = Start.server().emails.size();
        tap(email, R.id.send);
        // One tap raises both complaints: the latest toast is the disclaimer one, so the message
        // complaint is found among all the toasts shown.
        assertEquals("Please check the Disclaimer Checkbox!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.showedToast("Please fill the Message field!"));
        type(email, R.id.message, "Hot stone, please");
        type(email, R.id.field1, "Ann Lee");
        tap(email, R.id.send);
        // A filled message is not enough while the disclaimer still has to be confirmed.
        assertEquals("Please check the Disclaimer Checkbox!", ShadowToast.getTextOfLatestToast());
        tap(email, R.id.disclaimer);
        tap(email, R.id.send);
        Start.idleUntil(email::isFinishing);
        assertEquals("Email sent successfully.", ShadowToast.getTextOfLatestToast());
        // Exactly one more email recorded; the fields below show how the form maps to the request.
        assertEquals(sent + 1, Start.server().emails.size());
        Map<String, String> e = last(Start.server().emails);
        assertEquals("Hot stone, please", e.get("body"));
        assertEquals("spa@concierge-site.example", e.get("email_address"));
        assertEquals("Ann Lee", e.get("field1_value"));
        assertEquals("24-12-2026", e.get("field3_value"));
        // The hidden field5 still goes out, with an empty label.
        assertEquals("", e.get("field5_label"));
        assertEquals("Spa Booking", e.get("subject"));
    }

    @Test
    public void anItemsEmailLinkOpensItsEmail() throws Exception {
        Activity home = Start.launch(1);
        ViewGroup links = (ViewGroup) openItem(home, "Welcome").getView().findViewById(R.id.links);
        TextView link = (TextView) links.getChildAt(links.getChildCount() - 1);
        assertEquals("Contact Us", link.getText().toString());
        link.performClick();
        Activity email = Start.next(home);
        assertEquals("Contact Us", ((EmailActivity) email).getSupportActionBar().getTitle());
        assertEquals("Your message", text(email, R.id.emaildata));
        assertEquals(View.GONE, email.findViewById(R.id.disclaimer).getVisibility());
        type(email, R.id.message, "Late check-out?");
        tap(email, R.id.send);
        Start.idleUntil(email::isFinishing);
        Map<String, String> e = last(Start.server().emails);
        assertEquals("frontdesk@concierge-site.example,concierge@concierge-site.example", e.get("email_address"));
        assertEquals("Late check-out?", e.get("body"));
        assertEquals("Contact Us", e.get("subject"));
    }

    @Test
    public void aGuestSignsUpAndHomeReloadsTheHotelAfter() throws Exception {
        Activity home = Start.launch(1);
        Activity forms = fromMenu(home, 3, 0);
        assertEquals("Beach Volleyball", ((FormsActivity) forms).getSupportActionBar().getTitle());
        // The intro HTML goes through loadDataWithBaseURL, so the shadow's last loaded data holds
        // the form's text.
        assertTrue(shadowOf((WebView) forms.findViewById(R.id.intro)).getLastLoadDataWithBaseURL().data
                .contains("<p>Saturday's game starts at 10 am on the north beach.</p>"));
        ListView guests = (ListView) forms.findViewById(R.id.guestlist);
        // Before a sign-up, the list shows the seeded names in upper case.
        assertEquals("ANN LEE", guests.getAdapter().getItem(0));
        assertEquals("BOB RAY", guests.getAdapter().getItem(1));

        tap(forms, R.id.signup);
        assertEquals("Please enter a Name!", ShadowToast.getTextOfLatestToast());
        type(forms, R.id.entername, "Cy Moe");
        int count = guests.getAdapter().getCount();
        tap(forms, R.id.signup);
        // Read after the tap so that the new name, which arrives upper case, can be compared once
        // the list has grown by one.
        List<String> names = Start.server().signups.get("1");
        Start.idleUntil(() -> guests.getAdapter().getCount() == count + 1);
        assertEquals("CY MOE", names.get(names.size() - 1));
        assertEquals("CY MOE", guests.getAdapter().getItem(names.size() - 1));
        // After the sign-up the list is refilled with names as the server stores them, so the
        // first seeded name is back in mixed case.
        assertEquals("Ann Lee", guests.getAdapter().getItem(0));
        assertEquals("", text(forms, R.id.entername));
        assertEquals("Guest name added successfully!", ShadowToast.getTextOfLatestToast());

        // Home.mHotel and Constants.formsList are static, so the references kept here can be
        // compared after pausing and resuming home. The resume must reload both and reset
        // fromForms.
        forms.onBackPressed();
        assertTrue(forms.isFinishing());
        Object hotel = Home.mHotel;
        Object formsList = Constants.formsList;
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        Start.idleUntil(() -> Constants.formsList != formsList);
        assertNotSame(hotel, Home.mHotel);
        assertEquals("Palm Bay Hotel", Home.mHotel.getName());
        assertFalse(Constants.fromForms);
    }

    @Test
    public void whatTheServerRefusesIsToldAndTheScreenStays() throws Exception {
        Activity home = Start.launch(1);
        Activity forms = fromMenu(home, 3, 1);
        ListView guests = (ListView) forms.findViewById(R.id.guestlist);
        assertEquals(Start.server().signups.get("2").size(), guests.getAdapter().getCount());
        type(forms, R.id.entername, "   ");
        tap(forms, R.id.signup);
        Start.idleUntil(() -> "A guest name is required.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Start.server().signups.get("2").size(), guests.getAdapter().getCount());
        assertFalse(forms.isFinishing());

        String url = Constants.EMAIL_URL;
        try {
            Activity email = fromMenu(home, 1, 1);
            type(email, R.id.message, "Hello");
            // Changed after the email screen has opened; the test relies on the URL being read
            // when Send is tapped.
            Constants.EMAIL_URL = "http://127.0.0.1:1/sendemail";
            tap(email, R.id.send);
            // Waits for the progress dialog to close before reading the toast.
            Start.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(email.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
            assertFalse(email.isFinishing());

            // This URL reaches the server but a path it does not serve, so its not-found reply is
            // shown and the screen stays open.
            Constants.EMAIL_URL = Constants.BASE_URL + "/mail";
            tap(email, R.id.send);
            Start.idleUntil(() -> "Not found: /mail".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(email.isFinishing());
        } finally {
            Constants.EMAIL_URL = url;
        }
    }

    @Test
    public void aDisclaimerShownButNotToConfirmShowsAndNeedsNoTick() throws Exception {
        Activity home = Start.launch(1);
        home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().getItem(1).getSubMenu().getItem(0));
        // Takes the intent that home started without running it, so the email's confirm_disclaimer
        // flag can be flipped in its JSON form before the test starts the screen itself.
        Intent intent = shadowOf(home).getNextStartedActivity();
        Gson gson = new Gson();
        String spa = gson.toJson(intent.getSerializableExtra("EmailObject"));
        intent.putExtra("EmailObject", gson.fromJson(spa.replace("\"confirm_disclaimer\":true", "\"confirm_disclaimer\":false"), Emails.class));
        Activity email = Start.startActivity(intent);
        // With confirmation off, the disclaimer is still shown but sending needs no tick.
        assertEquals(View.VISIBLE, email.findViewById(R.id.disclaimer).getVisibility());
        type(email, R.id.message, "Hot stone, please");
        tap(email, R.id.send);
        Start.idleUntil(email::isFinishing);
    }

    @Test
    public void aSignUpWhoseReplyCannotBeReadIsNotToldAsAdded() throws Exception {
        Activity forms = fromMenu(Start.launch(1), 3, 1);
        type(forms, R.id.entername, "Dee Fox");
        tap(forms, R.id.signup);
        // The first sign-up succeeds, so the success toast is the latest; the failing second one
        // must replace it with load_failed, not repeat it.
        Start.idleUntil(() -> "Guest name added successfully!".equals(ShadowToast.getTextOfLatestToast()));
        String url = Constants.FORM_URL;
        try {
            Constants.FORM_URL = "http://127.0.0.1:1/signup";
            type(forms, R.id.entername, "Eve Gray");
            tap(forms, R.id.signup);
            Start.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(forms.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            Constants.FORM_URL = url;
        }
    }
}

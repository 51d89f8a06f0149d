/*
 * Robolectric tests of the guest account flows: login, create, update and logout, reached from the
 * template 1 toolbar menu and the template 2 user button. Each test seeds or inspects the user
 * list of Start.server(), drives the app's screens through views and taps, and then checks three
 * things: the toast shown, the values in default shared preferences, and the static fields in
 * Constants. The helpers wrap the common steps: reading the toolbar menu, selecting an item and
 * getting the started screen, and clicking a button and waiting for its toast. Tests that change a
 * Constants URL restore it in a finally block so that later tests still reach the server.
 */
package com.belnonex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnonex.app.activities.CreateUserActivity;
import com.belnonex.app.activities.LoginUserActivity;
import com.belnonex.app.activities.UpdateUser;
import com.belnonex.app.connection.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Lets pending app work run through Start.idleFor before reading the menu, since several tests
     * read item titles that change with the login state.
     */
    private static Menu menu(Activity home) {
        Start.idleFor(100);
        return ((Toolbar) home.findViewById(R.id.toolbar_actionbar)).getMenu();
    }

    /**
     * Selects the toolbar item as a tap would and returns the screen that Start.next reports as
     * opened from home.
     */
    private static Activity tap(Activity home, int item) {
        home.onOptionsItemSelected(menu(home).findItem(item));
        return Start.next(home);
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Adds a guest straight to the server's list, with the id one more than the current count: if
     * two users exist, the new one gets id 3. Every seeded guest has the same phone, with
     * notify_always and notify_within_fence set to the string true; later asserts rely on these
     * values.
     */
    private static Map<String, String> guest(String email, String name) throws Exception {
        Map<String, String> user = new LinkedHashMap<>();
        user.put("id", String.valueOf(Start.server().users.size() + 1));
        user.put("email_address", email);
        user.put("guest_name", name);
        user.put("text_info", "555-0101");
        user.put("notify_always", "true");
        user.put("notify_checked_in", "false");
        user.put("notify_never", "false");
        user.put("notify_within_fence", "true");
        Start.server().users.add(user);
        return user;
    }

    /**
     * Linear search by exact email; returns null when no user matches, so a caller that reads a
     * field from it fails if the app never created that user.
     */
    private static Map<String, String> serverUser(String email) throws Exception {
        for (Map<String, String> user : Start.server().users) {
            if (user.get("email_address").equals(email)) {
                return user;
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clears earlier toasts first so that a stale one cannot end the wait, then clicks and waits
     * until any toast has been shown, returning its text.
     */
    private static String toastAfter(Activity activity, int button) {
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        Start.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A known email alone is enough to log in. The name and phone end up in prefs, the server's id
     * and the email end up in Constants, and the login screen closes.
     */
    @Test
    public void loginFromTheHomeMenu() throws Exception {
        Map<String, String> user = guest("ann.lee@example.com", "Ann Lee");
        Activity home = Start.launch(1);
        Activity login = tap(home, R.id.login);
        type(login, R.id.email, "ann.lee@example.com");
        assertEquals("Logged in Successfully!", toastAfter(login, R.id.login));
        assertEquals("Ann Lee", prefs().getString("guestName", ""));
        assertEquals("555-0101", prefs().getString("guestPhone", ""));
        assertEquals(user.get("id"), Constants.userId);
        assertEquals("ann.lee@example.com", Constants.userEmailId);
        assertTrue(login.isFinishing());
    }

    @Test
    public void createFromTheHomeMenu() throws Exception {
        Activity home = Start.launch(1);
        Activity create = tap(home, R.id.create);
        type(create, R.id.email, "carl.diaz@example.com");
        type(create, R.id.name, "Carl Diaz");
        type(create, R.id.phone, "555-0102");
        ((CheckBox) create.findViewById(R.id.notify_checkin)).setChecked(true);
        ((CheckBox) create.findViewById(R.id.notify_never)).setChecked(true);
        // The two ticked boxes must reach the server as notify_checked_in and notify_never set to
        // true, and the two unticked ones as the string false, as asserted below.
        assertEquals("User Created Successfully!", toastAfter(create, R.id.create));
        Map<String, String> user = serverUser("carl.diaz@example.com");
        assertEquals("Carl Diaz", user.get("guest_name"));
        assertEquals("555-0102", user.get("text_info"));
        assertEquals("false", user.get("notify_always"));
        assertEquals("true", user.get("notify_checked_in"));
        assertEquals("true", user.get("notify_never"));
        assertEquals("false", user.get("notify_within_fence"));
        assertEquals("Carl Diaz", prefs().getString("guestName", ""));
    }

    @Test
    public void updateFromTheHomeMenuFindsTheGuestFirst() throws Exception {
        Map<String, String> user = guest("dora.kim@example.com", "Dora Kim");
        Activity home = Start.launch(1);
        Activity find = tap(home, R.id.update);
        assertEquals("Update User", ((LoginUserActivity) find).getSupportActionBar().getTitle());
        type(find, R.id.email, "dora.kim@example.com");
        find.findViewById(R.id.login).performClick();
        Activity update = Start.next(find);
        assertTrue(update instanceof UpdateUser);
        assertEquals("Dora Kim", ((TextView) update.findViewById(R.id.name)).getText().toString());
        assertEquals("555-0101", ((TextView) update.findViewById(R.id.phone)).getText().toString());
        // Mirrors the seeded flags: notify_within_fence true ticks the fence box, and notify_never
        // false leaves its box clear.
        assertTrue(((CheckBox) update.findViewById(R.id.notify_fence)).isChecked());
        assertFalse(((CheckBox) update.findViewById(R.id.notify_never)).isChecked());
        type(update, R.id.name, "Dora Kim-Lee");
        assertEquals("Info Updated Successfully!", toastAfter(update, R.id.update));
        Map<String, String> updated = serverUser("dora.kim@example.com");
        // Same id as before shows that the record was changed in place, not created again under a
        // new id.
        assertEquals(user.get("id"), updated.get("id"));
        assertEquals("Dora Kim-Lee", updated.get("guest_name"));
        assertEquals("", prefs().getString("emailUpdate", ""));
    }

    @Test
    public void logoutFromTheHomeMenu() throws Exception {
        prefs().edit().putString("guestName", "Eve Park").putString("email", "eve@example.com").commit();
        Activity home = Start.launch(1);
        assertEquals("Logout Eve Park", menu(home).findItem(R.id.login).getTitle().toString());
        home.onOptionsItemSelected(menu(home).findItem(R.id.login));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Login User", menu(home).findItem(R.id.login).getTitle().toString());
        // The default x would come back if the keys were removed, so an empty string shows that
        // they were overwritten with empty values.
        assertEquals("", prefs().getString("guestName", "x"));
        assertEquals("", prefs().getString("email", "x"));
    }

    @Test
    public void template2UserButtonOpensLogin() throws Exception {
        Activity home = Start.launch(2);
        home.findViewById(R.id.userbtn).performClick();
        ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals("Login User", ((TextView) list.getChildAt(0)).getText().toString());
        list.getChildAt(0).performClick();
        Activity login = Start.next(home);
        // The from extra tells the shared login screen which flow it serves, here plain login.
        assertEquals("LOGIN", login.getIntent().getStringExtra("from"));
    }

    @Test
    public void loginNeedsAnEmailTheServerKnows() throws Exception {
        Activity login = tap(Start.launch(1), R.id.login);
        EditText email = (EditText) login.findViewById(R.id.email);
        login.findViewById(R.id.login).performClick();
        assertEquals("This field is required.", email.getError().toString());
        Start.idleFor(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        type(login, R.id.email, "nobody@example.com");
        assertEquals("User Not Found!", toastAfter(login, R.id.login));
        assertEquals("", prefs().getString("guestName", ""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void createAsksForEachRequiredFieldThenShowsTheServersError() throws Exception {
        guest("fay.ng@example.com", "Fay Ng");
        Activity create = tap(Start.launch(1), R.id.create);
        int[] fields = {R.id.email, R.id.name, R.id.phone};
        String[] values = {"fay.ng@example.com", "Fay Ng", "555-0103"};
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) create.findViewById(fields[i]);
            assertNull(field.getError());
            create.findViewById(R.id.create).performClick();
            assertEquals("This field is required.", field.getError().toString());
            field.setText(values[i]);
        }
        // The email belongs to a seeded guest, so the toast carries the server's own refusal
        // message.
        assertEquals("A guest with the email address fay.ng@example.com is already registered.",
                toastAfter(create, R.id.create));
        // On refusal the create screen finishes and starts a new CreateUserActivity, and no email
        // is stored.
        assertTrue(create.isFinishing());
        assertEquals(CreateUserActivity.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", prefs().getString("email", ""));
    }

    @Test
    public void aStoredUpdateGuestOpensTheFormWhichShowsTheServersError() throws Exception {
        Map<String, String> user = guest("gil.roy@example.com", "Gil Roy");
        guest("hana.ito@example.com", "Hana Ito");
        prefs().edit().putString("emailUpdate", user.get("email_address")).putString("userIdUpdate", user.get("id"))
                .putString("guestNameUpdate", "Gil Roy").putString("guestPhoneUpdate", "555-0101").commit();
        Activity update = tap(Start.launch(1), R.id.update);
        assertTrue(update instanceof UpdateUser);
        assertEquals("gil.roy@example.com", ((TextView) update.findViewById(R.id.email)).getText().toString());
        type(update, R.id.email, "hana.ito@example.com");
        // Changing the email to another guest's gets the server's refusal; the screen stays open
        // and the server record keeps its old name.
        assertEquals("A guest with the email address hana.ito@example.com is already registered.",
                toastAfter(update, R.id.update));
        assertFalse(update.isFinishing());
        assertEquals("Gil Roy", serverUser("gil.roy@example.com").get("guest_name"));
        // Leaving the screen with back empties the stored update keys, as the x defaults show.
        update.onBackPressed();
        assertEquals("", prefs().getString("emailUpdate", "x"));
        assertEquals("", prefs().getString("userIdUpdate", "x"));
    }

    @Test
    public void anUpdateWithNoReplyIsTold() throws Exception {
        Map<String, String> user = guest("ivy.tan@example.com", "Ivy Tan");
        prefs().edit().putString("emailUpdate", user.get("email_address")).putString("userIdUpdate", user.get("id"))
                .putString("guestNameUpdate", "Ivy Tan").putString("guestPhoneUpdate", "555-0101").commit();
        Activity home = Start.launch(1);
        String url = Constants.REGISTERATION_URL;
        try {
            Constants.REGISTERATION_URL = "http://127.0.0.1:1/registration";
            Activity update = tap(home, R.id.update);
            assertEquals(update.getString(R.string.load_failed), toastAfter(update, R.id.update));
            assertFalse(update.isFinishing());
        } finally {
            Constants.REGISTERATION_URL = url;
        }
    }
}

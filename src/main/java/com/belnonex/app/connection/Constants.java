/*
 * Static settings and shared state used across the app. This covers the hotel slug, colour
 * strings, user profile and notification fields, each with an Update counterpart, and lists of
 * emails and forms. Endpoint URLs are built from BASE_URL. The fields other than the final ones
 * are mutable statics that any code can reassign.
 */
package com.belnonex.app.connection;

import android.app.Activity;

import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;

import java.util.List;

public class Constants {

    public static final String FlurryKey = "YOUR_FLURRY_API_KEY";

    public static final String conSlug = "margaritaville";
    public static String gallery_BackgroundColor = "#3264a6";

    public static String menu_BackgroundColor = "#3264a6";
    public static String menu_itemBackground = "#3264a6";

    public static String fourthTemplateTextBackgroundColor = "#a1ccf0";


    /**
     * These start null, and nothing in this class assigns them.
     */
    public static String userEmailId = null;
    public static String userId = null;
    public static String guestName = null;
    public static String guestPhone = null;
    public static String notifyWithinFence = null;
    public static String notifyAlways = null;
    public static String notifyNever = null;
    public static String notifyCheckedIn = null;

    public static String userEmailIdUpdate = null;
    public static String userIdUpdate = null;
    public static String guestNameUpdate = null;
    public static String guestPhoneUpdate = null;
    public static String notifyWithinFenceUpdate = null;
    public static String notifyAlwaysUpdate = null;
    public static String notifyNeverUpdate = null;
    public static String notifyCheckedInUpdate = null;


    /**
     * Null until assigned elsewhere, since the declaration has no initializer.
     */
    public static List<Emails> emailList;
    public static List<Forms> formsList;

    public static String WEBSITE_URL = "http://concierge-site.example";

    // The system property "concierge.base_url" points the app at another server (a stand-in)
    public static String BASE_URL = System.getProperty("concierge.base_url", "http://api.concierge-site.example");

    /**
     * These URLs are concatenated once, during class initialization, so reassigning BASE_URL
     * afterwards leaves them unchanged.
     */
    public static String REGISTERATION_URL = BASE_URL + "/registration";
    public static String EMAIL_URL = BASE_URL + "/sendemail";
    public static String FORM_URL = BASE_URL + "/signup";
    /**
     * Ends with the query parameter name, so a caller appends the email value directly after it.
     */
    public static String LOGIN_URL = REGISTERATION_URL + "?search_email=";
    public static String POSTCARD_URL = BASE_URL + "/postcard";
    /**
     * Uses conSlug, which is a separate constant from HotelService.SLUG. Changing one does not
     * change the other.
     */
    public static String ADD_TOKEN = BASE_URL + "/hotel/" + conSlug + "/addmobile";
    public static String NOTIFICATION_URL = BASE_URL + "/hotel/" + conSlug + "/allnotifications";



    public static String PHONE_NUMBER = "+1-555-010-0199";
    public static String MESSAGE_DESCRIPTION = "Need a massage?\nExtra pillows?\nRoom service\nWe are here to help!\nJust text us at 555-010-0199";

    /**
     * These flags all start false.
     */
    public static boolean fromForms = false;
    public static boolean disableCategory = false;
    public static boolean showMessageBtn = false;


    public static void refreshActionBarMenu(Activity activity) {
        // Makes the activity rebuild its options menu.
        activity.invalidateOptionsMenu();

    }
}

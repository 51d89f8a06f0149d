/*
 * Robolectric tests for the fifth home template, launched with Start.launch(5), cover its header
 * pager, its horizontal category row, its toolbar and nav menu, and the detail pages its items
 * open. Every test starts its own activity through launch(), which waits until the row is filled.
 * Checks common to several templates come from Template4Test. After any step that replaces the
 * row's fragment, a test calls settle again before reading names, because shown and tap work on
 * the row's laid-out children and do not wait on their own.
 */
package com.belnonex.app;

import static com.belnonex.app.Template4Test.checkEmptyMenusAndHiddenButtons;
import static com.belnonex.app.Template4Test.checkToolbar;
import static com.belnonex.app.Template4Test.checkUserMenu;
import static com.belnonex.app.Template4Test.checkWelcomeParts;
import static com.belnonex.app.Template4Test.detailIndicator;
import static com.belnonex.app.Template4Test.dots;
import static com.belnonex.app.Template4Test.html;
import static com.belnonex.app.Template4Test.idle;
import static com.belnonex.app.Template4Test.noMailNorForms;
import static com.belnonex.app.Template4Test.pick;
import static com.belnonex.app.Template4Test.started;
import static com.belnonex.app.Template4Test.titles;
import static com.belnonex.app.Template4Test.touch;
import static com.belnonex.app.Template4Test.waitForDetail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belnonex.app.activities.EmailActivity;
import com.belnonex.app.activities.PreferenceConnector;
import com.belnonex.app.activities.TemplateHome5;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.lucasr.twowayview.TwoWayView;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.crosswall.lib.coverflow.core.PagerContainer;
import standin.Start;

@RunWith(RobolectricTestRunner.class)
public class Template5Test {

    /**
     * The cast holds only because Start.launch(5) brings up TemplateHome5. Settling before
     * returning lets every test read the row straight away.
     */
    private static TemplateHome5 launch() throws Exception {
        TemplateHome5 home = (TemplateHome5) Start.launch(5);
        settle(home);
        return home;
    }

    /** Lets the row get its adapter, which the fragment sets a moment after it is laid out. */
    private static void settle(Activity home) {
        // row(home) is looked up again on each check because a level change puts a new TwoWayView
        // in place. The wait also needs at least one laid-out child, since shown and tap read
        // children and not the adapter.
        Start.idleUntil(() -> {
            idle(10);
            return row(home) != null && row(home).getAdapter() != null && row(home).getChildCount() > 0;
        });
    }

    private static TwoWayView row(Activity home) {
        return (TwoWayView) home.findViewById(R.id.listviewfourth);
    }

    /**
     * Reads the names of the children laid out now, so it can hold fewer entries than the adapter.
     * That is why the top level, with six items, is compared only by its first three names.
     */
    private static List<String> shown(Activity home) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row(home).getChildCount(); i++) {
            names.add(((TextView) row(home).getChildAt(i).findViewById(R.id.categoryname)).getText().toString());
        }
        return names;
    }

    /**
     * The click goes to the child's bgimage view and not to the row item itself. If the name is
     * not shown, indexOf gives -1, getChildAt returns null and the call fails with a
     * NullPointerException.
     */
    private static void tap(Activity home, String name) {
        row(home).getChildAt(shown(home).indexOf(name)).findViewById(R.id.bgimage).performClick();
        idle(10);
    }

    /**
     * The top level counts as one back-stack entry, so 1 means the home row and 2 means one level
     * down.
     */
    private static int depth(TemplateHome5 home) {
        return home.getSupportFragmentManager().getBackStackEntryCount();
    }

    /**
     * Both the pager and its dot indicator must count three images. The clock is advanced 3000 ms,
     * and the pager must then be one page on, wrapping at the end: starting at 2, (2 + 1) % 3
     * gives 0.
     */
    @Test
    public void headerShowsTheHotelImagesScrollingWithItsIndicator() throws Exception {
        TemplateHome5 home = launch();
        AutoScrollViewPager header = (AutoScrollViewPager) home.findViewById(R.id.view_pager);
        assertEquals(3, header.getAdapter().getCount());
        assertEquals(3, dots(home.findViewById(R.id.indicator)));
        int first = header.getCurrentItem();
        idle(3000);
        assertEquals((first + 1) % 3, header.getCurrentItem());
    }

    /**
     * Goes down two levels (category, then sub-category) and back up again. The first step back
     * uses the toolbar back button, the second uses onBackPressed. At the top the adapter holds
     * six items again, the back button is gone and one back-stack entry is left.
     */
    @Test
    public void homeRowShowsCategoriesAndItemsGoesDownAndBackUp() throws Exception {
        TemplateHome5 home = launch();
        assertEquals(6, row(home).getAdapter().getCount());
        assertEquals(Arrays.asList("Dining", "Spa & Pool", "Activities"), shown(home).subList(0, 3));
        tap(home, "Dining");
        settle(home);
        assertEquals(Arrays.asList("Restaurants", "Order Room Service"), shown(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_layout).getVisibility());
        assertEquals(View.VISIBLE, home.mBackBtn.getVisibility());
        tap(home, "Restaurants");
        settle(home);
        assertEquals(Arrays.asList("Breakfast Buffet", "Beach Grill"), shown(home));

        home.mBackBtn.performClick();
        settle(home);
        assertEquals(Arrays.asList("Restaurants", "Order Room Service"), shown(home));
        home.onBackPressed();
        settle(home);
        assertEquals(6, row(home).getAdapter().getCount());
        assertEquals(View.GONE, home.mBackBtn.getVisibility());
        assertEquals(1, depth(home));
    }

    /**
     * Opening an item's detail hides the header pager. Pressing back removes the detail's HTML
     * view at once. After a short idle the row must carry a new adapter instance, not the one it
     * had before.
     */
    @Test
    public void itemOpensItsDetailAndBackRebuildsTheRow() throws Exception {
        TemplateHome5 home = launch();
        ListAdapter before = row(home).getAdapter();
        tap(home, "Welcome");
        waitForDetail(home);
        assertEquals(View.GONE, home.findViewById(R.id.pager_layout).getVisibility());
        assertTrue(html(home, R.id.details_html).contains("Check-out is at 11 am."));
        checkWelcomeParts(home, ((PagerContainer) home.findViewById(R.id.image_gallery)).getViewPager());
        home.onBackPressed();
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_layout).getVisibility());
        assertEquals(null, home.findViewById(R.id.details_html));
        idle(100);
        assertNotSame(before, row(home).getAdapter());
    }

    /**
     * From a detail opened through the nav menu, tapping the logo rebuilds the row so that an item
     * image is shorter than the row. A second tap must keep the same adapter, so the rebuild
     * happens only once.
     */
    @Test
    public void theLogoFromANavItemRebuildsTheRowToFitOnce() throws Exception {
        TemplateHome5 home = launch();
        tap(home, "Dining");
        settle(home);
        pick(home.navBtn, "Hotel Map");
        waitForDetail(home);
        touch(home.homeBtn);
        idle(300);
        assertTrue(row(home).getChildAt(0).findViewById(R.id.bgimage).getHeight() < row(home).getHeight());
        ListAdapter rebuilt = row(home).getAdapter();
        touch(home.homeBtn);
        idle(300);
        assertSame(rebuilt, row(home).getAdapter());
    }

    @Test
    public void toolbarButtonsShowAsTheHotelSaysAndOpenTheirScreens() throws Exception {
        // The preference is written before launch so the activity reads it as it starts. The nav
        // button stays hidden at the top level.
        PreferenceConnector.writeBoolean(RuntimeEnvironment.getApplication(), "show_notification_badge", true);
        TemplateHome5 home = launch();
        assertEquals(View.GONE, home.navBtn.getVisibility());
        checkToolbar(home, home.mNotification);
        checkUserMenu(home);
    }

    /**
     * The nav menu lists all six top items. Picking a category from one level down swaps the row
     * and leaves the depth at 2. "Contact Us" starts EmailActivity with email id "2". A detail
     * opened from the menu also stays at depth 2. The logo returns to depth 1 and shows the pager
     * again, and back at the top finishes the activity.
     */
    @Test
    public void navMenuLogoAndBackMoveAboutTheLevels() throws Exception {
        TemplateHome5 home = launch();
        tap(home, "Activities");
        settle(home);
        assertEquals(View.VISIBLE, home.navBtn.getVisibility());
        home.navBtn.performClick();
        assertEquals(Arrays.asList("Dining", "Spa & Pool", "Activities", "Welcome", "Hotel Map", "Contact Us"), titles());
        pick(home.navBtn, "Spa & Pool");
        settle(home);
        assertEquals(Arrays.asList("Massage", "Book a Treatment", "Pool"), shown(home));
        assertEquals(2, depth(home));

        pick(home.navBtn, "Contact Us");
        assertEquals("2", ((Emails) started(home, EmailActivity.class).getSerializableExtra("EmailObject")).getId());
        pick(home.navBtn, "Hotel Map");
        waitForDetail(home);
        assertEquals(2, depth(home));
        assertTrue(html(home, R.id.details_html).contains("ground floor"));

        touch(home.homeBtn);
        assertEquals(1, depth(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.pager_layout).getVisibility());
        assertEquals(View.GONE, home.navBtn.getVisibility());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void toolbarFollowsAHotelWithoutFeatures() throws Exception {
        TemplateHome5 home = launch();
        // The callbacks below overwrite these static Constants fields. Those fields outlive the
        // test, so the finally block puts them back for later tests.
        List<Emails> emails = Constants.emailList;
        List<Forms> forms = Constants.formsList;
        String background = Constants.gallery_BackgroundColor;
        try {
            home.mHotelCallback.success(noMailNorForms());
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

    /**
     * Runs at a 1024x768 landscape size, where the detail uses an AutoPagingViewPager. After 4000
     * ms it must have moved to page 1, and the HTML goes into the left-hand view.
     */
    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void inLandscapeTheDetailPagesItsImagesAndSplitsItsHtml() throws Exception {
        TemplateHome5 home = launch();
        home.findViewById(R.id.layout2).performClick();
        idle(10);
        tap(home, "Welcome");
        waitForDetail(home);
        AutoPagingViewPager gallery = (AutoPagingViewPager) home.findViewById(R.id.image_gallery);
        assertEquals(3, dots(detailIndicator(home)));
        idle(4000);
        assertEquals(1, gallery.getCurrentItem());
        assertTrue(html(home, R.id.details_htmlleft).contains("Check-out is at 11 am."));
        checkWelcomeParts(home, gallery);
    }
}

/*
 * Home screen of the hotel concierge app: it fetches the hotel, its categories and its top-level
 * items through ContentManager, then builds the header image pager, the toolbar buttons and the
 * first HomeFragment5. The fetches are chained by callbacks. Categories must arrive before items
 * are requested, and the items callback hides the progress bar and builds the menus and the first
 * fragment from whatever mHotel holds at that moment. A fragment back stack in R.id.frame drives
 * navigation; the back button, the home logo and the category dropdown trim that stack and toggle
 * the pager, back and nav views to match its depth. Results are also written to static fields and
 * to Constants.
 */
package com.belnonex.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.adapter.ViewPagerAdapter;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.HotelLoader;
import com.belnonex.app.connection.WebResponse;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.customViews.CirclePageIndicator;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.dropdown.ActionItem;
import com.belnonex.app.dropdown.QuickAction;
import com.belnonex.app.fragments.HomeFragment5;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate5;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.mancj.slideup.SlideUp;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements LoaderCallbacks so the three HotelLoader requests can run through the support
 * LoaderManager as ids 0, 1 and 2. onCreate starts its fetches through ContentManager
 * callbacks instead, and both paths write the same static fields.
 */
public class TemplateHome5 extends AppCompatActivity implements
        LoaderManager.LoaderCallbacks<WebResponse> {
    private Toolbar mToolbar;
    /**
     * Controls sliderView, which starts hidden and slides in from the top; its slide progress
     * drives the alpha of dim.
     */
    private SlideUp slideUp;
    private View sliderView;
    private View dim;
    private Button btn;
    /**
     * Wraps the header image pager; it is shown at the home level and hidden while an item detail
     * fragment is on top.
     */
    private LinearLayout mPagerLayout;
    private CirclePageIndicator mPagerIndicator;
    private FrameLayout mWebViewBannerContainer;
    /**
     * Pages automatically until onPause stops it; hideAd hides it together with its indicator.
     */
    private AutoPagingViewPager mWebViewBanner;

    private ViewPagerIndicator mPagerIndicatorWebView;

    /**
     * Recomputed from the stored guest name on every tap of the user button, then read by that
     * menu's item callback to choose between logout and login.
     */
    private boolean isLoggedin = false;

    public ImageView formbtn;
    public ImageView sharebtn;
    public ImageView mailbtn;
    public ImageView homeBtn;
    public ImageView userbtn;
    public ImageView navBtn;
    public ImageView mNotification;
    public ImageView mBackBtn;

    /**
     * Default shared preferences, holding the guest session keys that the user menu reads and that
     * logout blanks.
     */
    SharedPreferences prefs;

    /**
     * Static, so the latest fetched data outlives this activity instance; every successful fetch
     * overwrites it.
     */
    public static Categories mCategories;
    public static TopCategoryItems mItems;
    public static Hotel mHotel;
    private ImageView postCard;
    private ImageView survayIcon;

    /**
     * Set only when the hotel response carries forms or emails, and left null otherwise; the form
     * and mail buttons read these lists when tapped, not when wired.
     */
    public List<Forms> signup_forms;
    private List<Emails> emails;

    AutoScrollViewPager mPager;
    ViewPagerAdapter adapter;

    private ContentManager mContentManager;

    /**
     * Each inner list is one level of categories or items. Here both lists always hold exactly one
     * level, the top one, and they are reset whenever the category menu opens a category.
     */
    public static List<List<Category>> listCategories;
    public static List<List<? extends CategoryItem>> listItems;

    /**
     * Visible from creation until the items callback succeeds.
     */
    ProgressBar progressBar;

    @Override
    public void onPause() {
        super.onPause();
        // Stops the banner's automatic paging while the activity is not in the foreground.
        mWebViewBanner.stopPaging();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template5);


        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        sliderView = findViewById(R.id.slideView);
        dim = findViewById(R.id.dim);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        // "#00000000" is ARGB with zero alpha, so the toolbar is fully transparent over the header
        // images.
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
        this.slideUp = new SlideUp.Builder(sliderView).withListeners(new SlideUp.Listener.Events() {
            @Override
            public void onSlide(float percent) {
                // Alpha is 1 - percent/100: percent 0 gives alpha 1, percent 40 gives 0.6, and
                // percent 100 gives 0, so the dim overlay fades as the slide percent rises.
                dim.setAlpha(1 - (percent / 100));
            }

            @Override
            public void onVisibilityChanged(int visibility) {
            }
        }).withStartGravity(Gravity.TOP).withLoggingEnabled(true)
               .withStartState(SlideUp.State.HIDDEN).build();
        // Header photo pager; it stays empty until the hotel callback gives it an adapter.
        mPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        mPagerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        
        mPagerLayout = (LinearLayout) findViewById(R.id.pager_layout);
        
        mPagerIndicatorWebView = (ViewPagerIndicator) findViewById(R.id.indicatorwebview);
        mWebViewBannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        mWebViewBanner = (AutoPagingViewPager) findViewById(R.id.bannerpager);
        prefs = PreferenceManager
                        .getDefaultSharedPreferences((TemplateHome5.this));

        userbtn = (ImageView) findViewById(R.id.userbtn);
        homeBtn = (ImageView) findViewById(R.id.homebtn);
        formbtn = (ImageView) findViewById(R.id.formbtn);
        sharebtn = (ImageView) findViewById(R.id.sharebtn);
        mailbtn = (ImageView) findViewById(R.id.mailbtn);
        navBtn = (ImageView) findViewById(R.id.navbtn);
        postCard = (ImageView) findViewById(R.id.post_card);
        survayIcon = (ImageView) findViewById(R.id.survay_icon);
        mBackBtn = (ImageView) findViewById(R.id.back_button);
        mBackBtn.setVisibility(View.VISIBLE);

        TextView ticker = (TextView) findViewById(R.id.message);

        Utill.setMessageView(ticker, this);

        // Fresh lists on each creation replace the static ones left by any earlier instance.
        listCategories = new LinkedList<List<Category>>();
        listItems = new LinkedList<List<? extends CategoryItem>>();


        Log.e("xxx", "FROM FORM");
        // Resets the shared Constants.fromForms flag every time this screen is created.
        Constants.fromForms = false;

            // The screen opens at the root, so the dropdown and back buttons start hidden;
            // hideViewPager, onBack and the home logo switch them on as the stack grows.
            navBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);


        // Placeholder so mHotel is non-null until the hotel callback replaces it; if items arrive
        // first, setActionBarCustom reads this blank object.
        mHotel = new Hotel();

        mContentManager = new ContentManager(this);

        // The hotel and categories requests start together. Items are requested only from the
        // categories callback, so the final build waits for categories and then items but never
        // for the hotel.
        mContentManager.getHotel(mHotelCallback);
        mContentManager.getCategories(mCategoriesCallback);

        mBackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The on-screen back arrow runs the same logic as the system back key.
                onBack();
            }
        });
    }

    @Override
    public Loader<WebResponse> onCreateLoader(int id, Bundle args) {

        HotelLoader loader = null;
        // Maps loader ids to request types: 0 to hotel, 1 to categories and 2 to items, all with
        // -1 as the last argument; any other id returns null.
        switch (id) {
            case 0:
                loader = new HotelLoader(TemplateHome5.this, HotelLoader.eRequestType.HOTEL, -1);
                break;
            case 1:
                loader = new HotelLoader(TemplateHome5.this, HotelLoader.eRequestType.CATEGORIES, -1);
                break;
            case 2:
                loader = new HotelLoader(TemplateHome5.this, HotelLoader.eRequestType.ITEMS, -1);
                break;
        }
        return loader;
    }

    public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
        @Override
        public void success(Hotel data) {
            mHotel = data;
            // Each optional field is copied into Constants only when non-null, so a missing field
            // leaves the previous shared value in place.
            if (data.getMenu_background() == null) {

            } else {

                Constants.menu_BackgroundColor = data.getMenu_background();

            }
            if (data.getMenu_items_color() == null) {

            } else {
                Constants.menu_itemBackground = data.getMenu_items_color();
            }

            if (data.getEmails() == null) {

            } else {
                emails = data.getEmails();
                Constants.emailList = emails;

            }
            if (data.getSign_up_forms() == null) {
            } else {
                signup_forms = data.getSign_up_forms();
                Constants.formsList = signup_forms;

            }

            // Copied unconditionally, so a null gallery background also replaces the shared value.
            Constants.gallery_BackgroundColor = mHotel.getGallery_background();
            // The pager shows one page per URL from getImageUrls, and it is rebuilt each time the
            // hotel callback succeeds.
            adapter = new ViewPagerAdapter(TemplateHome5.this, mHotel.getImageUrls());
            mPager.setAdapter(adapter);

            mPager.startAutoScroll();
            mPager.setInterval(3000);
            mPager.setCycle(true);
            
            // The indicator is bound last, after the pager has its adapter and paging settings.
            mPagerIndicator.setViewPager(mPager);
            Utill.showAd(TemplateHome5.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
        }

        @Override
        public void error(Exception error) {

        }
    };

    @Override
    public void onLoadFinished(Loader<WebResponse> loader, WebResponse response) {

        // Stores each result by loader id, casting to the type that id requests. Finishing
        // categories (id 1) starts items (id 2) with forceLoad so that the fetch begins at once,
        // matching the ContentManager chain.
        switch (loader.getId()) {
            case 0:
                mHotel = (Hotel) response.getData();
                break;
            case 1:
                mCategories = (Categories) response.getData();
                getSupportLoaderManager().initLoader(2, null,
                                this).forceLoad();
                break;
            case 2:
                mItems = (TopCategoryItems) response.getData();
                break;

            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<WebResponse> loader) {

    }

    /**
     * Stores the categories and only then asks for items, because the items callback needs
     * mCategories to build the menu and the first fragment.
     */
    private ContentManager.Callback<Categories> mCategoriesCallback =
                    new ContentManager.Callback<Categories>() {

                        @Override
                        public void success(Categories data) {
                            mCategories = data;
                            mContentManager.getItems(mItemsCallback);

                        }

                        @Override
                        public void error(Exception error) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(TemplateHome5.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    };

    private ContentManager.Callback<TopCategoryItems> mItemsCallback =
                    new ContentManager.Callback<TopCategoryItems>() {

                        // Final step of the chain; both mCategories and mItems are set by the time
                        // this runs.
                        @Override
                        public void success(TopCategoryItems data) {
                            progressBar.setVisibility(View.GONE);
                            mItems = data;

                            // Runs before the fragment is added, so the toolbar, buttons and
                            // category menu are wired from whatever mHotel holds now.
                            setActionBarCustom();

                            // Seeds both level stacks with the top-level lists, so each holds one
                            // entry after the first load.
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());

                            setAdapter(mCategories.getCategories(), mItems.getItems());
                            // setActionBarCustom already installed the category menu, and this
                            // call replaces that listener with an identical one.
                            setUpCategoryMenu();
                        }

                        @Override
                        public void error(Exception error) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(TemplateHome5.this, R.string.load_failed, Toast.LENGTH_LONG).show();
                        }
                    };

    /**
     * Builds one flat label list, category names followed by item names, and sets a nav button
     * listener that shows them in a QuickAction. Each call replaces the earlier listener, and the
     * list is captured when it is built, not on tap.
     */
    private void setUpCategoryMenu() {
        final ArrayList<String> navigationList = new java.util.ArrayList<String>();
        for (int i = 0; i < mCategories.getCategories().size(); i++) {
            navigationList.add(mCategories.getCategories().get(i).getName());
        }
        for (int i = 0; i < mItems.getItems().size(); i++) {
            navigationList.add(mItems.getItems().get(i).getName());
        }
        navBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new dropdown is built from the captured labels on every tap.
                QuickAction quickAction = new QuickAction(TemplateHome5.this, QuickAction.VERTICAL);
                ActionItem summaryItem;

                for (int i = 0; i < navigationList.size(); i++) {

                    summaryItem = new ActionItem(1, navigationList.get(i), null);
                    quickAction.addActionItem(summaryItem);
                }

                quickAction.show(v);
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // Entries list the categories first, then the top-level items
                        if (pos <= (mCategories.getCategories().size() - 1)) {
                            // Resets both level stacks to the top level and trims the back stack
                            // to the home entry before pushing the chosen category. This keeps the
                            // stack at no more than home plus one category.
                            listCategories.clear();
                            listItems.clear();
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());
                            clearBackStack();
                            // Passing false shows the header pager and also turns on the nav and
                            // back buttons for the new level.
                            hideViewPager(false);
                            FragmentTransaction ft =
                                            getSupportFragmentManager().beginTransaction();
                            HomeFragment5 f = new HomeFragment5();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Sub_Category", mCategories.getCategories().get(
                                            pos));
                            // Type 1 with key "Sub_Category" opens one category, while setAdapter
                            // uses type 0 with keys "Category" and "Items" for the home view.
                            bundle.putSerializable("type", 1);

                            f.setArguments(bundle);
                            ft.replace(R.id.frame, f).addToBackStack(null).commit();
                        }
                        if (pos > (mCategories.getCategories().size() - 1)) {
                            // Example: with 3 categories and 2 items, positions 0 to 2 are
                            // categories and positions 3 and 4 are items; pos 4 gives posItem 4 -
                            // 3 = 1. With no categories, size - 1 is -1, so every position lands
                            // in this branch.
                            int posItem = pos - mCategories.getCategories().size();
                            ItemDetailsFragmentTemplate5.getInstance(mItems.getItems().get(posItem));

                            // The banner and its indicator are hidden before the item detail
                            // opens.
                            hideAd();

                            Utill.openDetail1(mItems.getItems().get(posItem), TemplateHome5.this,
                                            new ItemDetailsFragmentTemplate5());

                           
                        }
                    }
                });
            }
        });

    }

    /**
     * Pops until only one entry, the home fragment from setAdapter, is left. The immediate pop is
     * needed because the loop re-reads the count each pass; an asynchronous pop would leave the
     * count unchanged inside the loop. An empty stack is left alone.
     */
    private void clearBackStack() {

        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Pushes the home HomeFragment5, bundling the static mCategories and mItems.
     */
    private void setAdapter(List<Category> categories,
                    List<? extends CategoryItem> list) {


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomeFragment5 f = new HomeFragment5();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Category", mCategories);
        bundle.putSerializable("Items", mItems);
        bundle.putSerializable("type", 0);

        f.setArguments(bundle);
        // Adding even the home fragment to the back stack makes it entry one. This is why
        // clearBackStack stops at one and why onBack finishes the activity at zero.
        ft.replace(R.id.frame, f).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        onBack();



    }

    /**
     * Runs the framework back step first, then adjusts the views to the new stack depth. Example:
     * with home plus one category on the stack, back pops to a count of 1 and hides the nav and
     * back buttons; with only home left, back pops it, the count becomes 0, and the activity
     * finishes.
     */
    private void onBack() {
        // This runs first, so the count and fragment lookup below see the stack after this back
        // step.
        super.onBackPressed();

        int count = getSupportFragmentManager().getBackStackEntryCount();


        // Only a fragment tagged "Item_Detail" counts here, and the cast requires that tag to be
        // used only for ItemDetailsFragmentTemplate5.
        ItemDetailsFragmentTemplate5 myFragment =
                        (ItemDetailsFragmentTemplate5) getSupportFragmentManager()
                                        .findFragmentByTag("Item_Detail");


        if (myFragment != null && myFragment.isVisible()) {
            mPagerLayout.setVisibility(View.GONE);

        } else {
            // Sent through LocalBroadcastManager, so only receivers inside this app process that
            // are registered for "custom-event-name" get it.
            final Intent intent = new Intent("custom-event-name");
            intent.putExtra("message", "This is my message!");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            mPagerLayout.setVisibility(View.VISIBLE);
        }

        // Below the root, both buttons are shown. At the root they are hidden. With nothing left,
        // the screen closes.
        if (count > 1) {
            mBackBtn.setVisibility(View.VISIBLE);
            navBtn.setVisibility(View.VISIBLE);
        } else if (count == 1) {
            navBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
        } else {
            finish();
        }
    }


    /**
     * Hides the web banner and its indicator together.
     */
    public void hideAd() {
        mWebViewBannerContainer.setVisibility(View.GONE);
        mPagerIndicatorWebView.setVisibility(View.GONE);
    }
    
    /**
     * true hides the header pager and false shows it. In both cases nav and back become visible,
     * because callers are moving below the root.
     */
    public void hideViewPager(boolean hide){
        if(hide){
            mPagerLayout.setVisibility(View.GONE);
        }else{
            mPagerLayout.setVisibility(View.VISIBLE);
        }
         navBtn.setVisibility(View.VISIBLE);
         mBackBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Configures the toolbar and action buttons from mHotel. Each optional feature's button is
     * shown and wired only when the hotel enables it, and otherwise hidden.
     */
    public void setActionBarCustom() {

        // Picasso loads the logo asynchronously into the home button and shows the launcher icon
        // until the image arrives.
        Picasso.with(this).load(mHotel.getLogoUrl()).placeholder(R.drawable.ic_launcher)
                        .into(homeBtn);
        mNotification = (ImageView) findViewById(R.id.notification);
        // One badge is attached to the notification icon, and the same instance goes to the click
        // handler so the badge can be updated there.
        final BadgeView badge = new BadgeView(this, mNotification);
        Utill.showBadge(this, mNotification, badge);

        mNotification.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Utill.navigateToNotification(TemplateHome5.this, mNotification, badge);
            }
        });
        
        setUpCategoryMenu();

        if (mHotel.getLogo_background() == null) {

        } else {
            // The logo background must be a string that Color.parseColor accepts, such as #RRGGBB
            // or #AARRGGBB; anything else throws IllegalArgumentException.
            homeBtn.setBackgroundColor(Color.parseColor(mHotel.getLogo_background()));
        }

        // Runs on every touch event of the logo, not just a completed tap. Each event trims the
        // stack to the home entry, and a count of 1 then restores the root layout; a count of 0
        // changes no views.
        homeBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                clearBackStack();
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 1) {
                    mBackBtn.setVisibility(View.VISIBLE);
                    mPagerLayout.setVisibility(View.GONE);
                    navBtn.setVisibility(View.VISIBLE);
                    
                } else if (count == 1) {
                    navBtn.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                    if (mPagerLayout.getVisibility() != View.VISIBLE) {
                        // As in onBack: the home row, measured while a detail hid the header, is rebuilt at its height.
                        LocalBroadcastManager.getInstance(TemplateHome5.this).sendBroadcast(new Intent("custom-event-name"));
                    }
                    mPagerLayout.setVisibility(View.VISIBLE);
                }

                // Returning false leaves the event unconsumed, so the view's other handling of the
                // touch still runs.
                return false;
            }
        });


        Utill.setScreenBackground(TemplateHome5.this, mHotel.getGallery_background());

        if (mHotel.isEnable_registration() == true) {

            userbtn.setVisibility(View.VISIBLE);

            userbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The order of these labels sets the positions handled in the switch below: 0
                    // is login or logout, 1 is create and 2 is update.
                    ArrayList<String> sortList = new ArrayList<String>();

                    String userName = prefs.getString("guestName", "");

                    // getString returns "" when the key is missing, so any non-empty stored name
                    // counts as logged in and its label becomes "Logout " plus that name.
                    if (userName.compareTo("") != 0) {
                        isLoggedin = true;
                        sortList.add("Logout " + userName);

                    } else {
                        isLoggedin = false;
                        sortList.add("Login User");
                    }

                    sortList.add("Create User");
                    sortList.add("Update User");

                    QuickAction quickAction =
                                    new QuickAction(TemplateHome5.this, QuickAction.VERTICAL);
                    ActionItem summaryItem;
                    for (int i = 0; i < sortList.size(); i++) {

                        summaryItem = new ActionItem(1, sortList.get(i), null);
                        quickAction.addActionItem(summaryItem);
                    }

                    quickAction.show(v);

                    quickAction
                                    .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                                        public void onItemClick(QuickAction source, int pos,
                                                        int actionId) {
                                            switch (pos) {
                                                case 0:
                                                    if (isLoggedin) {


                                                        new AlertDialog.Builder(TemplateHome5.this)
                                                                        .setTitle("Logout User ")
                                                                        .setMessage(
                                                                                        "Are you sure you want to Log out?")
                                                                        .setPositiveButton(
                                                                                        android.R.string.yes,
                                                                                        new DialogInterface.OnClickListener() {

                                                                                            public void onClick(
                                                                                                            DialogInterface dialog,
                                                                                                            int which) {
                                                                                                // Logout writes empty strings to every session and
                                                                                                // notification key, not removing them, so later
                                                                                                // reads with a "" default see the same value as
                                                                                                // missing keys.
                                                                                                SharedPreferences.Editor editor =
                                                                                                                prefs.edit();
                                                                                                editor.putString(
                                                                                                                "email",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "userId",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "guestName",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "notifyWithinFence",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "guestPhone",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "notifyAlways",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "notifyCheckedIn",
                                                                                                                "");
                                                                                                editor.putString(
                                                                                                                "notifyNever",
                                                                                                                "");
                                                                                                // commit writes synchronously, so the cleared values
                                                                                                // are on disk before the menu refresh below reads
                                                                                                // them.
                                                                                                editor.commit();
                                                                                                // The action bar menu is refreshed only on API level
                                                                                                // 11 and above.
                                                                                                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                                                                                    Constants.refreshActionBarMenu(TemplateHome5.this);
                                                                                                }
                                                                                            }
                                                                                        })
                                                                        .setNegativeButton(
                                                                                        android.R.string.no,
                                                                                        new DialogInterface.OnClickListener() {

                                                                                            public void onClick(
                                                                                                            DialogInterface dialog,
                                                                                                            int which) {
                                                                                            }
                                                                                        })
                                                                        .setIcon(android.R.drawable.ic_dialog_alert)
                                                                        .show();
                                                    } else {

                                                        setupLoginActivity();

                                                    }
                                                    break;

                                                case 1:
                                                    createUserActivity();
                                                    break;
                                                case 2:
                                                    // A non-empty "emailUpdate" goes straight to
                                                    // UpdateUser; otherwise the user logs in first with
                                                    // the "UPDATE" flag.
                                                    if (prefs.getString("emailUpdate", "")
                                                                    .compareTo("") != 0) {

                                                        updateUserActivity();
                                                    } else {

                                                        setupLoginUpdateActivity();
                                                    }
                                                    break;


                                                default:
                                                    break;
                                            }
                                        }
                                    });
                }
            });
        } else {
            userbtn.setVisibility(View.GONE);

        }


        if (mHotel.isEnable_sharing() == true) {
            sharebtn.setVisibility(View.VISIBLE);
            sharebtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Utill.ShareMessage receives the whole hotel object.
                    Utill.ShareMessage(mHotel, TemplateHome5.this);
                }
            });
        } else {
            sharebtn.setVisibility(View.GONE);

        }
        // The postcard button is shown only when the URL list is non-null and has at least one
        // entry.
        if (mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size() > 0) {
            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(TemplateHome5.this, PostcardActivity.class);
                    // The whole hotel travels as the "Hotel" extra, so PostcardActivity gets the
                    // postcard URLs without another fetch.
                    mainIntent.putExtra("Hotel", mHotel);
                    startActivity(mainIntent);
                }
            });
        } else {
            postCard.setVisibility(View.GONE);
        }
        
        // A null or empty survey URL hides the icon; otherwise the URL opens in WebViewActivity as
        // the "link" extra.
        if ((mHotel.getSurvey_url() != null) && !mHotel.getSurvey_url().isEmpty()) {
            survayIcon.setVisibility(View.VISIBLE);
            survayIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TemplateHome5.this, WebViewActivity.class);
                    intent.putExtra("link", mHotel.getSurvey_url());
                    startActivity(intent);

                }
            });
        } else {
            survayIcon.setVisibility(View.GONE);
        }
        // When emails are enabled, only the listener is set, and the button keeps the visibility
        // given by the layout.
        if (mHotel.isEnable_emails() == true) {

            mailbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dropdown positions follow the emails list order, so pos indexes straight
                    // back into it for the extras.
                    if (emails != null && emails.size() > 0) {

                        QuickAction quickAction =
                                        new QuickAction(TemplateHome5.this, QuickAction.VERTICAL);
                        ActionItem summaryItem;

                        for (int i = 0; i < emails.size(); i++) {
                            String title = emails.get(i).getTitle_content();
                            summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }
                        quickAction.show(v);
                        quickAction
                                        .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                                            @Override
                                            public void onItemClick(QuickAction source,
                                                            int pos, int actionId) {
                                                Intent emailIntent =
                                                                new Intent(TemplateHome5.this,
                                                                                EmailActivity.class);
                                                // The position goes out as "menuItemID" alongside
                                                // the email object and its title.
                                                emailIntent.putExtra("menuItemID", pos);
                                                emailIntent.putExtra("EmailObject",
                                                                emails.get(pos));
                                                emailIntent.putExtra("title", emails.get(pos)
                                                                .getTitle_content());
                                                startActivity(emailIntent);

                                            }
                                        });

                    } else {
                        new AlertDialog.Builder(TemplateHome5.this)
                                        .setTitle("Emails ")
                                        .setMessage("No Emails found!")
                                        .setPositiveButton(android.R.string.ok,
                                                        new DialogInterface.OnClickListener() {

                                                            public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                dialog.cancel();
                                                            }
                                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }
            });
        } else {
            mailbtn.setVisibility(View.GONE);
        }
        // The forms button mirrors the mail button, but reads signup_forms and shows the button
        // explicitly.
        if (mHotel.isEnable_forms() == true) {

            formbtn.setVisibility(View.VISIBLE);
            formbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (signup_forms != null && signup_forms.size() > 0) {

                        QuickAction quickAction =
                                        new QuickAction(TemplateHome5.this, QuickAction.VERTICAL);
                        ActionItem summaryItem;

                        for (int i = 0; i < signup_forms.size(); i++) {
                            String title = signup_forms.get(i).getTitle();
                            summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }
                        quickAction.show(v);
                        quickAction
                                        .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                                            @Override
                                            public void onItemClick(QuickAction source,
                                                            int pos, int actionId) {
                                                Intent formIntent =
                                                                new Intent(TemplateHome5.this,
                                                                                FormsActivity.class);
                                                // The form is identified only by its list position,
                                                // "formItemID", and its title; the Forms object
                                                // itself is not passed.
                                                formIntent.putExtra("formItemID", pos);
                                                formIntent.putExtra("formtitle",
                                                                signup_forms.get(pos).getTitle());
                                                startActivity(formIntent);

                                            }
                                        });


                    } else {
                        new AlertDialog.Builder(TemplateHome5.this)
                                        .setTitle("Forms ")
                                        .setMessage("No Forms found!")
                                        .setPositiveButton(android.R.string.ok,
                                                        new DialogInterface.OnClickListener() {

                                                            public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                dialog.cancel();
                                                            }
                                                        })
                                        .setIcon(android.R.drawable.ic_dialog_alert).show();
                    }
                }
            });
        } else {
            formbtn.setVisibility(View.GONE);
        }
    }

    private void updateUserActivity() {
        Intent update;
        update = new Intent(TemplateHome5.this, UpdateUser.class);
        startActivity(update);

    }

    /**
     * The "from" extra tells LoginUserActivity whether this is a plain login ("LOGIN") or a login
     * before updating ("UPDATE").
     */
    private void setupLoginActivity() {
        Intent i = new Intent(TemplateHome5.this, LoginUserActivity.class);
        i.putExtra("from", "LOGIN");
        startActivity(i);
    }

    private void setupLoginUpdateActivity() {
        Intent i = new Intent(TemplateHome5.this, LoginUserActivity.class);
        i.putExtra("from", "UPDATE");
        startActivity(i);
    }

    /**
     * Opens account creation with no extras.
     */
    private void createUserActivity() {
        Intent i = new Intent(TemplateHome5.this, CreateUserActivity.class);
        startActivity(i);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only delegates to the framework; this screen's data is rebuilt by the fetches in
        // onCreate.
        super.onRestoreInstanceState(savedInstanceState);

    }


    /**
     * Leaves outState untouched.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

}

/*
 * Home screen activity that loads hotel settings, categories and top items through ContentManager
 * and builds the home UI from them. onCreate requests the hotel and the categories; the categories
 * callback then requests the items, and the items callback hides the progress bar, wires the
 * toolbar buttons from the hotel flags, records the lists and puts a HomeFragment4 into the frame
 * container as the root back-stack entry. A navigation menu lists category names first and item
 * names after, so a menu position either opens a sub-category fragment or an item detail. The
 * fragment back-stack count drives visibility throughout: a count of 1 means only the root home
 * fragment is shown, so the back and nav buttons are hidden, and a count of 0 finishes the
 * activity. The static fields mHotel, mCategories, mItems, listCategories and listItems hold the
 * loaded data for the life of the process.
 */
package com.belnonex.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.HotelLoader;
import com.belnonex.app.connection.WebResponse;
import com.belnonex.app.customViews.AutoPagingViewPager;
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.dropdown.ActionItem;
import com.belnonex.app.dropdown.QuickAction;
import com.belnonex.app.fragments.HomeFragment4;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate4;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TemplateHome4 extends AppCompatActivity implements LoaderManager.LoaderCallbacks<WebResponse> {

    /**
     * Recomputed each time the user menu opens, from whether the "guestName" preference is
     * non-empty, and read by that menu's handler to choose between login and logout at position 0.
     */
    private boolean isLoggedin = false;
    /**
     * Replaced with empty lists in onCreate; after the items load, and again after each category
     * pick, each list holds exactly one entry: the current category list or item list.
     */
    public static List<List<Category>> listCategories;
    public static List<List<? extends CategoryItem>> listItems;
    public ImageView userbtn, homeBtn, formbtn, sharebtn, mailbtn, navBtn, mNotification;

    /**
     * Starts as an empty Hotel created in onCreate and is replaced when the hotel callback or
     * loader 0 delivers data.
     */
    public static Hotel mHotel;
    public static Categories mCategories;
    public static TopCategoryItems mItems;
    public ImageView mBackBtn;
    /**
     * The banner views; hideAd hides the container and the indicator, and onPause stops the
     * banner's automatic paging.
     */
    private ViewPagerIndicator mPagerIndicatorWebView;
    private FrameLayout mWebViewBannerContainer;
    private AutoPagingViewPager mWebViewBanner;
    private ContentManager mContentManager;
    private ImageView mLogo;
    ProgressBar progressBar, logo_bar;
    private Toolbar mToolbar;
    private RelativeLayout mPagerLayout;
    private ImageView postCard, survayIcon;
    private Button btn;
    SharedPreferences prefs;
    /**
     * Assigned only when the fetched hotel has a non-null email list; the mail button menu reads
     * its size and entries by position.
     */
    private List<Emails> emails;
    /**
     * Assigned only when the fetched hotel has non-null sign-up forms; the form button menu
     * indexes it by the chosen menu position.
     */
    public List<Forms> signup_forms;

    @Override
    public void onPause() {
        super.onPause();
        // Paging is stopped on every pause; nothing in this class starts it again on resume.
        mWebViewBanner.stopPaging();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template4);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        // "#00000000" has alpha 00, so the toolbar is fully transparent and the screen background
        // shows through.
        mToolbar.setBackgroundColor(Color.parseColor("#00000000"));

        mPagerLayout = (RelativeLayout) findViewById(R.id.pager_layout);
        mPagerIndicatorWebView = (ViewPagerIndicator) findViewById(R.id.indicatorwebview);
        mWebViewBannerContainer = (FrameLayout) findViewById(R.id.banner_container);
        mWebViewBanner = (AutoPagingViewPager) findViewById(R.id.bannerpager);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userbtn = (ImageView) findViewById(R.id.userbtn);
        homeBtn = (ImageView) findViewById(R.id.homebtn);
        formbtn = (ImageView) findViewById(R.id.formbtn);
        sharebtn = (ImageView) findViewById(R.id.sharebtn);
        mailbtn = (ImageView) findViewById(R.id.mailbtn);
        mLogo = (ImageView) findViewById(R.id.appicon);
        navBtn = (ImageView) findViewById(R.id.navbtn);
        postCard = (ImageView) findViewById(R.id.post_card);
        survayIcon = (ImageView) findViewById(R.id.survay_icon);
        logo_bar = (ProgressBar) findViewById(R.id.progressBarLogo);
        mBackBtn = (ImageView) findViewById(R.id.back_button);
        mBackBtn.setVisibility(View.VISIBLE);
        Utill.setMessageView((TextView) findViewById(R.id.message), TemplateHome4.this);
        // Fresh lists on every creation, so no entries left in the static fields by an earlier
        // instance survive.
        listCategories = new LinkedList<>();
        listItems = new LinkedList<>();
        Log.e("xxx", "FROM FORM");
        Constants.fromForms = false;
        // No fragment is on the back stack yet, so both buttons start hidden; onBack, the home
        // button and hideViewPager show them again once the count exceeds 1.
        navBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);
        mHotel = new Hotel();
        mContentManager = new ContentManager(this);
        // The hotel and category requests are issued together; only the category callback starts
        // the item request, so the item callback always runs after mCategories is set.
        mContentManager.getHotel(mHotelCallback);
        mContentManager.getCategories(mCategoriesCallback);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });

    }

    /**
     * Copies the menu colours, the email list and the sign-up forms into Constants only when each
     * value is non-null, so earlier Constants values persist when the hotel omits them; the
     * gallery background is copied even when it is null.
     */
    public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
        @Override
        public void success(Hotel data) {

            mHotel = data;
            if(data.getMenu_background()!=null){
                Constants.menu_BackgroundColor = data.getMenu_background();
            }
            if(data.getMenu_items_color()!=null){
                Constants.menu_itemBackground = data.getMenu_items_color();
            }
            if(data.getEmails()!=null){
                emails = data.getEmails();
                Constants.emailList=emails;
            }
            if(data.getSign_up_forms()!=null){
                signup_forms = data.getSign_up_forms();
                Constants.formsList=signup_forms;
            }
            Constants.gallery_BackgroundColor = mHotel.getGallery_background();
            Utill.showAd(TemplateHome4.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
        }

        // Errors are ignored, so mHotel keeps the empty Hotel from onCreate and emails and
        // signup_forms stay unassigned.
        @Override
        public void error(Exception error) {

        }
    };

    /**
     * Stores the categories first and only then asks for the items, which is what lets the item
     * callback and setUpCategoryMenu read mCategories safely.
     */
    private ContentManager.Callback<Categories> mCategoriesCallback = new ContentManager.Callback<Categories>() {
        @Override
        public void success(Categories data) {
            mCategories = data;
            mContentManager.getItems(mItemsCallback);
        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome4.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Final step of the load chain: the toolbar, the root fragment and the navigation menu are all
     * built here, once both categories and items are known.
     */
    private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
        @Override
        public void success(TopCategoryItems data) {
            progressBar.setVisibility(View.GONE);
            mItems = data;
            // Reads mHotel as it stands when the items arrive, so every hotel-driven button is
            // configured from that object.
            setActionBarCustom();
            // One entry each, leaving both lists with size 1 for the root screen.
            listCategories.add(mCategories.getCategories());
            listItems.add(mItems.getItems());
            setAdapter(mCategories.getCategories(), mItems.getItems());
            // setActionBarCustom has already called this; the second call rebuilds the name list
            // and replaces the nav button listener with an equivalent one.
            setUpCategoryMenu();


        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome4.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Loads the hotel logo into mLogo with Picasso and hides the logo progress bar whether the
     * load succeeds or fails, so the spinner never stays up.
     */
    private void setLogoImage() {
        Picasso.with(TemplateHome4.this).load(mHotel.getLogoUrl()).into(mLogo, new com.squareup.picasso.Callback() {
            @Override
            public void onError() {
                logo_bar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess() {
                logo_bar.setVisibility(View.GONE);

            }
        });

    }


    /**
     * Maps loader ids to HotelLoader request types: 0 hotel, 1 categories, 2 items, each with -1
     * as the third argument; any other id returns null.
     */
    @Override
    public Loader<WebResponse> onCreateLoader(int id, Bundle args) {
        HotelLoader loader = null;
        switch (id) {
            case 0:
                loader = new HotelLoader(this, HotelLoader.eRequestType.HOTEL, -1);
                break;
            case 1:
                loader = new HotelLoader(this, HotelLoader.eRequestType.CATEGORIES, -1);
                break;
            case 2:
                loader = new HotelLoader(this, HotelLoader.eRequestType.ITEMS, -1);
                break;
        }
        return loader;
    }

    /**
     * Stores loader results into the same static fields the ContentManager callbacks use; id 1
     * chains loader 2 with forceLoad, mirroring the categories-then-items order, but these results
     * do not rebuild any UI.
     */
    @Override
    public void onLoadFinished(Loader loader, WebResponse response) {
        switch (loader.getId()) {
            case 0:
                mHotel = (Hotel) response.getData();
                break;
            case 1:
                mCategories = (Categories) response.getData();
                getSupportLoaderManager().initLoader(2, null, this).forceLoad();
                break;
            case 2:
                mItems = (TopCategoryItems) response.getData();
                break;
        }


    }

    @Override
    public void onLoaderReset(Loader<WebResponse> loader) {

    }

    /**
     * Builds one menu list with every category name followed by every top item name; with 3
     * categories and 2 items it has 5 entries, positions 0 to 2 being categories and 3 to 4 items.
     */
    private void setUpCategoryMenu() {
        final ArrayList<String> navigationList = new ArrayList<>();
        for (int i = 0; i < mCategories.getCategories().size(); i++) {
            navigationList.add(mCategories.getCategories().get(i).getName());
        }

        for (int i = 0; i < mItems.getItems().size(); i++) {

            navigationList.add(mItems.getItems().get(i).getName());
        }
        navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new QuickAction is built on each click from the names captured when this
                // method ran, so the menu reflects the data of the last setUpCategoryMenu call.
                final QuickAction quickAction = new QuickAction(TemplateHome4.this, QuickAction.VERTICAL);
                for (int i = 0; i < navigationList.size(); i++) {

                    ActionItem summaryItem = new ActionItem(1, navigationList.get(i), null);
                    quickAction.addActionItem(summaryItem);

                }
                quickAction.show(view);

                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {

                        // Categories come first in the menu, followed by the top items
                        if (pos <= mCategories.getCategories().size() - 1) {
                            // Resets the shared lists to the single top-level entry before showing
                            // the new category, so they do not grow with each pick.
                            listCategories.clear();
                            listItems.clear();
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());
                            // Trims the back stack to the root home fragment first, so after the
                            // commit below the count is 2 and back returns straight to the root.
                            clearBackStack();
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

                            HomeFragment4 f = new HomeFragment4();

                            Bundle bundle = new Bundle();

                            // The chosen Category is passed under "Sub_Category" with type 1,
                            // while the root fragment from setAdapter receives the whole data sets
                            // with type 0.
                            bundle.putSerializable("Sub_Category", mCategories.getCategories().get(pos));
                            bundle.putSerializable("type", 1);
                            f.setArguments(bundle);
                            ft.replace(R.id.frame, f).addToBackStack(null).commit();
                        }


                        if (pos > mCategories.getCategories().size() - 1) {
                            // Turns the menu position into an item index: with 3 categories, pos 4
                            // gives child_pos 1, the second top item.
                            int child_pos = pos - mCategories.getCategories().size();
                            ItemDetailsFragmentTemplate4.getInstance(mItems.getItems().get(child_pos));
                            // Hides the banner before the item detail is opened.
                            hideAd();
                            Utill.openDetail1(mItems.getItems().get(child_pos), TemplateHome4.this, new ItemDetailsFragmentTemplate4());
                        }
                    }
                });

            }
        });
    }

    /**
     * Pops entries synchronously until only one remains, leaving the root home fragment; with 4
     * entries it pops three times, and with 0 or 1 the loop does not run. popBackStackImmediate
     * updates the count before each check, which keeps the loop finite.
     */
    private void clearBackStack() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * The parameters are not read; the fragment receives the whole mCategories and mItems objects
     * under "Category" and "Items", with type 0 marking the root screen.
     */
    private void setAdapter(List<Category> categories, List<? extends CategoryItem> items) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        HomeFragment4 f = new HomeFragment4();

        Bundle bundle = new Bundle();
        bundle.putSerializable("Category", mCategories);
        bundle.putSerializable("Items", mItems);
        bundle.putSerializable("type", 0);
        f.setArguments(bundle);
        // Adding the root fragment to the back stack makes it entry 1, which is why the other code
        // treats a count of 1 as the home screen and 0 as nothing left to show.
        ft.replace(R.id.frame, f).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // The system back key and the on-screen back button share onBack, so both update the
        // button and pager visibility the same way.
        onBack();
    }

    /**
     * super.onBackPressed pops the top fragment immediately, or finishes the activity when the
     * back stack is empty, and the count is read afterwards. Example: root plus one category
     * fragment gives count 2, back leaves 1 and hides both buttons; back again leaves 0 and finish
     * is called.
     */
    private void onBack() {
        super.onBackPressed();
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // The pager stays hidden while the fragment tagged "Item_Detail" is still visible after
        // the pop, and is shown on any other screen.
        ItemDetailsFragmentTemplate4 myFragment = (ItemDetailsFragmentTemplate4) getSupportFragmentManager().findFragmentByTag("Item_Detail");
        if (myFragment != null && myFragment.isVisible()) {
            mPagerLayout.setVisibility(View.GONE);
        } else {
            mPagerLayout.setVisibility(View.VISIBLE);

        }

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
     * Hides the banner container and its page indicator; nothing in this class shows them again.
     */
    public void hideAd() {
        mWebViewBannerContainer.setVisibility(View.GONE);
        mPagerIndicatorWebView.setVisibility(View.GONE);
    }

    /**
     * Hides the pager and shows the nav and back buttons, matching the state onBack sets for a
     * count above 1.
     */
    public void hideViewPager() {
        mPagerLayout.setVisibility(View.GONE);
        navBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Configures the whole toolbar from mHotel: logo, notification badge, navigation menu, home
     * button, background, and the user, share, postcard, survey, mail and form buttons, each shown
     * or hidden by its hotel flag or data.
     */
    public void setActionBarCustom() {
        // The home button shows the hotel logo, with the launcher icon as placeholder until the
        // image loads.
        Picasso.
                with(TemplateHome4.this).
                load(mHotel.getLogoUrl()).
                placeholder(R.drawable.ic_launcher).
                into(homeBtn);

        // set Logo Image
        setLogoImage();
        mNotification = (ImageView) findViewById(R.id.notification);
        // The same badge instance is used to show the count and is handed to
        // navigateToNotification when the icon is tapped.
        final BadgeView badge = new BadgeView(TemplateHome4.this, mNotification);
        Utill.showBadge(TemplateHome4.this, mNotification, badge);
        mNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utill.navigateToNotification(TemplateHome4.this, mNotification, badge);

            }
        });
        setUpCategoryMenu();

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // logo_background must be a valid colour string when present.
        if (mHotel.getLogo_background() != null)
            homeBtn.setBackgroundColor(Color.parseColor(mHotel.getLogo_background()));

        // A touch listener runs on every touch event, not once per tap, so the back stack is
        // trimmed to the root on press and release alike; returning false leaves the event
        // unconsumed. With count 0 no visibility changes.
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
                    mPagerLayout.setVisibility(View.VISIBLE);

                }
                return false;

            }
        });
        // The gallery background colour from the hotel is applied to the screen behind the
        // fragments.
        Utill.setScreenBackground(TemplateHome4.this, mHotel.getGallery_background());

        if (mHotel.isEnable_registration()) {
            userbtn.setVisibility(View.VISIBLE);

            userbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    // An empty "guestName" preference means no guest is logged in, and the first
                    // menu entry becomes "Login User" instead of "Logout <name>".
                    String userName = prefs.getString("guestName", "");

                    final ArrayList<String> sortList = new ArrayList<>();
                    if (userName.compareTo("") != 0) {
                        isLoggedin = true;
                        sortList.add("Logout " + userName);
                    } else {
                        isLoggedin = false;
                        sortList.add("Login User");
                    }
                    sortList.add("Create User");
                    sortList.add("Update User");


                    final QuickAction quickAction = new QuickAction(TemplateHome4.this, QuickAction.VERTICAL);
                    for (int i = 0; i < sortList.size(); i++) {

                        ActionItem summaryItem = new ActionItem(1, sortList.get(i), null);
                        quickAction.addActionItem(summaryItem);
                    }
                    quickAction.show(view);

                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                            // Positions follow sortList: 0 is login or logout, 1 create user, 2
                            // update user.
                            switch (pos) {
                                case 0:
                                    if (!isLoggedin) {
                                        setupLoginActivity();
                                    } else {
                                        new AlertDialog.Builder(TemplateHome4.this)
                                                .setTitle("Logout User ")
                                                .setMessage("Are you sure you want to Log out?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Logout writes empty strings to each stored key
                                                        // rather than removing them, and empty "guestName"
                                                        // is what makes the next menu offer login; commit
                                                        // writes synchronously before the action bar
                                                        // refresh.
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("email", "");
                                                        editor.putString("userId", "");
                                                        editor.putString("guestName", "");
                                                        editor.putString("notifyWithinFence", "");
                                                        editor.putString("guestPhone", "");
                                                        editor.putString("notifyAlways", "");
                                                        editor.putString("notifyCheckedIn", "");
                                                        editor.putString("notifyNever", "");
                                                        editor.commit();

                                                        // The action bar menu refresh runs only on API level
                                                        // 11 and above.
                                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
                                                            Constants.refreshActionBarMenu(TemplateHome4.this);
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }
                                    break;
                                case 1:
                                    createUserActivity();
                                    break;
                                case 2:
                                    // A non-empty "emailUpdate" preference goes straight to
                                    // UpdateUser; otherwise the user logs in first, with "from"
                                    // set to "UPDATE".
                                    if (prefs.getString("emailUpdate", "").compareTo("") != 0) {
                                        updateUserActivity();
                                    } else {
                                        setupLoginUpdateActivity();
                                    }
                                    break;
                            }
                        }
                    });
                }
            });
        } else {
            userbtn.setVisibility(View.GONE);

        }
        if (mHotel.isEnable_sharing()) {
            sharebtn.setVisibility(View.VISIBLE);
            sharebtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utill.ShareMessage(mHotel,TemplateHome4.this);
                }

            });
        } else {
            sharebtn.setVisibility(View.GONE);
        }
        if (mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size() > 0) {
            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(TemplateHome4.this, PostcardActivity.class);
                    mainIntent.putExtra("Hotel", mHotel);
                    startActivity(mainIntent);

                }
            });
        } else {
            postCard.setVisibility(View.GONE);

        }

        if (mHotel.getSurvey_url() != null && !mHotel.getSurvey_url().isEmpty()) {
            survayIcon.setVisibility(View.VISIBLE);
            survayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TemplateHome4.this, WebViewActivity.class);
                    intent.putExtra("link", mHotel.getSurvey_url());
                    startActivity(intent);

                }
            });
        } else {
            survayIcon.setVisibility(View.GONE);

        }

        // When emails are enabled the mail button keeps its layout visibility; only the disabled
        // case changes it.
        if (mHotel.isEnable_emails()) {
            mailbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {


                    // Menu positions match email list indices, so pos selects the Email object and
                    // is also sent as "menuItemID"; an empty or missing list shows a dialog instead
                    // of a menu.
                    if (emails != null && emails.size() > 0) {
                        final QuickAction quickAction = new QuickAction(TemplateHome4.this, QuickAction.VERTICAL);
                        for (int i = 0; i < emails.size(); i++) {

                            String title = emails.get(i).getTitle_content();

                            ActionItem summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }
                        quickAction.show(v);

                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int pos, int actionId) {
                                Intent emailIntent = new Intent(TemplateHome4.this, EmailActivity.class);
                                emailIntent.putExtra("menuItemID", pos);
                                emailIntent.putExtra("EmailObject", emails.get(pos));
                                emailIntent.putExtra("title", emails.get(pos).getTitle_content());
                                startActivity(emailIntent);

                            }
                        });

                    } else {
                        new AlertDialog.Builder(TemplateHome4.this)
                                .setTitle("Emails ")
                                .setMessage("No Emails found!")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }

                }
            });

        } else {
            mailbtn.setVisibility(View.GONE);
        }
        if (mHotel.isEnable_forms()) {

            formbtn.setVisibility(View.VISIBLE);
            formbtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // Menu positions match the sign-up form indices; pos is sent as "formItemID"
                    // with that form's title, and an empty or missing list shows a dialog instead.
                    if (signup_forms != null && signup_forms.size() > 0) {
                        final QuickAction quickAction = new QuickAction(TemplateHome4.this, QuickAction.VERTICAL);
                        for (int i = 0; i < signup_forms.size(); i++) {
                            String title = signup_forms.get(i).getTitle();
                            ActionItem summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }
                        quickAction.show(v);

                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int pos, int actionId) {
                                Intent formIntent = new Intent(TemplateHome4.this, FormsActivity.class);
                                formIntent.putExtra("formItemID", pos);
                                formIntent.putExtra("formtitle", signup_forms.get(pos).getTitle());
                                startActivity(formIntent);
                            }
                        });
                    } else {
                        new AlertDialog.Builder(TemplateHome4.this)
                                .setTitle("Forms ")
                                .setMessage("No Forms found!")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                })
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();
                    }


                }
            });
        } else {
            formbtn.setVisibility(View.GONE);
        }
    }

    private void updateUserActivity() {
        Intent update = new Intent(TemplateHome4.this, UpdateUser.class);
        startActivity(update);
    }

    /**
     * LoginUserActivity is opened with "from" set to "LOGIN", while setupLoginUpdateActivity sends
     * "UPDATE" to the same activity.
     */
    private void setupLoginActivity() {
        Intent i = new Intent(TemplateHome4.this, LoginUserActivity.class);
        i.putExtra("from", "LOGIN");
        startActivity(i);
    }

    private void setupLoginUpdateActivity() {
        Intent i = new Intent(TemplateHome4.this, LoginUserActivity.class);
        i.putExtra("from", "UPDATE");
        startActivity(i);
    }

    private void createUserActivity() {
        Intent i = new Intent(TemplateHome4.this, CreateUserActivity.class);
        startActivity(i);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }
}

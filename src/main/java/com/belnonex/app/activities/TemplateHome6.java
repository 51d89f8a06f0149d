/*
 * Builds the app's home screen: it loads the hotel, its categories and its top category items
 * through ContentManager and turns them into the screen's buttons, menus, banners and first
 * fragment. Hotel and categories are requested together in onCreate, but items are requested only
 * after categories succeed, so the item callback always sees mCategories set. That callback is the
 * one place that builds the toolbar, the first HomeFragment6 and the category menu. The back, home
 * and toolbar-home handlers share one rule tied to the fragment back stack size: more than one
 * entry shows back and navigation and hides the pager, and exactly one shows the pager. The loader
 * callbacks form a second path, keyed by ids 0 to 2, that stores the same data through
 * HotelLoader.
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
import com.belnonex.app.fragments.HomeFragment6;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate6;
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
 * Activity for home template 6. It also receives WebResponse results from loaders, but the screen
 * is built from the ContentManager callbacks further down.
 */
public class TemplateHome6 extends AppCompatActivity implements LoaderManager.LoaderCallbacks<WebResponse> {
    /**
     * Static, so every instance of this activity shares it; onCreate sets it to a blank Hotel and
     * mHotelCallback or loader 0 replaces it.
     */
    public static Hotel mHotel;
    private Toolbar mToolbar;
    /**
     * Set by mCategoriesCallback or loader 1; it must be non-null before the items callback and
     * the category menu read it.
     */
    public static Categories mCategories;
    public static TopCategoryItems mItems;
    private TextView message;
    SharedPreferences prefs;
    private LinearLayout mPagerLayout;
    public ImageView homeBtn;
    public ImageView mBackBtn;
    public ImageView formbtn;
    private ImageView postCard,survayIcon;
    public ImageView mNotification;
    public ImageView mToolBarHomeBtn;
    public ImageView sharebtn;
    public ImageView userbtn;
    public ImageView mailbtn;
    /**
     * Stacks of category lists and item lists, static and so shared by all instances; onCreate
     * replaces them with empty lists, the items callback adds the first level, and the category
     * menu resets them to that single level.
     */
    public static List<List<Category>> listCategories;
    public static List<List<? extends CategoryItem>> listItems;
    public ImageView navBtn;
    AutoScrollViewPager mPager;
    ViewPagerAdapter adapter;
    ProgressBar progressBar;
    private CirclePageIndicator mPagerIndicator;
    private ViewPagerIndicator mPagerIndicatorWebView;
    private FrameLayout mWebViewBannerContainer;
    private AutoPagingViewPager mWebViewBanner;
    private SlideUp slideUp;
    private View sliderView;
    private View dim;


    public List<Forms> signup_forms;



    /**
     * Recomputed on every tap of userbtn from the stored guest name, so it only reflects the state
     * at the moment the user menu was opened.
     */
    private boolean isLoggedin = false;


    /**
     * Stays null unless the hotel data has an email list; the mail button then shows the "No
     * Emails found!" dialog instead of a menu.
     */
    private List<Emails> emails;
    private ContentManager mContentManager;
    private Button btn;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_home6);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        sliderView = findViewById(R.id.slideView);
        dim = findViewById(R.id.dim);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        // In #AARRGGBB form the alpha byte is 00, so the toolbar is fully transparent and the
        // layout behind it shows through.
        int actionBarColor = Color.parseColor("#00000000");
        mToolbar.setBackgroundColor(actionBarColor);

        // The slide panel starts hidden and anchored to the top. Its listener fades the dim view
        // as the panel moves.
        slideUp = new SlideUp.Builder(sliderView)
                .withListeners(new SlideUp.Listener.Events() {
                    @Override
                    public void onSlide(float percent) {
                        // The percent value runs from 0 to 100 and maps to alpha from 1 down to 0;
                        // for example 25 gives 1 - 0.25 = 0.75, and 100 gives 0.
                        dim.setAlpha(1 - (percent / 100));
                    }

                    @Override
                    public void onVisibilityChanged(int visibility) {
                    }
                })
                .withStartGravity(Gravity.TOP)
                .withLoggingEnabled(true)
                .withStartState(SlideUp.State.HIDDEN).build();


        mPager = (AutoScrollViewPager) findViewById(R.id.view_pager);
        mPagerIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mPagerLayout=(LinearLayout)findViewById(R.id.pager_layout);
        mPagerIndicatorWebView=(ViewPagerIndicator)findViewById(R.id.indicatorwebview);
        mWebViewBannerContainer=(FrameLayout) findViewById(R.id.banner_container);
        mWebViewBanner=(AutoPagingViewPager) findViewById(R.id.bannerpager);

		// prefs holds the guest login data read and cleared by the user menu built in
		// setActionBarCustom.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        userbtn=(ImageView)findViewById(R.id.userbtn);
        mToolBarHomeBtn=(ImageView)findViewById(R.id.toolbar_homebtn);
		homeBtn = (ImageView) findViewById(R.id.homebtn);
		formbtn = (ImageView) findViewById(R.id.formbtn);
		sharebtn = (ImageView) findViewById(R.id.sharebtn);
		mailbtn = (ImageView) findViewById(R.id.mailbtn);
        navBtn = (ImageView) findViewById(R.id.navbtn);
        postCard = (ImageView) findViewById(R.id.post_card);
        survayIcon = (ImageView) findViewById(R.id.survay_icon);

		message = (TextView) findViewById(R.id.message);
		Utill.setMessageView(message,this);
        mBackBtn = (ImageView) findViewById(R.id.back_button);
        mBackBtn.setVisibility(View.VISIBLE);
        // Each new activity instance starts with empty static stacks, so data left by an earlier
        // instance is dropped.
        listCategories = new LinkedList<>();
        listItems = new LinkedList<>();
        Log.e("xxx","FROM FORM");
        Constants.fromForms=false;
        navBtn.setVisibility(View.GONE);

        mBackBtn.setVisibility(View.GONE);
        // The blank Hotel keeps mHotel non-null until mHotelCallback delivers the real data.
        mHotel =new Hotel();
        mContentManager=new ContentManager(this);
        // Both requests start at once and may finish in either order. The categories callback then
        // chains the items request, which drives the rest of the screen setup.
        mContentManager.getHotel(mHotelCallback);
        mContentManager.getCategories(mCategoriesCallback);

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    /**
     * Maps the loader ids used in onLoadFinished to HotelLoader request types: 0 is the hotel, 1
     * the categories and 2 the items. The -1 is passed the same way to all three. Any other id
     * returns null.
     */
    @Override
    public Loader<WebResponse> onCreateLoader(int id, Bundle args) {
        Loader loader = null;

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

    @Override
    public void onLoadFinished(Loader loader, WebResponse response) {
        // The loader id says which object the response holds, and the cast follows from that id; a
        // mismatched id and type would throw ClassCastException.
        switch (loader.getId()) {
            case 0:
                // Unlike mHotelCallback, this path builds the image pager and starts auto scroll,
                // but it does not attach the page indicator, show the banner or copy any values
                // into Constants.
                mHotel = (Hotel) (response.getData());
                adapter = new ViewPagerAdapter(this, mHotel.getImageUrls());
                mPager.setAdapter(adapter);
                mPager.startAutoScroll(5000);
                break;
            case 1:
                mCategories = (Categories) response.getData();

                // As with the ContentManager path, the items load starts only after categories
                // arrive. forceLoad makes the loader start its load now instead of waiting for its
                // own start logic.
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
     * Builds the navigation dropdown as a single flat list: every category name first, then every
     * top item name. A tap position is then mapped back to one of the two lists.
     */
    private void setUpCategoryMenu() {

        // The names are captured once, when this method runs. Each later call rebuilds the list
        // and sets a new listener on navBtn that replaces the old one.
        final ArrayList<String> navigationList = new ArrayList<>();
        for (int i = 0; i < mCategories.getCategories().size(); i++) {
            navigationList.add(mCategories.getCategories().get(i).getName());
        }
        for (int i = 0; i < mItems.getItems().size(); i++) {
            navigationList.add(mItems.getItems().get(i).getName());
        }

        navBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // A new QuickAction is built on every tap. All entries share action id 1, so only
                // the position tells entries apart.
                final QuickAction quickAction = new QuickAction(TemplateHome6.this, 1);
                for (int i = 0; i < navigationList.size(); i++) {
                    ActionItem summaryItem = new ActionItem(1, navigationList.get(i), null);
                    quickAction.addActionItem(summaryItem);
                }

                quickAction.show(v);
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                    @Override
                    public void onItemClick(QuickAction source, int position, int actionId) {


                        // The first categories.size() positions are categories. For example, with
                        // 3 categories and 2 items, positions 0 to 2 open categories 0 to 2.
                        if (position <= mCategories.getCategories().size() - 1) {
                            // The stacks are reset to the top level only, so navigation from the
                            // menu always starts one level deep.
                            listCategories.clear();
                            listItems.clear();
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());
                            // clearBackStack leaves one entry, the first HomeFragment6. Adding
                            // this fragment makes two entries, which the back logic treats as a
                            // sub-screen.
                            clearBackStack();
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            HomeFragment6 f = new HomeFragment6();
                            Bundle bundle = new Bundle();
                            // The selected Category travels in the Bundle under "Sub_Category"
                            // with "type" 1, while the first screen uses "type" 0.
                            bundle.putSerializable("Sub_Category", mCategories.getCategories().get(position));
                            bundle.putSerializable("type", 1);
                            f.setArguments(bundle);
                            ft.replace(R.id.frame, f).addToBackStack(null).commit();
                        }
                        // With 3 categories and 2 items, position 3 gives itemPosition 0 and
                        // position 4 gives 1. Since the two ranges split the list, exactly one
                        // branch runs.
                        if (position > mCategories.getCategories().size() - 1) {
                           int itemPosition = position - mCategories.getCategories().size();
                            ItemDetailsFragmentTemplate6.getInstance(mItems.getItems().get(itemPosition));
                            // hideAd runs before the detail opens, so the toolbar home button is
                            // shown and the banner is hidden while the detail is on screen.
                            hideAd();
                            Utill.openDetail1(mItems.getItems().get(itemPosition),TemplateHome6.this,new ItemDetailsFragmentTemplate6());
                        }

                    }
                });
            }
        });


    }

    /**
     * Pops entries one at a time until one is left. For example, 3 entries lead to 2 pops. With 0
     * or 1 entries it does nothing, so the first home fragment is never removed here.
     */
    private void clearBackStack() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Replaces the frame with the top-level HomeFragment6 and adds it to the back stack. The
     * Bundle carries the whole static Categories and TopCategoryItems objects with "type" 0.
     */
    private void setAdapter(List<Category> categories, List<? extends CategoryItem> items) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomeFragment6 f = new HomeFragment6();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Category", mCategories);
        bundle.putSerializable("Items", mItems);
        bundle.putSerializable("type", 0);
        f.setArguments(bundle);
        ft.replace(R.id.frame, f).addToBackStack(null).commit();


    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * The normal back action runs first, so the count read below is the size after the pop.
     */
    private void onBack() {
        super.onBackPressed();
        // For example, a single item detail over home gives 2 entries, and back leaves 1, so the
        // pager returns. Back from the home fragment alone leaves 0 and ends the activity.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        // The banner is shown again on every back press, which undoes what hideAd did when a
        // detail was opened.
        Utill.showAd(this,mPagerIndicatorWebView,mWebViewBannerContainer,mWebViewBanner,mHotel);
        mToolBarHomeBtn.setVisibility(View.GONE);
        homeBtn.setVisibility(View.VISIBLE);
        // More than one entry remaining means the user is still below the home level: back and
        // navigation are shown and the image pager is hidden.
        if (count > 1) {
            mBackBtn.setVisibility(View.VISIBLE);
            mPagerLayout.setVisibility(View.GONE);
            navBtn.setVisibility(View.VISIBLE);
        } else if(count==1){
            navBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
            mPagerLayout.setVisibility(View.VISIBLE);
        }else {
            finish();
        }


    }




    /**
     * Banner paging stops whenever the activity leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWebViewBanner.stopPaging();
    }

    /**
     * Swaps the large logo for the toolbar logo and hides the banner and its indicator. The back
     * and home handlers reverse this swap.
     */
    public  void hideAd(){
        mToolBarHomeBtn.setVisibility(View.VISIBLE);
        homeBtn.setVisibility(View.GONE);
        mWebViewBannerContainer.setVisibility(View.GONE);
        mPagerIndicatorWebView.setVisibility(View.GONE);
    }
    /**
     * Shows the same controls that the count > 1 branches of the back and home handlers show.
     */
    public void hideViewPager(){
        mPagerLayout.setVisibility(View.GONE);
        navBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Runs when the hotel data arrives. It copies menu colors, emails and sign-up forms into the
     * static Constants, but only when the value is non-null, so earlier values are kept otherwise.
     */
    public ContentManager.Callback<Hotel> mHotelCallback=new ContentManager.Callback<Hotel>() {
        @Override
        public void success(Hotel data) {
            mHotel=data;
            // A null menu color leaves any earlier Constants value in place instead of clearing
            // it.
            if (data.getMenu_background() != null) {
                Constants.menu_BackgroundColor = data.getMenu_background();
            }

            if (data.getMenu_items_color() != null) {
                Constants.menu_itemBackground = data.getMenu_items_color();
            }

            if (data.getEmails() != null) {
                emails = data.getEmails();
                Constants.emailList = emails;

            }
            if (data.getSign_up_forms() != null) {
                signup_forms = data.getSign_up_forms();
                Constants.formsList = signup_forms;
            }

            // Unlike the fields above, the gallery color is copied without a null check, so a null
            // value overwrites the earlier one.
            Constants.gallery_BackgroundColor=mHotel.getGallery_background();
            // A new adapter is built from the hotel image URLs. Auto scroll starts with 5000 as
            // its interval argument, and the indicator is attached to the pager once the pager has
            // its adapter.
            adapter = new ViewPagerAdapter(TemplateHome6.this, mHotel.getImageUrls());
            mPager.setAdapter(adapter);
            mPager.startAutoScroll(5000);
            mPagerIndicator.setViewPager(mPager);
            Utill.showAd(TemplateHome6.this,mPagerIndicatorWebView,mWebViewBannerContainer,mWebViewBanner,mHotel);


        }

        @Override
        public void error(Exception error) {

        }

    };
    /**
     * The items request is sent only from here, after mCategories is set, so the items callback
     * can safely read mCategories.
     */
    private ContentManager.Callback<Categories> mCategoriesCallback=new ContentManager.Callback<Categories>() {
        @Override
        public void success(Categories data) {
            mCategories=data;

            mContentManager.getItems(mItemsCallback);
        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome6.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Final step of the ContentManager chain. It hides the spinner, builds the toolbar from
     * mHotel, pushes the first level onto the stacks, shows the top-level fragment and builds the
     * category menu.
     */
    private ContentManager.Callback<TopCategoryItems> mItemsCallback=new ContentManager.Callback<TopCategoryItems>() {
        @Override
        public void success(TopCategoryItems data) {
            progressBar.setVisibility(View.GONE);
            mItems=data;
            // setActionBarCustom reads mHotel. If the hotel request has not finished yet, it sees
            // the blank Hotel from onCreate, so flags such as registration or sharing read as that
            // blank object's values.
            setActionBarCustom();
            // The first level added to the shared stacks matches the top-level fragment that
            // setAdapter shows next.
            listCategories.add(mCategories.getCategories());
            listItems.add(mItems.getItems());
            setAdapter(mCategories.getCategories(), mItems.getItems());
            // setActionBarCustom has already called setUpCategoryMenu, so this second call
            // rebuilds the same list and replaces the navBtn listener.
            setUpCategoryMenu();


        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome6.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Loads the logo into both home buttons, then shows or hides the user, share, postcard,
     * survey, mail and form buttons based on the hotel flags and data, and sets their click
     * handlers. It depends on mHotel, emails and signup_forms as they are when it runs.
     */
    public void setActionBarCustom() {

        // Both logo views load the same URL, so switching between homeBtn and mToolBarHomeBtn
        // shows the same image.
        Picasso.with(this)
                .load(mHotel.getLogoUrl())
                .placeholder(R.drawable.ic_launcher)
                .into(homeBtn);
        Picasso.with(this)
                .load(mHotel.getLogoUrl())
                .placeholder(R.drawable.ic_launcher)
                .into(mToolBarHomeBtn);

        mNotification=(ImageView)findViewById(R.id.notification);

        // The badge is created once and shared by the badge display and the notification tap
        // handler.
        final BadgeView badge = new BadgeView(this,mNotification);
        Utill.showBadge(this,mNotification,badge);
        mNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utill.navigateToNotification(TemplateHome6.this,mNotification,badge);
            }
        });

        setUpCategoryMenu();

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so the
        // logo background value must be a valid color string.
        if (mHotel.getLogo_background() != null) {
            homeBtn.setBackgroundColor(Color.parseColor(mHotel
                    .getLogo_background()));
        }


        // A touch listener fires for every motion event of a touch, such as both down and up.
        // Returning false passes the event on to other handlers.
        homeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // After clearBackStack the count is 0 or 1. So only the second branch can change
                // the layout, returning the home pager when the first fragment is still present.
                clearBackStack();
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 1) {
                    mBackBtn.setVisibility(View.VISIBLE);
                    mPagerLayout.setVisibility(View.GONE);
                    navBtn.setVisibility(View.VISIBLE);
                } else if(count==1){
                    navBtn.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                    mPagerLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // Same reset as homeBtn, but it first swaps back to the large logo, undoing hideAd.
        mToolBarHomeBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mToolBarHomeBtn.setVisibility(View.GONE);
                homeBtn.setVisibility(View.VISIBLE);
                clearBackStack();
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 1) {
                    mBackBtn.setVisibility(View.VISIBLE);
                    mPagerLayout.setVisibility(View.GONE);
                    navBtn.setVisibility(View.VISIBLE);
                } else if(count==1){
                    navBtn.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                    mPagerLayout.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        Utill.setScreenBackground(this,mHotel.getGallery_background());


        // The user menu exists only when the hotel allows registration; otherwise the button is
        // hidden and has no listener.
        if(mHotel.isEnable_registration()){
            userbtn.setVisibility(View.VISIBLE);
            userbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // A stored non-empty guest name means logged in. The empty default means no
                    // name has been saved, or it was cleared by logout.
                    String userName = prefs.getString("guestName", "");

                    final ArrayList<String> sortList = new ArrayList<>();
                    if (userName.compareTo("") != 0) {
                        isLoggedin = true;
                        sortList.add("Logout " + userName);
                    } else {
                        isLoggedin = false;
                        sortList.add("Login User");
                    }
                    // The menu entries are, in order: login or logout, then create, then update.
                    // The switch below relies on positions 0, 1 and 2 matching this order.
                    sortList.add("Create User");
                    sortList.add("Update User");
                    final QuickAction quickAction = new QuickAction(TemplateHome6.this,
                            1);
                    for (int i = 0; i < sortList.size(); i++) {
                        ActionItem summaryItem = new ActionItem(1, sortList.get(i),null);
                        quickAction.addActionItem(summaryItem);
                    }
                    quickAction.show(v);
                    quickAction
                            .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                                @SuppressWarnings("deprecation")
                                @Override
                                public void onItemClick(QuickAction source,
                                                        int position, int actionId) {

                                    // Position 0 depends on isLoggedin as computed when the menu
                                    // was built: if logged out it opens login, and if logged in it
                                    // asks before logging out.
                                    switch (position) {
                                        case 0:
                                            if (!isLoggedin) {
                                                setupLoginActivity();
                                            } else {
                                                new AlertDialog.Builder(TemplateHome6.this)
                                                        .setTitle("Logout User ")
                                                        .setMessage(
                                                                "Are you sure you want to Log out?")
                                                        .setPositiveButton(
                                                                android.R.string.yes,
                                                                new DialogInterface.OnClickListener() {
                                                                    public void onClick(
                                                                            DialogInterface dialog,
                                                                            int which) {
                                                                        // Logout writes empty strings instead of removing
                                                                        // the keys. That still works with the compareTo("")
                                                                        // checks, which use "" as their default.
                                                                        SharedPreferences.Editor editor = prefs.edit();
                                                                        editor.putString("email", "");
                                                                        editor.putString("userId", "");
                                                                        editor.putString("guestName", "");
                                                                        editor.putString("notifyWithinFence", "");
                                                                        editor.putString("guestPhone", "");
                                                                        editor.putString("notifyAlways", "");
                                                                        editor.putString("notifyCheckedIn", "");
                                                                        editor.putString("notifyNever", "");
                                                                        // commit writes the preferences synchronously before
                                                                        // the menu refresh below runs.
                                                                        editor.commit();
                                                                        // The action bar menu refresh runs only on HONEYCOMB
                                                                        // (API 11) or newer.
                                                                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                                                                            Constants
                                                                                    .refreshActionBarMenu(TemplateHome6.this);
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
                                                        .setIcon(
                                                                android.R.drawable.ic_dialog_alert)
                                                        .show();

                                            }
                                            break;
                                        case 1:
                                            createUserActivity();
                                            break;

                                        case 2:
                                            // If an update email is stored, the update screen
                                            // opens directly; otherwise the login screen opens
                                            // with "from" set to "UPDATE".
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
        }else{
            userbtn.setVisibility(View.GONE);
        }

        if(mHotel.isEnable_sharing()){
            sharebtn.setVisibility(View.VISIBLE);
            sharebtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    Utill.ShareMessage(
                            mHotel,
                            TemplateHome6.this);
                }
            });
        }else{
            sharebtn.setVisibility(View.GONE);
        }

        // The postcard button appears only when the URL list is non-null and non-empty. The whole
        // Hotel goes to PostcardActivity as the "Hotel" extra.
        if (mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size() > 0) {

            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(TemplateHome6.this, PostcardActivity.class);
                    mainIntent.putExtra("Hotel", mHotel);
                    startActivity(mainIntent);
                }
            });

        } else {
            postCard.setVisibility(View.GONE);
        }


        // The survey button needs a non-null, non-empty URL, which is passed to WebViewActivity as
        // "link".
        if (mHotel.getSurvey_url() != null && !mHotel.getSurvey_url().isEmpty()) {
            survayIcon.setVisibility(View.VISIBLE);
            survayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TemplateHome6.this, WebViewActivity.class);
                    intent.putExtra("link", mHotel.getSurvey_url());
                    startActivity(intent);
                }
            });
        } else {
            survayIcon.setVisibility(View.GONE);
        }



        // When emails are enabled, only the listener is set and the button keeps the visibility
        // from its layout. When disabled, the button is hidden.
        if(mHotel.isEnable_emails()){
            mailbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {


                    // emails is read at tap time, so it reflects whatever mHotelCallback last
                    // stored.
                    if (emails != null && emails.size() > 0) {



                        final QuickAction quickAction = new QuickAction(TemplateHome6.this,
                                1);
                        for (int i = 0; i < emails.size(); i++) {
                            String title=emails.get(i).getTitle_content();
                            ActionItem summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }

                        quickAction.show(v);
                        quickAction
                                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                                    @Override
                                    public void onItemClick(QuickAction source,
                                                            int position, int actionId) {

                                        Intent emailIntent = new Intent(
                                                TemplateHome6.this,
                                                EmailActivity.class);
                                        // The menu position is also the index into emails, because
                                        // entries were added in list order. The position and the
                                        // matching Emails object are both passed on.
                                        emailIntent.putExtra("menuItemID",
                                                position);
                                        emailIntent.putExtra("EmailObject",
                                                emails.get(position));
                                        emailIntent.putExtra(
                                                "title",
                                                emails.get(position)
                                                        .getTitle_content());

                                        startActivity(emailIntent);

                                    }
                                });
                    } else {

                        new AlertDialog.Builder(TemplateHome6.this)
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

                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }
                }
            });

        }else{
            mailbtn.setVisibility(View.GONE);
        }

        if(mHotel.isEnable_forms()){
            formbtn.setVisibility(View.VISIBLE);
            formbtn.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Same pattern as the mail menu: signup_forms comes from the hotel callback,
                    // and an empty or null list shows a dialog instead.
                    if (signup_forms != null && signup_forms.size() > 0) {



                        final QuickAction quickAction = new QuickAction(TemplateHome6.this,
                                1);
                        for (int i = 0; i < signup_forms.size(); i++) {
                            String title=signup_forms.get(i).getTitle();
                            ActionItem summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }

                        quickAction.show(v);
                        quickAction
                                .setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {

                                    @Override
                                    public void onItemClick(QuickAction source,
                                                            int position, int actionId) {

                                        Intent formIntent = new Intent(
                                                TemplateHome6.this,
                                                FormsActivity.class);
                                        // Only the position and title are passed, so FormsActivity
                                        // must find the form itself using "formItemID".
                                        formIntent.putExtra("formItemID",
                                                position);
                                        formIntent.putExtra(
                                                "formtitle",
                                                signup_forms.get(position)
                                                        .getTitle());
                                        startActivity(formIntent);

                                    }
                                });
                    } else {

                        new AlertDialog.Builder(TemplateHome6.this)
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

                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .show();

                    }

                }
            });
        }else{
            formbtn.setVisibility(View.GONE);
        }


    }


    /**
     * Opens UpdateUser. It is reached only when a non-empty "emailUpdate" value is stored.
     */
    private void updateUserActivity() {

        Intent update = new Intent(this, UpdateUser.class);
        startActivity(update);
    }
    /**
     * LoginUserActivity receives "from" set to "LOGIN" here and to "UPDATE" in
     * setupLoginUpdateActivity. These two strings are the only values this screen passes.
     */
    private void setupLoginActivity() {

        Intent intent = new Intent(this, LoginUserActivity.class);
        intent.putExtra("from", "LOGIN");
        startActivity(intent);

    }
    private void setupLoginUpdateActivity() {
        Intent intent = new Intent(this, LoginUserActivity.class);
        intent.putExtra("from", "UPDATE");
        startActivity(intent);

    }


    private void createUserActivity() {


        Intent intent = new Intent(this, CreateUserActivity.class);
        startActivity(intent);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }
}

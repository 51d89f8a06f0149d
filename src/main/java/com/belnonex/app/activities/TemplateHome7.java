/*
 * Hosts the hotel home screen: it fetches the hotel, its categories and its top items through
 * ContentManager, then shows them in a HomeFragment7 placed in R.id.frame, with the banner and
 * toolbar buttons driven by the hotel's settings. The category request is chained so that items
 * are asked for only after categories arrive, and the items callback then builds the toolbar, the
 * root level and the navigation menu. Static lists hold a stack of category/item levels that
 * updateCategory pushes onto and the navigation menu resets. The fragment back stack count decides
 * whether the back and navigation buttons show and when back closes the activity.
 */
package com.belnonex.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.belnonex.app.customViews.ViewPagerIndicator;
import com.belnonex.app.dropdown.ActionItem;
import com.belnonex.app.dropdown.QuickAction;
import com.belnonex.app.fragments.HomeFragment7;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate6;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TemplateHome7 extends AppCompatActivity implements  LoaderManager.LoaderCallbacks<WebResponse> {
    public ViewPagerAdapter adapter;
    /**
     * One entry per navigation level, holding the sub-categories shown at that depth; the root
     * list is entry zero, and its size tells updateCategory whether a back button is needed.
     */
    public static List<List<Category>> listCategories;
    /**
     * Parallel to listCategories: entry k holds the items shown at the same depth as entry k of
     * that list.
     */
    public static List<List<? extends CategoryItem>> listItems;
    private static final int UPDATE = 88;
    public ImageView mBackBtn, navBtn, userbtn, mNotification, homeBtn, formbtn ,sharebtn ,mailbtn;
    private ImageView postCard, survayIcon;
    SharedPreferences prefs ;

    private List<Forms> signup_forms;

    /**
     * Static so other screens can read the last loaded categories; it is set by
     * mCategoriesCallback or by loader id 1.
     */
    public static Categories mCategories;
    private static final int UPDATEFORMS = 188;

    /**
     * Replaced whenever the hotel callback or loader id 0 delivers data, and read by the toolbar
     * setup and the back handling for the banner.
     */
    public static Hotel mHotel;
    public static TopCategoryItems mItems;
    /** BANNERS **/
    private ViewPagerIndicator mPagerIndicatorWebView;
    private FrameLayout mWebViewBannerContainer;
    private AutoPagingViewPager mWebViewBanner;
    private Button btn;
    private List<Emails> emails;
    private ArrayList<Integer> formsActionItems;
    private ArrayList<Integer> emailActionItems;
    private ContentManager mContentManager;
    ProgressBar progressBar;
    private Intent starterIntent ;
    /**
     * Set when the user menu opens, from whether a guest name is stored, and read when its first
     * row is tapped to choose between login and the logout dialog.
     */
    private boolean isLoggedin = false;


    /**
     * Binds the views, resets the shared state and starts the hotel and category requests; the
     * screen content appears only when the items callback runs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template7);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        /** Banner-Integration **/
        mPagerIndicatorWebView = (ViewPagerIndicator) findViewById(R.id.indicatorwebview);
        mWebViewBannerContainer = (FrameLayout) findViewById(R.id.banner_container);

        mWebViewBanner = (AutoPagingViewPager) findViewById(R.id.bannerpager);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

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

        Utill.setMessageView((TextView) findViewById(R.id.message), this);

        // These lists are static, so a new instance would otherwise inherit navigation levels left
        // by an earlier one.
        listCategories = new LinkedList<List<Category>>();
        listItems = new LinkedList<List<? extends CategoryItem>>();


        Log.e("xxx", "FROM FORM");
        // Clears the shared form flag each time this screen is created.
        Constants.fromForms = false;
        navBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);

        // Gives setActionBarCustom and onBack a non-null Hotel to read even before mHotelCallback
        // has delivered real data.
        mHotel = new Hotel();
        mContentManager = new ContentManager(this);
        // The hotel and category requests run independently; items are requested only from
        // mCategoriesCallback, so mCategories is always set before mItemsCallback reads it.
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
     * Copies the hotel's menu colours, email list and sign-up forms into the Constants statics and
     * this activity, then refreshes the banner; null values leave the earlier static values in
     * place.
     */
    public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
        @Override
        public void success(Hotel data) {
            mHotel = data;
            // Each optional field is copied only when present, so a reply without it keeps
            // whatever Constants already held.
            if (data.getMenu_background() != null) {
                Constants.menu_BackgroundColor = data.getMenu_background();
            }
            if (data.getMenu_items_color() != null) {
                Constants.menu_itemBackground = data.getMenu_items_color();
            }
            if (data.getEmails() != null) {
                // The mail button reads this field; it stays null when no hotel reply with an
                // email list has arrived.
                emails = data.getEmails();
                Constants.emailList = emails;
            }
            if (data.getSign_up_forms() != null) {
                signup_forms = data.getSign_up_forms();
                Constants.formsList = signup_forms;
            }
            // Unlike the colours above, the gallery background is copied even when it is null.
            Constants.gallery_BackgroundColor = mHotel.getGallery_background();
            Utill.showAd(TemplateHome7.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
        }

        @Override
        public void error(Exception error) {

        }
    };

    /**
     * Stores the categories and only then asks for the top items, so the items callback can rely
     * on mCategories.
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
            Toast.makeText(TemplateHome7.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Final step of the chain: hides the progress bar, stores the items, builds the toolbar,
     * pushes the root level and shows the home fragment; error hides the progress bar and shows a
     * load failure message.
     */
    private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
        @Override
        public void success(TopCategoryItems data) {
            progressBar.setVisibility(View.GONE);
            // mItems must be set before setActionBarCustom, which wires the navigation menu from
            // both mCategories and mItems.
            mItems = data;
            setActionBarCustom();
            // Pushes the root level, so listCategories has size 1 after the first load.
            listCategories.add(mCategories.getCategories());
            listItems.add(mItems.getItems());
            setAdapter(mCategories.getCategories(), mItems.getItems());
            setUpCategoryMenu();
        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome7.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Maps loader ids to HotelLoader request types: 0 hotel, 1 categories, 2 items; any other id
     * returns null.
     */
    @Override
    public Loader<WebResponse> onCreateLoader(int id, Bundle args) {
        Loader<WebResponse> loader = null;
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
    protected void onResume() {
        super.onResume();
    }

    /**
     * Stores each loader result in the matching static field; id 1 chains the items loader just as
     * mCategoriesCallback chains getItems.
     */
    @Override
    public void onLoadFinished(Loader loader, WebResponse response) {
        switch (loader.getId()) {
            case 0:
                mHotel = (Hotel) response.getData();
                // Builds the image pager adapter from the hotel's image URLs; id 0 is the only
                // case that creates it.
                adapter = new ViewPagerAdapter(TemplateHome7.this, mHotel.getImageUrls());
                break;
            case 1:
                mCategories = (Categories) response.getData();
                // forceLoad makes the items request start right away after initLoader creates or
                // reuses loader 2.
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
     * Builds one flat list of names, categories first and then top items, and attaches a drop-down
     * to navBtn that maps a tapped row back to its category or item.
     */
    private  void setUpCategoryMenu(){
        final ArrayList<String> navigationList = new ArrayList<String>();
        for (int i = 0; i < mCategories.getCategories().size(); i++) {
            navigationList.add(mCategories.getCategories().get(i).getName());
        }

        for (int i = 0; i < mItems.getItems().size(); i++) {
            navigationList.add(mItems.getItems().get(i).getName());
        }

        navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new QuickAction is built on every tap from the list captured when this method
                // ran, so later changes to mCategories show only after this method runs again.
                QuickAction quickAction = new QuickAction(TemplateHome7.this, 1);
                for (int i = 0; i < navigationList.size(); i++) {
                    ActionItem summaryItem = new ActionItem(1, navigationList.get(i), null);
                    quickAction.addActionItem(summaryItem);
                }
                quickAction.show(v);
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int position, int actionId) {
                        // Rows below the category count are categories, for example with 3
                        // categories and 2 items rows 0 to 2 open a category.
                        if (position <= mCategories.getCategories().size() - 1) {
                            // Choosing from the menu resets the level stacks to the root before
                            // showing the chosen category.
                            listCategories.clear();
                            listItems.clear();
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());

                            clearBackStack();

                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            HomeFragment7 f = new HomeFragment7();
                            Bundle bundle = new Bundle();
                            // type 1 tells HomeFragment7 it holds a single sub-category rather
                            // than the full root data.
                            bundle.putSerializable("Sub_Category", mCategories.getCategories().get(position));
                            bundle.putSerializable("type", 1);
                            f.setArguments(bundle);
                            ft.replace(R.id.frame, f).addToBackStack(null).commitAllowingStateLoss();
                        }

                        if (position > mCategories.getCategories().size() - 1) {
                            clearBackStack();
                            // Item rows follow the categories, so with 3 categories row 4 becomes
                            // item index 1.
                            position = position - mCategories.getCategories().size();
                            Utill.openDetail1(mItems.getItems().get(position), TemplateHome7.this, new ItemDetailsFragmentTemplate6());
                        }
                    }
                });
            }
        });
    }
    /**
     * Pops entries until one remains, leaving the first fragment added by setAdapter; with zero or
     * one entry it does nothing.
     */
    private void clearBackStack() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // The immediate pop updates the count now, so the loop condition sees each removal.
            getSupportFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Pushes a deeper level for the given category and shows it; called from outside this class,
     * so listCategories must already hold the root level.
     */
    public void updateCategory(Category category) {
        listCategories.add(category.getSubCategories());
        listItems.add(category.getItems());
        setAdapter(category.getSubCategories(), category.getItems());
        // With the root plus this level the size is at least 2, so the back button shows; the nav
        // button is hidden at any depth here.
        if (listCategories.size() > 1) {
            mBackBtn.setVisibility(View.VISIBLE);
            navBtn.setVisibility(View.GONE);
        } else {
            mBackBtn.setVisibility(View.GONE);
            navBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Adds a new HomeFragment7 on top of the back stack; the bundle carries the given categories
     * and items with type 0.
     */
    private void setAdapter(List<Category> categories, List<? extends CategoryItem> items) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        HomeFragment7 f = new HomeFragment7();
        Bundle bundle = new Bundle();
        Categories level = new Categories();
        level.setCategories(categories);
        TopCategoryItems levelItems = new TopCategoryItems();
        levelItems.setItems((List<CategoryItemDetails>) items);
        bundle.putSerializable("Category", level);
        bundle.putSerializable("Items", levelItems);
        bundle.putSerializable("type", 0);
        f.setArguments(bundle);
        // commitAllowingStateLoss lets the commit go through even when a callback arrives after
        // the activity state has been saved.
        ft.replace(R.id.frame, f).addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    /**
     * Runs the default back action first, then reads the remaining back stack count to set the
     * buttons or close the screen.
     */
    private void onBack() {
        // Pops the top fragment; with an empty back stack the default action closes the activity.
        super.onBackPressed();
        // This count is taken after the pop, for example 2 entries before back leave 1, which
        // hides both buttons.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Utill.showAd(TemplateHome7.this,mPagerIndicatorWebView,mWebViewBannerContainer,mWebViewBanner,mHotel);
        if (count > 1) {
            mBackBtn.setVisibility(View.VISIBLE);
            navBtn.setVisibility(View.VISIBLE);
        } else if (count == 1) {
            navBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
        } else {
            // Zero entries means the root fragment itself was popped, so the empty screen is
            // closed.
            finish();
        }
    }

    /**
     * Hides the banner pager and its indicator; public so other code can free the space.
     */
    public void hideAd(){
        mWebViewBannerContainer.setVisibility(View.GONE);
        mPagerIndicatorWebView.setVisibility(View.GONE);
    }

    /**
     * Shows the navigation and back buttons; it does not change any pager.
     */
    public void hideViewPager() {
        navBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Fills the toolbar from mHotel: logo, notification badge, navigation menu, home button,
     * background, and each optional button shown or hidden by the hotel's enable flags.
     */
    public void setActionBarCustom() {
        // The launcher icon shows until Picasso has loaded the hotel logo into the home button.
        Picasso.with(this).load(mHotel.getLogoUrl()).placeholder(R.drawable.ic_launcher).into(homeBtn);
        /*******
         * Notification
         *******/
        mNotification = (ImageView) findViewById(R.id.notification);

        // One badge is shared by showBadge and the click handler, so the click can update the same
        // badge.
        final BadgeView   badge = new BadgeView(this, mNotification);

        Utill.showBadge(this, mNotification, badge);

        mNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utill.navigateToNotification(TemplateHome7.this, mNotification, badge);
            }
        });

        // Attaches the navigation menu here; mItemsCallback calls setUpCategoryMenu again
        // afterwards, and the later listener replaces this one.
        setUpCategoryMenu();

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first fragment, so after the pop loop the count is 1 when a root
                // fragment exists and both buttons hide.
                clearBackStack();
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 1) {
                    mBackBtn.setVisibility(View.VISIBLE);
                    navBtn.setVisibility(View.VISIBLE);
                } else if (count == 1) {
                    navBtn.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                }
            }


        });

        Utill.setScreenBackground(this, mHotel.getGallery_background());
        // The user button and its menu exist only when the hotel allows registration.
        if (mHotel.isEnable_registration()) {
            userbtn.setVisibility(View.VISIBLE);
            userbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty stored guest name means nobody is logged in; logout stores empty
                    // strings, so it reads the same as never logged in.
                    String userName = prefs.getString("guestName", "");
                    ArrayList<String> sortList = new ArrayList<String>();
                    if (userName.compareTo("") != 0) {
                        isLoggedin = true;
                        // Row 0 shows either logout with the guest's name or login, and isLoggedin
                        // records which one for the click handler below.
                        sortList.add("Logout " + userName);
                    } else {
                        isLoggedin = false;
                        sortList.add("Login User");
                    }
                    sortList.add("Create User");
                    sortList.add("Update User");

                    QuickAction quickAction = new QuickAction(TemplateHome7.this, 1);
                    for (int i = 0; i < sortList.size(); i++) {
                        ActionItem summaryItem = new ActionItem(1, sortList.get(i), null);
                        quickAction.addActionItem(summaryItem);
                    }
                    quickAction.show(view);
                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int position, int actionId) {
                            // Rows are fixed: 0 login or logout, 1 create user, 2 update user.
                            switch (position) {
                                case 0:
                                    if (!isLoggedin) {
                                        setupLoginActivity();
                                    } else {
                                        new AlertDialog.Builder(TemplateHome7.this)
                                                .setTitle("Logout User ")
                                                .setMessage("Are you sure you want to Log out?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Logout overwrites each stored user and
                                                        // notification key with an empty string instead of
                                                        // removing it, and the empty guest name is what
                                                        // marks the user as logged out.
                                                        SharedPreferences.Editor editor = prefs.edit();
                                                        editor.putString("email", "");
                                                        editor.putString("userId", "");
                                                        editor.putString("guestName", "");
                                                        editor.putString("notifyWithinFence", "");
                                                        editor.putString("guestPhone", "");
                                                        editor.putString("notifyAlways", "");
                                                        editor.putString("notifyCheckedIn", "");
                                                        editor.putString("notifyNever", "");
                                                        // commit writes the preferences before the action
                                                        // bar menu is refreshed.
                                                        editor.commit();

                                                        // The refresh runs only on Honeycomb or later.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                                            Constants.refreshActionBarMenu(TemplateHome7.this);
                                                        }

                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {}
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert)
                                                .show();
                                    }

                                    break;
                                case 1:
                                    createUserActivity();
                                    break;
                                case 2:
                                    // A stored update email goes straight to the update screen;
                                    // otherwise the login screen opens in update mode.
                                    if(prefs.getString("emailUpdate","").compareTo("") != 0) {
                                        updateUserActivity();
                                    }else{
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


        // The postcard button shows only when the hotel has at least one postcard URL, and the
        // whole Hotel goes to PostcardActivity.
        if (mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size() > 0) {
            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mainIntent = new Intent(TemplateHome7.this, PostcardActivity.class);
                    mainIntent.putExtra("Hotel", mHotel);
                    startActivity(mainIntent);
                }
            });
        } else {
            postCard.setVisibility(View.GONE);
        }

        // The survey icon needs a non-null, non-empty URL, which is passed to WebViewActivity as
        // the link.
        if (mHotel.getSurvey_url() != null && !mHotel.getSurvey_url().isEmpty()) {
            survayIcon.setVisibility(View.VISIBLE);
            survayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(TemplateHome7.this, WebViewActivity.class);
                    intent.putExtra("link", mHotel.getSurvey_url());
                    startActivity(intent);
                }
            });

        } else {
            survayIcon.setVisibility(View.GONE);
        }

        // Sharing is left to Utill.ShareMessage with the current hotel.
        if (mHotel.isEnable_sharing()){
            sharebtn.setVisibility(View.VISIBLE);
            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Utill.ShareMessage(mHotel,TemplateHome7.this);
                }
            });
        }else{
            sharebtn.setVisibility(View.GONE);
        }

        // When emails are enabled the button keeps its layout visibility, since only the disabled
        // branch changes it.
        if (mHotel.isEnable_emails()){
            mailbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the emails field, which is set only when the hotel reply held an email
                    // list; an empty or missing list shows a no-emails dialog instead of a menu.
                    if (emails != null && emails.size() > 0) {

                        QuickAction quickAction = new QuickAction(TemplateHome7.this, 1);

                        for(int i=0;i < emails.size();i++){
                            String title = emails.get(i).getTitle_content();
                            ActionItem summaryItem = new ActionItem(1, title , null);
                            quickAction.addActionItem(summaryItem);
                        }
                        quickAction.show(view);
                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int position, int actionId) {
                                Intent emailIntent = new Intent(TemplateHome7.this, EmailActivity.class);
                                emailIntent.putExtra("menuItemID", position);
                                // The row position indexes emails directly, since the menu rows
                                // were added in list order.
                                emailIntent.putExtra("EmailObject", emails.get(position));
                                emailIntent.putExtra("title", emails.get(position).getTitle_content());
                                startActivity(emailIntent);
                            }
                        });
                    } else {
                        new AlertDialog.Builder(TemplateHome7.this)
                                .setTitle("Emails ")
                                .setMessage("No Emails found!")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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

        // Forms follow the same pattern as emails, reading signup_forms, which is set only from a
        // hotel reply with sign-up forms.
        if (mHotel.isEnable_forms()){
            formbtn.setVisibility(View.VISIBLE);
            formbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty or missing forms list shows the no-forms dialog instead of a menu.
                    if (signup_forms != null && signup_forms.size() > 0) {

                        QuickAction quickAction = new QuickAction(TemplateHome7.this, 1);

                        for(int i=0; i< signup_forms.size(); i++){
                            String title = signup_forms.get(i).getTitle();
                            ActionItem summaryItem = new ActionItem(1, title, null);
                            quickAction.addActionItem(summaryItem);
                        }

                        quickAction.show(view);

                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int position, int actionId) {
                                Intent formIntent = new Intent(TemplateHome7.this, FormsActivity.class);
                                // Only the row index and title are passed; the form itself is not
                                // put in the intent.
                                formIntent.putExtra("formItemID", position);
                                formIntent.putExtra("formtitle", signup_forms.get(position).getTitle());
                                startActivity(formIntent);
                            }
                        });
                    } else {
                        new AlertDialog.Builder(TemplateHome7.this)
                                .setTitle("Forms ")
                                .setMessage("No Forms found!")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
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


    private void updateUserActivity() {
        Intent update = new Intent(this, UpdateUser.class);
        startActivity(update);
    }
    /**
     * Opens the login screen with from set to LOGIN; setupLoginUpdateActivity opens the same
     * screen with UPDATE.
     */
    private void setupLoginActivity() {
        Intent i = new Intent(this, LoginUserActivity.class);
        i.putExtra("from","LOGIN");
        startActivity(i);
    }
    private void setupLoginUpdateActivity() {
        Intent i = new Intent(this, LoginUserActivity.class);
        i.putExtra("from","UPDATE");
        startActivity(i);
    }

    /**
     * Opens user creation from row 1 of the user menu.
     */
    private void createUserActivity() {
        Intent i = new Intent(this, CreateUserActivity.class);
        startActivity(i);
    }

}

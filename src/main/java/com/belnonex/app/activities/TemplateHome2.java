/*
 * Runs a hotel's home screen: it loads hotel settings, top categories and top items, then shows
 * them in a HomeFragment2 inside content_frame, with a toolbar of optional buttons. onCreate asks
 * ContentManager for the hotel and the categories. The categories callback then requests the
 * items, so the items callback always runs with mCategories already set, and it builds the
 * toolbar, seeds the navigation stacks and adds the first fragment. The hotel callback copies
 * colours, emails and forms into Constants and shows the banner ad. The static fields mHotel,
 * mCategories, mItems, listCategories and listItems are shared state, and listCategories and
 * listItems form a stack of category levels that runs alongside the fragment back stack. onBack
 * and the home button set the back and navigation buttons from the back stack count.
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
import android.support.v4.app.FragmentManager;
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
import com.belnonex.app.fragments.HomeFragment2;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate2;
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

public class TemplateHome2 extends AppCompatActivity implements LoaderManager.LoaderCallbacks<WebResponse> {
	// All context Variables
	private  boolean isLoggedin = false;
    public  ViewPagerAdapter adapter;
    /**
     * Static, so it outlives this instance. onCreate sets it to an empty Hotel before any request,
     * so setActionBarCustom and onBack always have an object to read; mHotelCallback or
     * onLoadFinished later replace it.
     */
    public static Hotel mHotel;
	private ContentManager mContentManager;

    /**
     * Stores the hotel and spreads its settings into Constants for other screens. A colour, email
     * list or form list that comes back null is not written, so the value already in Constants
     * stays. The gallery colour is always copied, null included.
     */
    public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
        @Override
        public void success(Hotel data) {

            mHotel = data;
            if(data.getMenu_background()!=null)
            {
                Constants.menu_BackgroundColor =  data.getMenu_background();
            }
            if(data.getMenu_items_color()!=null)
            {
                Constants.menu_itemBackground =  data.getMenu_items_color();
            }
            if (data.getEmails() != null)
            {
                emails = data.getEmails();
                Constants.emailList = emails;
            }

            // forms

            if (data.getSign_up_forms() != null)
            {
                signup_forms = data.getSign_up_forms();
                Constants.formsList = signup_forms;
            }
            Constants.gallery_BackgroundColor = mHotel.getGallery_background();
            // Shows the banner ad once the hotel, and so its ad data, is known. onBack calls this
            // again after every back step.
            Utill.showAd(TemplateHome2.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
        }

        // Failures are ignored, so mHotel stays the empty Hotel set in onCreate.
        @Override
        public void error(Exception error) {
        }
    };
    public  static  Categories mCategories;

    public ImageView formbtn;
    /**
     * Stack of item lists that runs parallel to listCategories. Each navigation level adds one
     * entry to both lists, so their sizes match.
     */
    public  static List<List<? extends CategoryItem>> listItems;
    public  static List<List<Category>> listCategories;

    /**
     * Pops fragments until only the root entry is left, which returns the user to the first home
     * fragment. popBackStackImmediate runs the pop at once, so the count in the loop condition
     * drops on each pass; a pop that was only queued would leave the count unchanged and the loop
     * would never end.
     */
    private void clearBackStack() {
        while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStackImmediate();
        }
    }
    /**
     * Step two of the load chain. The items are requested only after the categories arrive, so
     * mItemsCallback can read mCategories without a null check.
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
            Toast.makeText(TemplateHome2.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };

    ProgressBar progressBar;
    public  static TopCategoryItems mItems;
    /**
     * Last step of the load chain. The order matters here: setActionBarCustom wires the toolbar
     * from mHotel, the stacks get their root level, setAdapter adds the first HomeFragment2, and
     * setUpCategoryMenu builds the navigation menu from both lists.
     */
    private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
        @Override
        public void success(TopCategoryItems data) {
            progressBar.setVisibility(View.GONE);
            mItems = data;
            setActionBarCustom();
            // Pushes the root level onto both stacks, so the size of listCategories is 1 at the
            // top. updateCategory tests against this to decide whether the back button shows.
            listCategories.add(mCategories.getCategories());
            listItems.add(mItems.getItems());
            setAdapter(mCategories.getCategories(), mItems.getItems());
            // setActionBarCustom has already called setUpCategoryMenu. This second call rebuilds
            // the same list and replaces the click listener on navBtn, so only one listener stays.
            setUpCategoryMenu();
        }

        @Override
        public void error(Exception error) {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(TemplateHome2.this, R.string.load_failed, Toast.LENGTH_LONG).show();
        }
    };
	public ImageView userbtn;

	public ImageView homeBtn;
	public ImageView navBtn;
    public ImageView sharebtn;
    public ImageView mailbtn;
    public ImageView mBackBtn;
    public ImageView mNotification;
    private ImageView postCard;
    private ImageView survayIcon;


    /**
     * Declared but not read by any code in this class.
     */
    private static final int UPDATE = 88;
    private static final int UPDATEFORMS = 188;
    private  ViewPagerIndicator mPagerIndicatorWebView;
    private  FrameLayout mWebViewBannerContainer;
    private  AutoPagingViewPager mWebViewBanner;
    private Button btn;

    /**
     * Default shared preferences. The user menu reads "guestName" and "emailUpdate" from them, and
     * logout blanks the user keys.
     */
    SharedPreferences prefs;
    private ArrayList<Integer>formsActionItems;
    private ArrayList<Integer>emailActionItems;
    private List<Emails> emails;
    private List<Forms> signup_forms;
    private Intent starterIntent;


    @SuppressWarnings("static-access")
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template2);

        // Must be set before the user button can be clicked, because its listener reads prefs when
        // it runs.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// All widget calling and works
        mPagerIndicatorWebView = (ViewPagerIndicator)findViewById(R.id.indicatorwebview);
        mWebViewBannerContainer = (FrameLayout)findViewById(R.id.banner_container);
        mWebViewBanner = (AutoPagingViewPager)findViewById(R.id.bannerpager);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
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
        TextView message = (TextView) findViewById(R.id.message);
        Utill.setMessageView(message, this);
            // New stacks on every onCreate. Because they are static, this also drops any levels
            // left over from an earlier instance.
            listCategories = new LinkedList<>();
        listItems = new LinkedList<>();

        Log.e("xxx", "FROM FORM");
        // Resets the shared flag each time this screen is created.
        Constants.fromForms = false;
        navBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.GONE);
        mHotel = new Hotel();
        // Both requests go out together. Only the categories-then-items chain builds the UI, and
        // the hotel result arrives on its own.
        mContentManager = new ContentManager(this);
        mContentManager.getHotel(mHotelCallback);
        mContentManager.getCategories(mCategoriesCallback);

    mBackBtn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBack();
        }
    });

	}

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

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onLoadFinished(Loader loader, WebResponse response) {
        switch (loader.getId()) {
            case 0:
                mHotel = (Hotel) response.getData();
                // Builds a ViewPagerAdapter from the hotel's image URLs and keeps it in the public
                // adapter field.
                adapter = new ViewPagerAdapter(TemplateHome2.this, mHotel.getImageUrls());
                break;
            case 1:
                mCategories = (Categories) response.getData();


                // initLoader reuses loader 2 if one already exists for this id, and forceLoad
                // starts its request straight away.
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
     * Builds the navigation list as all category names followed by all top item names. The click
     * handler maps a position back to one of the two lists. Example: with 3 categories and 2 items
     * the menu has 5 rows; rows 0 to 2 are categories, and row 4 gives citem = 4 - 3 = 1, the
     * second item.
     */
    private void setUpCategoryMenu(){
       // Captured by the click listener, so each call to this method fixes its own snapshot of the
       // names.
       final ArrayList<String> navigationList = new ArrayList<String>();
        for(int i = 0; i< mCategories.getCategories().size(); i++){
            navigationList.add(mCategories.getCategories().get(i).getName());
        }
        for(int i = 0; i< mItems.getItems().size(); i++){
            navigationList.add(mItems.getItems().get(i).getName());
        }
        navBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click from the captured list, so the rows keep the
                // order they had when the list was built.
                QuickAction quickAction = new QuickAction(TemplateHome2.this,QuickAction.VERTICAL);
                int cSize = navigationList.size();
                for( int i=0; i< cSize ; i++ ) {
                    ActionItem  summaryItem = new ActionItem(1, navigationList.get(i), null);
                    quickAction.addActionItem(summaryItem);
                }
                quickAction.show(v);
                // Categories come first in the menu, followed by the top-level items
                quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                    @Override
                    public void onItemClick(QuickAction source, int pos, int actionId) {
                        // This is true when pos is less than the number of categories. The stacks
                        // are then reset to the root level, so drilling in from this menu always
                        // starts from the top.
                        if(pos<=mCategories.getCategories().size()-1){
                            listCategories.clear();
                            listItems.clear();
                            listCategories.add(mCategories.getCategories());
                            listItems.add(mItems.getItems());

                            // Trims the back stack to its root before the category fragment is
                            // added, so back from this fragment returns to the home fragment.
                            clearBackStack();
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction ft = fragmentManager.beginTransaction();
                            HomeFragment2 fragment = new HomeFragment2();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("Sub_Category",mCategories.getCategories().get(pos));
                            // type 1 sends one Category under "Sub_Category". setAdapter sends
                            // type 0 with the full top-level lists instead.
                            bundle.putSerializable("type",1);
                            fragment.setArguments(bundle);
                            ft.replace(R.id.content_frame, fragment)
                            .addToBackStack( null )
                            .commitAllowingStateLoss();





                        }
                        // Item rows come after all the category rows, so the category count is
                        // subtracted to get the index in the item list.
                        if(pos>mCategories.getCategories().size()-1){
                           clearBackStack();
                            int citem=pos - mCategories.getCategories().size();
                            Utill.openDetail1(mItems.getItems().get(citem),TemplateHome2.this,new ItemDetailsFragmentTemplate2());
                        }
                    }
                });
            }
        });
    }


    /**
     * Goes one level deeper: it pushes the category's subcategories and items onto the stacks and
     * shows a new fragment. A size above 1 means the user is below the root, so the back button
     * shows. Example: the root gives size 1, one drill-in gives size 2 and the back button
     * appears.
     */
    public void updateCategory(Category category) {
        listCategories.add(category.getSubCategories());
        listItems.add(category.getItems());
        setAdapter(category.getSubCategories(),category.getItems());

        if(listCategories.size()>1){
            mBackBtn.setVisibility(View.VISIBLE);
            navBtn.setVisibility(View.GONE);
        }
        else{
            mBackBtn.setVisibility(View.GONE);
            navBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Adds a HomeFragment2 of type 0 carrying the given categories and items, and puts it on the
     * back stack so back can return to the view that was showing before.
     */
    private void setAdapter(List<Category> categories, List<? extends CategoryItem> items) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        HomeFragment2 fragment = new HomeFragment2();
        Bundle bundle = new Bundle();
        Categories level = new Categories();
        level.setCategories(categories);
        TopCategoryItems levelItems = new TopCategoryItems();
        levelItems.setItems((List<CategoryItemDetails>) items);
        bundle.putSerializable("Category", level);
        bundle.putSerializable("Items",levelItems);
        bundle.putSerializable("type",0);
        fragment.setArguments(bundle);
        ft.replace(R.id.content_frame, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
    public void onBackPressed() {
        onBack();
    }
    /**
     * super.onBackPressed pops the top fragment first, so count is the depth after the pop.
     * Example: 3 entries before the press leaves 2, and both buttons show; 2 leaves 1, the root,
     * and both hide; if the stack is empty the activity finishes.
     */
    private void onBack() {
        super.onBackPressed();
                int count = getSupportFragmentManager().getBackStackEntryCount();
        Utill.showAd(TemplateHome2.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
        if (count > 1) {
            mBackBtn.setVisibility(View.VISIBLE);
            navBtn.setVisibility(View.VISIBLE);
        }
        else if(count ==1){
            navBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
        }
        else {
            // If backstack is empty, exit app
            finish();
        }


    }

    /**
     * Hides both the banner pager container and its indicator, so no empty banner space is left.
     */
    public void hideAd(){
        mWebViewBannerContainer.setVisibility(View.GONE);
        mPagerIndicatorWebView.setVisibility(View.GONE);
    }
    /**
     * Shows the back and navigation buttons without checking the back stack. onBack and the home
     * button later set them again from the count.
     */
    public void hideViewPager(){
        navBtn.setVisibility(View.VISIBLE);
        mBackBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Sets up the toolbar from mHotel. Each optional feature (registration, postcards, survey,
     * sharing, emails, forms) either gets a click listener or has its button hidden, so the
     * toolbar shows only the features the hotel turns on. mItemsCallback calls it once the items
     * have arrived.
     */
    public void setActionBarCustom() {
        // The launcher icon stays in place until the hotel logo has loaded, and also when there is
        // no logo URL.
        Picasso.with(this)
                .load(mHotel.getLogoUrl())
                .placeholder(R.drawable.ic_launcher)
                .into(homeBtn);
        mNotification = (ImageView)findViewById(R.id.notification);
        // The badge is created once here and shared with the click handler, so opening
        // notifications works on the same badge that was shown.
        final BadgeView badge = new BadgeView(this, mNotification);
        Utill.showBadge(this,mNotification,badge);
        mNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utill.navigateToNotification(TemplateHome2.this,mNotification,badge);
            }
        });

        setUpCategoryMenu();

		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Home clears the stack down to the root. The count after that is normally 1, so
                // both buttons hide; the branch that shows them remains for a stack that is
                // deeper.
                clearBackStack();
                int count = getSupportFragmentManager().getBackStackEntryCount();
                if (count > 1) {
                    mBackBtn.setVisibility(View.VISIBLE);
                    navBtn.setVisibility(View.VISIBLE);
                }
                else if(count ==1){
                    navBtn.setVisibility(View.GONE);
                    mBackBtn.setVisibility(View.GONE);
                }
			}


		});
        // Applies the hotel's gallery background to this screen. The hotel callback also copied
        // the same value into Constants.
        Utill.setScreenBackground(this,mHotel.getGallery_background());

        if(mHotel.isEnable_registration()){
            userbtn.setVisibility(View.VISIBLE);
            userbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Show login user action bar here
                    String userName = prefs.getString("guestName", "");
                    ArrayList<String> sortList = new ArrayList<String>();
                    // An empty "guestName" means no user is logged in. isLoggedin is worked out
                    // again on every click, so the menu follows the current prefs, and it is kept
                    // in a field so the item handler below can read it.
                    if (userName.compareTo("") != 0) {
                        isLoggedin = true;
                        sortList.add("Logout "+userName);
                    }else{
                        isLoggedin = false;
                        sortList.add("Login User");

                    }
                    sortList.add("Create User");
                    sortList.add("Update User");
                    QuickAction quickAction = new QuickAction(TemplateHome2.this,QuickAction.VERTICAL);

                    int cSize = sortList.size();
                    for( int i=0; i< cSize ; i++ ) {
                        ActionItem  quickItem = new ActionItem(1, sortList.get(i), null);
                        quickAction.addActionItem(quickItem);
                    }
                    quickAction.show(v);
                    quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickAction source, int pos, int actionId) {
                            // The positions match the order of sortList: 0 is login or logout,
                            // depending on isLoggedin; 1 is create; 2 is update.
                            switch(pos){
                                case 0:
                                    if(!isLoggedin){
                                        setupLoginActivity();
                                    }else {

                                        new AlertDialog.Builder(TemplateHome2.this)
                                                .setTitle("Logout User ")
                                                .setMessage("Are you sure you want to Log out?")
                                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Logout blanks each stored user and notification
                                                        // key instead of removing it, so a later read with
                                                        // the default "" sees an empty value either way.
                                                        // commit writes synchronously before the menu is
                                                        // refreshed.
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
                                                        // Refreshes the action bar menu only on API level 11
                                                        // and above.
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                                                           Constants.refreshActionBarMenu(TemplateHome2.this);
                                                    }
                                                })
                                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                          // Do nothing
                                                    }
                                                })
                                                .setIcon(android.R.drawable.ic_dialog_alert).show();
                                      }
                                   break;
                                case 1:
                                    createUserActivity();
                                    break;
                                case 2:
                                    // A stored "emailUpdate" value opens the update screen
                                    // directly. Without one, the login screen opens in UPDATE mode
                                    // first.
                                    String email = prefs.getString("emailUpdate", "");
                                    if (email.compareTo("") != 0)
                                    {
                                        updateUserActivity();
                                    }
                                    else
                                    {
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

        // The postcard button shows only when there is at least one postcard URL. The whole hotel
        // is passed along, so the postcard screen does not need to fetch it again.
        if(mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size()>0){
            postCard.setVisibility(View.VISIBLE);
            postCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mainIntent = new Intent(TemplateHome2.this,PostcardActivity.class);
                    mainIntent.putExtra("Hotel", mHotel);
                    startActivity(mainIntent);
                }
            });
        }else{
            postCard.setVisibility(View.GONE);
        }
        // Both null and "" hide the survey button. The URL goes to the web view screen under the
        // extra "link".
        if(mHotel.getSurvey_url() != null &&!mHotel.getSurvey_url().isEmpty()){
            survayIcon.setVisibility(View.VISIBLE);
            survayIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(TemplateHome2.this, WebViewActivity.class);
                    intent.putExtra("link", mHotel.getSurvey_url());
                    startActivity(intent);
                }
            });
        }else{
            survayIcon.setVisibility(View.GONE);
        }

        if(mHotel.isEnable_sharing()){
            sharebtn.setVisibility(View.VISIBLE);
            sharebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utill.ShareMessage(mHotel,TemplateHome2.this);
                }
            });
        }else{
            sharebtn.setVisibility(View.GONE);
        }

        // When emails are enabled the button gets its listener. When they are disabled it is
        // hidden.
        if(mHotel.isEnable_emails()){
            mailbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // emails comes from the hotel callback. If that has not run, or the list is
                  // empty, an alert appears instead of the menu.
                  if(emails != null && emails.size()>0)
                  {
                      QuickAction quickAction = new QuickAction(TemplateHome2.this,QuickAction.VERTICAL);
                      int cSize = emails.size();
                      for( int i=0; i< cSize; i++ ) {

                          String title = emails.get(i).getTitle_content();
                          ActionItem  quickItem = new ActionItem(1, title, null);
                          quickAction.addActionItem(quickItem);
                      }
                      quickAction.show(v);
                      quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                          @Override
                          public void onItemClick(QuickAction source, int pos, int actionId) {
                              // pos matches the emails list index, because the rows were added in
                              // list order. Both the index and the email object are passed.
                              Intent emailIntent = new Intent(TemplateHome2.this, EmailActivity.class);
                              emailIntent.putExtra("menuItemID", pos);
                              emailIntent.putExtra("EmailObject", emails.get(pos));
                              emailIntent.putExtra("title", emails.get(pos).getTitle_content());
                              startActivity(emailIntent);
                          }
                      });
                  }else{
                      new AlertDialog.Builder(TemplateHome2.this)
                              .setTitle("Emails ")
                              .setMessage("No Emails found!")
                              .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                  public void onClick(DialogInterface dialog, int which) {
                                       dialog.cancel();
                                  }
                              })
                              .setIcon(android.R.drawable.ic_dialog_alert).show();
                  }

                }
            });
        }else{
            mailbtn.setVisibility(View.GONE);
        }

        if(mHotel.isEnable_forms()){
            formbtn.setVisibility(View.VISIBLE);
            formbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Same pattern as the email menu. An empty or missing list shows an alert, and
                   // a chosen row passes its index and title to the forms screen.
                   if(signup_forms != null && signup_forms.size()>0)
                   {
                       QuickAction quickAction = new QuickAction(TemplateHome2.this,QuickAction.VERTICAL);
                       int cSize = signup_forms.size();
                       for( int i=0; i< cSize; i++ ) {

                           String title = signup_forms.get(i).getTitle();
                           ActionItem  quickItem = new ActionItem(1, title, null);
                           quickAction.addActionItem(quickItem);
                       }
                       quickAction.show(v);
                       quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                           @Override
                           public void onItemClick(QuickAction source, int pos, int actionId) {
                               Intent formIntent = new Intent(TemplateHome2.this, FormsActivity.class);
                               formIntent.putExtra("formItemID", pos);
                               formIntent.putExtra("formtitle", signup_forms.get(pos).getTitle());
                               startActivity(formIntent);
                           }
                       });
                   }
                    else
                   {
                       new AlertDialog.Builder(TemplateHome2.this)
                               .setTitle("Forms ")
                               .setMessage("No Forms found!")
                               .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                                   public void onClick(DialogInterface dialog, int which) {
                                       dialog.cancel();
                                   }
                               })
                               .setIcon(android.R.drawable.ic_dialog_alert).show();
                   }
                }
            });
        }else{
            formbtn.setVisibility(View.GONE);
        }

    }


    private void updateUserActivity() {
        Intent update = new Intent(TemplateHome2.this, UpdateUser.class);
        startActivity(update);
    }

    /**
     * "from" tells LoginUserActivity why it was opened: "LOGIN" here and "UPDATE" in
     * setupLoginUpdateActivity.
     */
    private void setupLoginActivity() {
        Intent i = new Intent(TemplateHome2.this, LoginUserActivity.class);
        i.putExtra("from", "LOGIN");
        startActivity(i);
    }

    private void setupLoginUpdateActivity() {
        Intent i = new Intent(TemplateHome2.this, LoginUserActivity.class);
        i.putExtra("from", "UPDATE");
        startActivity(i);
    }

    private void createUserActivity() {
        Intent i = new Intent(TemplateHome2.this, CreateUserActivity.class);
        startActivity(i);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // No call for super().
    }

}

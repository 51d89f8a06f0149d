/*
 * Runs the third home-screen template: it shows a splash background, loads hotel data, then builds
 * a custom toolbar and a home fragment for browsing categories and items. onCreate takes the hotel
 * from SplashActivity.mHotelMain and copies its colours and email and form lists into Constants.
 * It then asks ContentManager for categories, and that callback asks for items. When the items
 * arrive, the fragment and toolbar are built. Much of the state is static and shared: the toolbar
 * views, the loaded data, the fromItemDetails flag and listCategories, whose size decides whether
 * the toolbar is in top-level mode or back mode. The toolbar code needs mHotel, mCategories and
 * mItems to be loaded first.
 */
package com.belnonex.app.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.HotelLoader;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.connection.WebResponse;
import com.belnonex.app.dropdown.ActionItem;
import com.belnonex.app.dropdown.QuickAction;
import com.belnonex.app.dropdown.QuickAction.OnActionItemClickListener;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate3;
import com.belnonex.app.fragments.NavigationFragment;
import com.belnonex.app.fragments.NavigtionFragmentTemplate3;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.NavigationFragmentItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Also implements LoaderManager callbacks as a second loading route: loader 1 fetches categories
 * and then starts loader 2 for items, and loader 0 fetches the hotel and passes it to the home
 * fragment.
 */
public class TemplateHome3   extends AppCompatActivity implements
LoaderManager.LoaderCallbacks<WebResponse> {
	
	private Toolbar mToolbar;
	public ProgressBar progressBar;
	/**
	 * Replaced with a new empty LinkedList in each onCreate.
	 */
	public static List<List<? extends CategoryItem>> listItems;
	/**
	 * The current category path. A size of 0 or 1 means the top level, and anything larger means
	 * the back and nav buttons are shown. It is cleared when items finish loading and when home is
	 * tapped outside item details.
	 */
	public static List<List<Category>> listCategories;
	/**
	 * Offset taken off email menu item ids: id 89 gives (89 - 88) - 1 = 0, the first email.
	 */
	private static final int UPDATE = 88;
	/**
	 * Offset taken off form menu item ids: id 190 gives (190 - 188) - 1 = 1, the second form.
	 */
	private static final int UPDATEFORMS = 188;
	/**
	 * Menu ids that onOptionsItemSelected treats as email entries; it only checks them with
	 * contains.
	 */
	private ArrayList<Integer> emailActionItems;
	private ArrayList<Integer> formsActionItems;
	private String error;
	private List<Emails> emails;
	private List<Forms> signup_forms;
	private ContentManager mContentManager;
    private ActionBarDrawerToggle mDrawerToggle;
	private JSONParser jParser = new JSONParser();
	private String resultValue;
	private int mNavPage = 0;
	private List<NavigationFragmentItem> mNavItems = new ArrayList<NavigationFragmentItem>();
	private static final String TAG = "MyFirebaseIIDService";
	private ImageView postCard;
	private ImageView survayIcon;
	/**
	 * Worked out again from the guestName preference each time the user popup opens; the login
	 * entry in both the popup and the options menu reads it.
	 */
	private boolean isLoggedin=false;
	SharedPreferences prefs;
	/**
	 * Set when the nav popup opens a top-level item's details; the next category picked from that
	 * popup puts the home fragment back into the content frame and clears the flag.
	 */
	private boolean intoItemdetails=false;
	FrameLayout container;
	private PopupWindow navWindow;
	/**
	 * Kept so onConfigurationChanged can restart this activity with the same intent.
	 */
	private Intent starterIntent;
	  /**
	   * These static toolbar views are assigned only in setActionBarCustom, and setActionBarBack
	   * and onBackPressed use them, so that method must have run first.
	   */
	  public static TextView mTitleTextView;
	public static ImageView userbtn;
	 public static ImageView formbtn;
	public static ImageView sharebtn;
	 public static ImageView mailbtn;
	 public static ImageView navBtn;
	public static ImageView home;
	public static ImageView mBackBtn;
	public static ImageView mNotification;
	public static DrawerLayout mDrawerLayout;

	/**
	 * The loaded data lives in static fields: the ContentManager callbacks, the loader callbacks,
	 * setActionBarCustom and the back handlers all read them.
	 */
	public static Categories mCategories;
	public static TopCategoryItems mItems;
	public static Hotel mHotel;
	 private NavigationFragment mNavFragment;
	 private NavigtionFragmentTemplate3 mHomeFragment;
	public static int current_position;
	/**
	 * Read and reset in this class. When true, back and home return from an item detail view to
	 * the home fragment instead of stepping up one category.
	 */
	public static boolean fromItemDetails=false;
	/**
	 * Used only when returning from forms (see onResume). It does the same work as LoadMainItems
	 * on fresh data: it keeps the old menu colours when the new ones are null, publishes non-null
	 * email and form lists through Constants, and ignores errors.
	 */
	public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
		@Override
		public void success(Hotel data) {
			mHotel = data;
			if(data.getMenu_background()!=null){
				Constants.menu_BackgroundColor=data.getMenu_background();
			}
			if(data.getMenu_items_color()!=null){
				Constants.menu_itemBackground=data.getMenu_items_color();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				Constants.refreshActionBarMenu(TemplateHome3.this);
			if (data.getEmails() != null) {
				emails = data.getEmails();
				Constants.emailList = emails;
			}
			if (data.getSign_up_forms() != null) {
				signup_forms = data.getSign_up_forms();
				Constants.formsList = signup_forms;
			}
		}

		@Override
		public void error(Exception error) {
		}
	};

	/**
	 * First link of the load chain. On success it stores the categories and only then asks for the
	 * items, so items are never fetched if categories fail. On failure it hides the spinner and
	 * shows a toast.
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
			Toast.makeText(TemplateHome3.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * On success it builds the home fragment and then the toolbar; setActionBarCustom needs both
	 * mCategories and mItems.
	 */
	private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
		@Override
		public void success(TopCategoryItems data) {
			progressBar.setVisibility(View.GONE);
			mItems = data;
			setupHomeFragment();
			
			setActionBarCustom();
			// setActionBarCustom has already run setActionBarBack with whatever path was left, so
			// clearing the path and hiding both buttons here forces the top-level state.
			listCategories.clear();
			mBackBtn.setVisibility(View.GONE);
			navBtn.setVisibility(View.GONE);
		}

		@Override
		public void error(Exception error) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(TemplateHome3.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};
	/**
	 * Sets up the window and toolbar for the current orientation, loads the hotel handed over by
	 * the splash screen, and starts the categories and items load chain.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homethird);
		starterIntent = getIntent();
		// Flurry Analytics
		com.flurry.android.FlurryAgent.setLogEnabled(false);
		com.flurry.android.FlurryAgent.init(this, Constants.FlurryKey);
		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		container=(FrameLayout)findViewById(R.id.content_frame);
		// The portrait_only resource flag locks the orientation for builds that set it.
		if(getResources().getBoolean(R.bool.portrait_only)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);		
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// On Lollipop and later the status bar is painted black; older versions skip the call,
			// which is not available to them.
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}
		// mToolbar is assigned only in the portrait and landscape branches, and the splash image
		// in each branch stays as the frame background while data loads.
		if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT){
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			setSupportActionBar(mToolbar);
			container.setBackgroundResource(R.drawable.splash);

		}
		FirebaseInstanceId.getInstance().getToken();
		if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			container.setBackgroundResource(R.drawable.splashland);
		}
		// Kept hidden until setActionBarCustom shows it once the items have loaded.
		mToolbar.setVisibility(View.GONE);
		mToolbar.setBackgroundColor(Color.parseColor(Constants.gallery_BackgroundColor));
		emailActionItems = new ArrayList<Integer>();
		formsActionItems = new ArrayList<Integer>();

		
		// LoadMainItems dereferences mHotel right away, so the splash activity must have filled
		// mHotelMain.
		mHotel = SplashActivity.mHotelMain;
		LoadMainItems();
		

		mContentManager = new ContentManager(this);
			
			// Starts the chain: categories, then items, then the fragment and toolbar set up by
			// the callbacks above.
			mContentManager.getCategories(mCategoriesCallback);
			

		listCategories = new LinkedList<>();
		listItems = new LinkedList<>();
		// Setting a listener makes the frame clickable, so taps that reach it are consumed there
		// even though the handler does nothing.
		container.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				
				
			}
		});

	}
	/**
	 * Copies menu colours into Constants only when the hotel has them, so earlier values remain
	 * otherwise. It refreshes the action bar menu on Honeycomb and later. It keeps the email and
	 * form lists both here and in Constants; a null list leaves the old value in place.
	 */
	public void LoadMainItems(){
		if (mHotel.getMenu_background() != null) {

			Constants.menu_BackgroundColor = mHotel.getMenu_background();
		}

		if (mHotel.getMenu_items_color() != null) {
			Constants.menu_itemBackground = mHotel.getMenu_items_color();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				Constants.refreshActionBarMenu(this);

		if (mHotel.getEmails() != null) {
			emails = mHotel.getEmails();
			Constants.emailList = emails;

		}
		if (mHotel.getSign_up_forms() != null) {
			signup_forms = mHotel.getSign_up_forms();
			Constants.formsList = signup_forms;
		}

	}
/**
 * Sets the toolbar from the depth of listCategories. With one or more entries it shows back and
 * nav, hides the four action buttons, and wires home and back to step through the fragment. With
 * none it shows each action button only when its hotel flag is on, and makes home a no-op.
 */
public void setActionBarBack(){
	if (listCategories.size() >=1) {
		navBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.VISIBLE);

		mailbtn.setVisibility(View.GONE);
		sharebtn.setVisibility(View.GONE);
		formbtn.setVisibility(View.GONE);
		userbtn.setVisibility(View.GONE);
		// Home acts only when the path is deeper than one level. From item details it rewinds the
		// fragment and restores the buttons; otherwise it clears the path and builds a new home
		// fragment.
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listCategories.size() >1){
					if(fromItemDetails){
						// i runs from 0 to the list size inclusive and reads the size again on
						// every pass. With a size of 2 that goBack leaves unchanged, goBack runs
						// three times.
						for(int i=0;i<=listCategories.size();i++){
							mHomeFragment.goBack();
							 FragmentManager fm= getSupportFragmentManager();
							 FragmentTransaction ft = fm.beginTransaction();
			                  ft.replace(R.id.content_frame, mHomeFragment,"home");
			                  ft.commit();
			                 
							}
						fromItemDetails=false;
						mBackBtn.setVisibility(View.GONE);
						navBtn.setVisibility(View.GONE);
						if(mHotel.isEnable_emails()){
						mailbtn.setVisibility(View.VISIBLE);
						}else{
							mailbtn.setVisibility(View.GONE);	
						}
						if(mHotel.isEnable_sharing()){
						sharebtn.setVisibility(View.VISIBLE);
						}else{
							sharebtn.setVisibility(View.GONE);
						}
						if(mHotel.isEnable_forms()){
						formbtn.setVisibility(View.VISIBLE);
						}else{
							formbtn.setVisibility(View.GONE);
						}
						if(mHotel.isEnable_registration()){
						userbtn.setVisibility(View.VISIBLE);
						}else{
							userbtn.setVisibility(View.GONE);
						}
					}else{
						// Cleared before setupHomeFragment, which always creates a new fragment
						// instance, so the view restarts at the top level.
						listCategories.clear();
						mBackBtn.setVisibility(View.GONE);
						navBtn.setVisibility(View.GONE);
						if(mHotel.isEnable_emails()){
							mailbtn.setVisibility(View.VISIBLE);
							}else{
								mailbtn.setVisibility(View.GONE);
							}
							if(mHotel.isEnable_sharing()){
							sharebtn.setVisibility(View.VISIBLE);
							}else{
								sharebtn.setVisibility(View.GONE);
							}
							if(mHotel.isEnable_forms()){
							formbtn.setVisibility(View.VISIBLE);
							}else{
								formbtn.setVisibility(View.GONE);
							}
							if(mHotel.isEnable_registration()){
							userbtn.setVisibility(View.VISIBLE);
							}else{
								userbtn.setVisibility(View.GONE);
							}
						setupHomeFragment();
					}
				}
			
			}
		});
		
		
		// Back steps the fragment up one level when deeper than one level. Any exception from that
		// step is swallowed, so a failed step leaves the toolbar as it was.
		mBackBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				 if (listCategories.size() >1){
					try{
					mHomeFragment.goBack();
	
					  FragmentManager fm= getSupportFragmentManager();
					  FragmentTransaction ft = fm.beginTransaction();
			                  ft.replace(R.id.content_frame, mHomeFragment,"home");
			                  ft.commit();
			                 
					}catch (Exception e){}
					
				}
				
			
				// Checked after the step above, so it sees any change goBack made to the list. At
				// one level the action buttons come back by hotel flag and home becomes a no-op.
				if (listCategories.size() == 1) {
					mBackBtn.setVisibility(View.GONE);
					navBtn.setVisibility(View.GONE);
					if(mHotel.isEnable_emails()){
					mailbtn.setVisibility(View.VISIBLE);
					}else{
						mailbtn.setVisibility(View.GONE);
					}
					if(mHotel.isEnable_sharing()){
					sharebtn.setVisibility(View.VISIBLE);
					}else{
						sharebtn.setVisibility(View.GONE);
					}
					if(mHotel.isEnable_forms()){
					formbtn.setVisibility(View.VISIBLE);
					}else{
						formbtn.setVisibility(View.GONE);
					}
					if(mHotel.isEnable_registration()){
					userbtn.setVisibility(View.VISIBLE);
					}else{
						userbtn.setVisibility(View.GONE);
					}
					if (listCategories.size() == 1) {
						home.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
							}
						});
						}
				}
				
			}
		});
	}else{
			// Empty path: top-level toolbar with no back or nav button.
			mBackBtn.setVisibility(View.GONE);
			navBtn.setVisibility(View.GONE);
			if(mHotel.isEnable_emails()){
			mailbtn.setVisibility(View.VISIBLE);
			}else{
				mailbtn.setVisibility(View.GONE);
			}
			if(mHotel.isEnable_sharing()){
			sharebtn.setVisibility(View.VISIBLE);
			}else{
				sharebtn.setVisibility(View.GONE);
			}
			if(mHotel.isEnable_forms()){
			formbtn.setVisibility(View.VISIBLE);
			}else{
				formbtn.setVisibility(View.GONE);
			}
			if(mHotel.isEnable_registration()){
			userbtn.setVisibility(View.VISIBLE);
			}else{
				userbtn.setVisibility(View.GONE);
			}
			home.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
										
				}
			});
	}
}
/**
 * Shows the toolbar and binds all its buttons to the loaded hotel. The nav popup lists categories
 * and items, the user popup offers login, logout, create and update, and share, postcard, survey,
 * mail and forms are each shown only when the hotel enables or supplies them.
 */
public void setActionBarCustom(){
		 getSupportActionBar();	
		 mToolbar.setVisibility(View.VISIBLE);
   	
	home = (ImageView) findViewById(R.id.homebtn);
	userbtn = (ImageView) findViewById(R.id.userbtn);
	formbtn = (ImageView) findViewById(R.id.formbtn);
	sharebtn = (ImageView) findViewById(R.id.sharebtn);
	mailbtn = (ImageView) findViewById(R.id.mailbtn);
	navBtn = (ImageView) findViewById(R.id.navbtn);
	postCard=(ImageView)findViewById(R.id.post_card);
	survayIcon=(ImageView)findViewById(R.id.survay_icon);
	Utill.setMessageView((TextView) findViewById(R.id.message), this);
	
	mBackBtn = (ImageView) findViewById(R.id.back_button);
	// Called after the lookups above because it uses these views. The home listener it installs is
	// replaced by the one set after the logo loads.
	setActionBarBack();
	
	mNotification = (ImageView) findViewById(R.id.notification);
	// One badge instance is shared by showBadge and the click handler, so opening notifications
	// updates the same badge.
	final BadgeView badge = new BadgeView(this, mNotification);
	Utill.showBadge(this, mNotification, badge);
	
	mNotification.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		Utill.navigateToNotification(TemplateHome3.this, mNotification, badge);
			
		}
	});
	
	// The hotel logo is drawn into the home button, with the launcher icon shown until it loads.
	Picasso.with(this).load(mHotel.getLogoUrl()).placeholder(R.drawable.ic_launcher).into(home);
	home.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
				
	    
		}
	});		 
		// categories first, then top-level items
		final ArrayList<String> navigationList = new ArrayList<String>();
		// Built once per setActionBarCustom call, so the popup lists the data loaded at that time.
		// Categories come first, and the item handler below relies on that order.
		for (int i=0; i<mCategories.getCategories().size(); i++) {
			navigationList.add(mCategories.getCategories().get(i).getName());
		
		}
		for (int i =0; i<mItems.getItems().size();i++){
			navigationList.add(mItems.getItems().get(i).getName());
		}
		
		navBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				QuickAction quickAction =  new QuickAction(TemplateHome3.this, QuickAction.VERTICAL);
		        for (int i = 0; i < navigationList.size();i++) {
		        	ActionItem navItem = new ActionItem(1, navigationList.get(i), null);
		        	quickAction.addActionItem(navItem);
		        }
		        quickAction.show(v);

		        quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {
		        		public void onItemClick(QuickAction source, final int pos,int actionId) {

					// Positions below the category count select a category. Back runs first, then
					// the fragment shows that category.
					if (pos <= mCategories.getCategories().size()-1) {
						TemplateHome3.this.onBackPressed();
						mHomeFragment.showNextCategory(mCategories.getCategories().get(pos));
						
						// If a detail view was opened from this popup, the home fragment is put
						// back into the frame so the chosen category is visible.
						if(intoItemdetails){
							
							intoItemdetails=false;
									FragmentManager fm= getSupportFragmentManager();
									 FragmentTransaction ft = fm.beginTransaction();
							                  ft.replace(R.id.content_frame, mHomeFragment,"home");
							                  ft.commit();
									
							}
							}
                      
					if (pos > mCategories.getCategories().size()-1) {
						
						intoItemdetails=true;
						// Item index is the position minus the category count: with 3 categories
						// and 2 items, position 4 opens item 1.
						int itemPosition = pos - mCategories.getCategories().size();
						Utill.openDetail(mItems.getItems().get(itemPosition),TemplateHome3.this,new ItemDetailsFragmentTemplate3());
					}
		        	
				}
		        });
			}
		});
		
		

		if (mHotel.isEnable_registration()) {
			userbtn.setVisibility(View.VISIBLE);
			userbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					// A non-empty guestName preference counts as logged in, so the first entry
					// becomes Logout with that name.
					String userName = prefs.getString("guestName", "");
					final ArrayList<String> sortList = new ArrayList<String>();
					if (userName.compareTo("") != 0) {
						isLoggedin=true;
						sortList.add("Logout "+userName);
					} else {
						isLoggedin=false;
						sortList.add("Login User");
					}

					sortList.add("Create User");
					sortList.add("Update User");

					QuickAction quickAction = new QuickAction(TemplateHome3.this, QuickAction.VERTICAL);
					for (int i = 0; i < sortList.size(); i++) {
						ActionItem sortItem = new ActionItem(1, sortList.get(i), null);
						quickAction.addActionItem(sortItem);
					}

					quickAction.show(v);
					quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {

						@Override
						public void onItemClick(QuickAction source, int pos, int actionId) {
							// Positions follow the order of sortList: 0 is login or logout, 1 is
							// create, 2 is update.
							switch (pos) {
							case 0:
								if(isLoggedin==false){
									setupLoginActivity();
								}else{
									new AlertDialog.Builder(TemplateHome3.this)
									.setTitle("Logout User ")
									.setMessage("Are you sure you want to Log out?")
									.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Logout stores empty strings rather than removing the
											// keys, and empty guestName is what the login check
											// above tests for.
											SharedPreferences.Editor editor = prefs.edit();
											editor.putString("email", "");
											editor.putString("userId", "");					
											editor.putString("guestName", "");
											editor.putString("notifyWithinFence","");
											editor.putString("guestPhone", "");
											editor.putString("notifyAlways", "");
											editor.putString("notifyCheckedIn", "");
											editor.putString("notifyNever", "");
											// commit writes the preferences synchronously before
											// the action bar menu is refreshed.
											editor.commit();
											if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
												Constants.refreshActionBarMenu(TemplateHome3.this);
										}
									})
									.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
										}
									})
									.setIcon(android.R.drawable.ic_dialog_alert).show();
								}
								break;

							case 1:
								createUserActivity();
								break;
							case 2:
								// A stored emailUpdate value goes straight to the update screen;
								// otherwise the login screen opens in UPDATE mode first.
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

		if (mHotel.isEnable_sharing() == false) {
			sharebtn.setVisibility(View.GONE);
		} else {
			sharebtn.setVisibility(View.VISIBLE);
			sharebtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utill.ShareMessage(mHotel, TemplateHome3.this);

				}
			});
		}
		// Shown only for a non-null, non-empty postcard list. The whole Hotel goes in the intent,
		// so it must be Parcelable or Serializable for putExtra to accept it.
		if(mHotel.getPostcard_urls()!=null && mHotel.getPostcard_urls().size()>0){
			postCard.setVisibility(View.VISIBLE);
			postCard.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent mainIntent = new Intent( TemplateHome3.this, PostcardActivity.class);
							    	mainIntent.putExtra("Hotel", mHotel);
							    	startActivity(mainIntent);
								
							}
							});
		}else{
			postCard.setVisibility(View.GONE);
		}
		
		// Shown only for a non-null, non-empty survey URL, which is opened in WebViewActivity.
		if(mHotel.getSurvey_url()!=null && !mHotel.getSurvey_url().isEmpty()){
			survayIcon.setVisibility(View.VISIBLE);
			survayIcon.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									Intent intent= new Intent(TemplateHome3.this,WebViewActivity.class);
									intent.putExtra("link", mHotel.getSurvey_url());
									startActivity(intent);
								
							}
							});
		}else{
			survayIcon.setVisibility(View.GONE);
		}

		
		if (mHotel.isEnable_emails() == false) {
			mailbtn.setVisibility(View.GONE);
		} else {
			mailbtn.setVisibility(View.VISIBLE);
			mailbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {

					// emails is read at tap time, so a list later replaced by mHotelCallback is
					// used. Popup positions match list indexes because items are added in list
					// order.
					if (emails != null && emails.size() > 0) {

						QuickAction quickAction = new QuickAction(TemplateHome3.this, QuickAction.VERTICAL);
						for (int i = 0; i < emails.size(); i++) {
							String title_content = emails.get(i).getTitle_content();
							ActionItem emailItem = new ActionItem(1, title_content, null);
							quickAction.addActionItem(emailItem);
						}
						quickAction.show(v);
						quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {

							@Override
							public void onItemClick(QuickAction source, int pos, int actionId) {

								Intent emailIntent = new Intent(TemplateHome3.this, EmailActivity.class);
								emailIntent.putExtra("menuItemID", pos);
								emailIntent.putExtra("EmailObject", emails.get(pos));
								emailIntent.putExtra("title", emails.get(pos).getTitle_content());
								startActivity(emailIntent);
							}
						});
					} else {
						new AlertDialog.Builder(TemplateHome3.this)
						.setTitle("Emails ")
						.setMessage("No Emails found!")
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								dialog.cancel();
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert).show();
					}
				}
			});
		}

		if (mHotel.isEnable_forms() == false) {
			formbtn.setVisibility(View.GONE);
		} else {
			formbtn.setVisibility(View.VISIBLE);
			formbtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Same pattern as mail: each popup position is a signup_forms index. Only that
					// index and the title are passed on, not the form object.
					if (signup_forms != null && signup_forms.size() > 0) {

						QuickAction quickAction = new QuickAction(TemplateHome3.this, QuickAction.VERTICAL);
						for (int i = 0; i < signup_forms.size(); i++) {
							String title = signup_forms.get(i).getTitle();
							ActionItem formItem = new ActionItem(1, title, null);
							quickAction.addActionItem(formItem);
						}
						quickAction.show(v);

						quickAction.setOnActionItemClickListener(new OnActionItemClickListener() {

							@Override
							public void onItemClick(QuickAction source, int pos, int actionId) {

								Intent formIntent = new Intent(TemplateHome3.this, FormsActivity.class);
								formIntent.putExtra("formItemID", pos);
								formIntent.putExtra("formtitle", signup_forms.get(pos).getTitle());

								startActivity(formIntent);
							}
						});
					} else {
						new AlertDialog.Builder(TemplateHome3.this)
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

	}
	}

	/**
	 * Android calls this only for changes the activity declares it handles. Finishing and
	 * restarting with the original intent runs onCreate again, so the layout and the whole load
	 * chain are rebuilt for the new configuration.
	 */
	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		finish();
		startActivity(starterIntent);

	}
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop so each visible period is one Flurry session.
		com.flurry.android.FlurryAgent.onStartSession(this, Constants.FlurryKey);
	}

	@Override
	public void onStop() {
		super.onStop();
		com.flurry.android.FlurryAgent.onEndSession(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}


	@Override
	protected void onResume() {
		super.onResume();

		// Constants.fromForms is raised outside this class. It is reset first so later resumes do
		// not fetch again. mHotel is an empty Hotel until the hotel callback replaces it, and the
		// categories request runs the items chain again, which rebuilds the fragment and toolbar.
		if (Constants.fromForms == true) {
			Log.e("xxx","FROM FORM");
			Constants.fromForms = false;
			mHotel = new Hotel();
			mContentManager = new ContentManager(this);
			mContentManager.getHotel(mHotelCallback);
			mContentManager.getCategories(mCategoriesCallback);

		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			Constants.refreshActionBarMenu(this);
		}

	/**
	 * Email and form ids are turned into list indexes with the UPDATE and UPDATEFORMS offsets. The
	 * login, create, update and share ids repeat the toolbar popup actions. Every path still
	 * returns super's result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		if (emailActionItems.contains(item.getItemId())) {
			int indexEmail = (id - UPDATE) - 1;

			Intent emailIntent = new Intent(this, EmailActivity.class);
			emailIntent.putExtra("menuItemID", indexEmail);
			emailIntent.putExtra("EmailObject", emails.get(indexEmail));
			emailIntent.putExtra("title", emails.get(indexEmail).getTitle_content());
			startActivity(emailIntent);

		} else if (formsActionItems.contains(item.getItemId())) {
			int indexForm = (id - UPDATEFORMS) - 1;
			Intent formIntent = new Intent(this, FormsActivity.class);
			formIntent.putExtra("formItemID", indexForm);
			formIntent.putExtra("formtitle", signup_forms.get(indexForm).getTitle());
			startActivity(formIntent);

		} else if (id == R.id.login) {

			if(isLoggedin==false){
				setupLoginActivity();
			}else{
				new AlertDialog.Builder(this)
				.setTitle("Logout User ")
				.setMessage("Are you sure you want to Log out?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("email", "");
						editor.putString("userId", "");					
						editor.putString("guestName", "");
						editor.putString("notifyWithinFence","");
						editor.putString("guestPhone", "");
						editor.putString("notifyAlways", "");
						editor.putString("notifyCheckedIn", "");
						editor.putString("notifyNever", "");
						editor.commit();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
							Constants.refreshActionBarMenu(TemplateHome3.this);
					}
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setIcon(android.R.drawable.ic_dialog_alert).show();
			}

		} else if (id == R.id.create) {

			createUserActivity();

		} else if (id == R.id.update) {

			if (prefs.getString("emailUpdate", "").compareTo("") != 0) {
				updateUserActivity();
			} else {
				setupLoginUpdateActivity();
			}
		}else if (id == R.id.action_share) {
			Utill.ShareMessage(mHotel, this);

		}
		return super.onOptionsItemSelected(item);
	}

	private void updateUserActivity() {
		Intent update = new Intent(this, UpdateUser.class);
		startActivity(update);

	}
	/**
	 * From item details it restores the top-level buttons when the path is at most one level deep,
	 * then redisplays the home fragment if any path exists; it never calls super there, so the
	 * activity stays. Otherwise, with zero or one level it does default back handling, deeper than
	 * one it steps the fragment back, and at exactly one it also resets the toolbar.
	 */
	@Override
	public void onBackPressed(){
		if(fromItemDetails){
		fromItemDetails=false;
			if (listCategories.size() <= 1) {
				navBtn.setVisibility(View.GONE);
				mBackBtn.setVisibility(View.GONE);
				if(mHotel.isEnable_emails()){
					mailbtn.setVisibility(View.VISIBLE);
					}else{
						mailbtn.setVisibility(View.GONE);	
					}
				if(mHotel.isEnable_sharing()){
				sharebtn.setVisibility(View.VISIBLE);
				}else{
					sharebtn.setVisibility(View.GONE);
				}
				if(mHotel.isEnable_forms()){
				formbtn.setVisibility(View.VISIBLE);
				}else{
					formbtn.setVisibility(View.GONE);
				}
				if(mHotel.isEnable_registration()){
				userbtn.setVisibility(View.VISIBLE);
				}else{
					userbtn.setVisibility(View.GONE);
				}
			}
		if (listCategories.size() >0){
			FragmentManager fm= getSupportFragmentManager();
			 FragmentTransaction ft = fm.beginTransaction();
				  ft.replace(R.id.content_frame, mHomeFragment,"home");
				  ft.commit();
		}
		}else{
		// With a size of exactly 1, the default back handling here and the toolbar reset below
		// both run.
		if (listCategories.size() <= 1) {
			super.onBackPressed();
		}
		if (listCategories.size() >1){
			try{
			mHomeFragment.goBack();
			  FragmentManager fm= getSupportFragmentManager();
			  FragmentTransaction ft = fm.beginTransaction();
	                  ft.replace(R.id.content_frame, mHomeFragment,"home");
	                  ft.commit();
	                  
			}catch (Exception e){}
		}
		if (listCategories.size() == 1) {
			mBackBtn.setVisibility(View.GONE);
			navBtn.setVisibility(View.GONE);
			
		
			
			if(mHotel.isEnable_emails()){
				mailbtn.setVisibility(View.VISIBLE);
				}else{
					mailbtn.setVisibility(View.GONE);	
				}
				if(mHotel.isEnable_sharing()){
				sharebtn.setVisibility(View.VISIBLE);
				}else{
					sharebtn.setVisibility(View.GONE);
				}
				if(mHotel.isEnable_forms()){
				formbtn.setVisibility(View.VISIBLE);
				}else{
					formbtn.setVisibility(View.GONE);
				}
				if(mHotel.isEnable_registration()){
				userbtn.setVisibility(View.VISIBLE);
				}else{
					userbtn.setVisibility(View.GONE);
				}
				
			if (listCategories.size() == 1) {
				home.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				}
		}
		}
		Log.e("XXX","OTHER BACK PRESSED");

	}

	/**
	 * LoginUserActivity serves both plain login and login before update; the "from" extra tells
	 * them apart.
	 */
	private void setupLoginActivity() {

		Intent i = new Intent(this, LoginUserActivity.class);
		i.putExtra("from", "LOGIN");
		startActivity(i);

	}

	private void setupLoginUpdateActivity() {
		Intent i = new Intent(this, LoginUserActivity.class);

		i.putExtra("from", "UPDATE");
		startActivity(i);
	}

	private void createUserActivity() {

		Intent i = new Intent(this, CreateUserActivity.class);
		startActivity(i);

	}

	/**
	 * Both branches create a new fragment and replace the frame with it under the tag "home", so
	 * each call drops the old fragment state. onLoadFinished finds the fragment by that tag.
	 */
	private void setupHomeFragment() {
		 
		if (mHomeFragment == null) {
			mHomeFragment = new NavigtionFragmentTemplate3();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mHomeFragment,"home").commit();
		} else {
			mHomeFragment = new NavigtionFragmentTemplate3();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mHomeFragment,"home").commit();
		}
	}
	/**
	 * Loader ids map to request types: 0 is the hotel, 1 is categories, 2 is items. Any other id
	 * returns null.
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

	@Override
	public void onLoadFinished(Loader loader, WebResponse response) {
		switch (loader.getId()) {
		case 0:
			// The fragment found by the "home" tag receives the new hotel with the current
			// categories and items, so mItems and that fragment must already exist.
			mHotel = (Hotel) response.getData();

			NavigtionFragmentTemplate3 fragment = (NavigtionFragmentTemplate3) getSupportFragmentManager().findFragmentByTag("home");
			fragment.setData(mHotel, mCategories, mItems.getItems());
			progressBar.setVisibility(View.GONE);

			break;
		case 1:
			mCategories = (Categories) response.getData();
			// Categories arriving start loader 2, so items always load after categories on this
			// route too.
			getSupportLoaderManager().initLoader(2, null, this).forceLoad();

			break;
		case 2:
			mItems = (TopCategoryItems) response.getData();

			break;
		}

	}

	/**
	 * No loader data is held that needs releasing.
	 */
	@Override
	public void onLoaderReset(Loader<WebResponse> loader) {

	}
}

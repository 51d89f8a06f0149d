/*
 * Runs the app's home screen: it sets up the toolbar and drawer for the current orientation, adds
 * the home fragment, and fetches hotel, category and item data through ContentManager. The hotel
 * callback stores the hotel in a static field, copies its colours, emails and forms into
 * Constants, and initialises the home fragment. The categories callback starts the items request,
 * and the items callback hands hotel, categories and items to the navigation fragment. The options
 * menu is built from the hotel's feature flags, with generated ids that map email and form entries
 * back to list indexes. Loader callbacks offer a second path keyed by loader ids 0 to 2.
 */
package com.belnonex.app.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.connection.HotelLoader;
import com.belnonex.app.connection.JSONParser;
import com.belnonex.app.connection.WebResponse;
import com.belnonex.app.fragments.HomeFragment;
import com.belnonex.app.fragments.NavigationFragment;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Emails;
import com.belnonex.app.model.Forms;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.flurry.android.FlurryAgent;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class Home extends AppCompatActivity implements LoaderManager.LoaderCallbacks<WebResponse> {
	private ContentManager mContentManager;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Static so other classes can reach the drawer; it is null in landscape, so every use outside
	 * the portrait setup must check for null.
	 */
	public static DrawerLayout mDrawerLayout;
	private HomeFragment mHomeFragment;
	private NavigationFragment mNavFragment;
	private Categories mCategories;
	private TopCategoryItems mItems;
	private Toolbar mToolbar;
	public static int current_position;
	/**
	 * Set while the options menu is built, from whether "guestName" is non-empty; the login item
	 * reads it to choose between opening the login screen and asking to log out.
	 */
	private boolean isLoggedin = false;

	FrameLayout container;
	public static TextView mTitleTextView;
	public static ImageView mNotification;

	private JSONParser jParser = new JSONParser();
	/**
	 * Replaced with a fresh Hotel in onCreate and in onResume after a form, so any code that runs
	 * before the hotel callback arrives sees that fresh object's flags.
	 */
	public static Hotel mHotel;
	SharedPreferences prefs;

	private List<Emails> emails;
	private List<Forms> signup_forms;

	/**
	 * Menu ids given to the email submenu entries, starting at UPDATE + 1; with three emails the
	 * ids are 89, 90 and 91.
	 */
	private ArrayList<Integer> emailActionItems;
	private static final int UPDATE = 88;

	/**
	 * Same scheme for form entries, starting at UPDATEFORMS + 1, so the first form gets 189 and
	 * the email and form ranges stay apart.
	 */
	private ArrayList<Integer> formsActionItems;
	private static final int UPDATEFORMS = 188;

	private static final String TAG = "MyFirebaseIIDService";

	/**
	 * Kept so onConfigurationChanged can relaunch this screen with the intent that started it.
	 */
	private Intent starterIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		starterIntent = getIntent();

		FlurryAgent.setLogEnabled(false);
		// Flurry must be initialised here, before onStart opens a session with the same key.
		FlurryAgent.init(this, Constants.FlurryKey);
		// Requests the Firebase instance ID token.
		FirebaseInstanceId.getInstance().getToken();

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow()
					.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			getWindow().setStatusBarColor(Color.parseColor("#000000"));
		}

		// Only the portrait layout has the drawer (null in landscape).
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_lay);
		// Only portrait gets the custom action bar view with the title, the drawer toggle and the
		// notification badge; in landscape the static title and notification views are not
		// assigned here.
		if ((this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

			View customView = LayoutInflater.from(this).inflate(
					R.layout.custom_actionbar, null);
			mTitleTextView = (TextView) customView
					.findViewById(R.id.title_text);
			

			Typeface type = Typeface.createFromAsset(getAssets(),
					"hypatia-sans-pro.otf");
			mTitleTextView.setTypeface(type);
			

			LinearLayout drawer = (LinearLayout) customView
					.findViewById(R.id.drawer_view);
			getSupportActionBar().setCustomView(customView);
			getSupportActionBar().setDisplayShowCustomEnabled(true);

			// Toggles the left drawer from the custom bar; this is safe because this listener only
			// exists in portrait, where the drawer layout is present.
			drawer.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
						mDrawerLayout.closeDrawer(Gravity.LEFT);
					} else {
						mDrawerLayout.openDrawer(Gravity.LEFT);
					}
				}
			});
			mNotification = (ImageView) customView
					.findViewById(R.id.notification);
			TextView message = (TextView) customView
					.findViewById(R.id.message);
			Utill.setMessageView(message, this);
			final BadgeView badge = new BadgeView(this, mNotification);
			Utill.showBadge(this, mNotification, badge);
			mNotification.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Utill.navigateToNotification(Home.this, mNotification,
							badge);
				}
			});

		}
		// The landscape toolbar gets no custom view. One of the two branches must run, because
		// mToolbar is used right after them.
		if ((this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
			mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);

			setSupportActionBar(mToolbar);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
		mToolbar.setBackgroundColor(Color.parseColor("#00000000"));
		container = (FrameLayout) findViewById(R.id.content_frame);

		emailActionItems = new ArrayList<Integer>();
		formsActionItems = new ArrayList<Integer>();

		// The home fragment is added before any data is requested, so the hotel callback can find
		// it by its field or by the "home" tag.
		setupHomeFragment();

		// Kick this puppy off...
		mHotel = new Hotel();
		mContentManager = new ContentManager(this);
		// Hotel and categories are requested together; items are requested only after categories
		// succeed, in mCategoriesCallback.
		mContentManager.getHotel(mHotelCallback);
		mContentManager.getCategories(mCategoriesCallback);
		mNavFragment = (NavigationFragment) getSupportFragmentManager()
				.findFragmentById(R.id.left_drawer);
	}

	/**
	 * Rather than adjusting views in place, the screen finishes and restarts so that the layout
	 * for the new orientation is inflated and onCreate runs again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 finish();
		 startActivity(starterIntent);

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, Constants.FlurryKey);
	}

	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	/**
	 * Public, and reused by onResume to reload after a form.
	 */
	public ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {

		@Override
		public void success(Hotel hotel) {

			mHotel = hotel;
			// Null colours leave the earlier values in Constants unchanged.
			if (hotel.getMenu_background() != null) {
				Constants.menu_BackgroundColor = hotel.getMenu_background();
			}
			if (hotel.getMenu_items_color() != null) {
				Constants.menu_itemBackground = hotel.getMenu_items_color();
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				Constants.refreshActionBarMenu(Home.this);
			}
			// The email and form lists are replaced only when the hotel supplies them, so a hotel
			// without emails keeps any earlier list.
			if (hotel.getEmails() != null) {
				emails = hotel.getEmails();
				Constants.emailList = emails;

			}
			if (hotel.getSign_up_forms() != null) {
				signup_forms = hotel.getSign_up_forms();
				Constants.formsList = signup_forms;

			}

			// Falls back to the "home" tag when the field is null, for example after the fragment
			// manager restored the fragment.
			HomeFragment homeFragment = mHomeFragment;
			if (homeFragment == null)
				homeFragment = (HomeFragment) getSupportFragmentManager()
						.findFragmentByTag("home");

			if (homeFragment != null) {

				homeFragment.init(mHotel);
			}
			// The welcome WebView lives in a static field of HomeFragment; the progress view is
			// shown while each page loads and hidden when it finishes.
			HomeFragment.mWelcomeDiv.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					HomeFragment.progress.setVisibility(View.VISIBLE);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					HomeFragment.progress.setVisibility(View.GONE);
				}
			});

		}

		// Errors are ignored here, so mHotel stays the fresh Hotel that was created before the
		// request.
		@Override
		public void error(Exception error) {

		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.home, menu);
		// The counters start at the base values, so each added entry first increments them; the
		// first email id is 89 and the first form id is 189.
		int lastID = UPDATE;
		int formsLastID = UPDATEFORMS;
		if (mHotel.isEnable_registration()) {

			menu.findItem(R.id.action_user).setVisible(true);
			// An empty "guestName" means logged out; logout writes empty strings for exactly this
			// reason.
			String userName = prefs.getString("guestName", "");
			if (userName.compareTo("") != 0) {
				isLoggedin = true;
				menu.findItem(R.id.login).setTitle("Logout " + userName);
			} else {
				isLoggedin = false;
				menu.findItem(R.id.login).setTitle("Login User");

			}

		} else {
			menu.findItem(R.id.action_user).setVisible(false);
		}
		if (mHotel.isEnable_emails()) {
			menu.findItem(R.id.action_message).setVisible(true);
			// emails is only set by the hotel callback when the hotel has emails; without them the
			// "No Emails found!" dialog shows.
			if (emails != null && emails.size() > 0) {
				// The submenu is taken by position, so the email item must be the second entry in
				// R.menu.home; in the same way, forms use the fourth entry.
				SubMenu emailMenu = menu.getItem(1).getSubMenu();
				for (int i = 0; i < emails.size(); i++) {
					lastID = lastID + 1;
					String title = emails.get(i).getTitle_content();
					emailMenu.add(0, lastID, i, title);
					emailActionItems.add(lastID);
				}
			} else {
				// This dialog appears each time the menu is built while emails are enabled but the
				// list is empty.
				new AlertDialog.Builder(this)
						.setTitle("Emails ")
						.setMessage("No Emails found!")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		} else {
			menu.findItem(R.id.action_message).setVisible(false);
		}

		if (mHotel.isEnable_sharing()) {
			menu.findItem(R.id.action_share).setVisible(true);

		} else {
			menu.findItem(R.id.action_share).setVisible(false);
		}
		if (mHotel.isEnable_forms()) {
			menu.findItem(R.id.action_form).setVisible(true);
			// signup_forms is set only from a non-null hotel form list, so it can still be null
			// here; then the forms submenu stays empty.
			if (signup_forms != null && signup_forms.size() > 0) {
				SubMenu formsMenu = menu.getItem(3).getSubMenu();
				for (int i = 0; i < signup_forms.size(); i++) {
					formsLastID = formsLastID + 1;
					String title = signup_forms.get(i).getTitle();
					formsMenu.add(0, formsLastID, i, title);
					formsActionItems.add(formsLastID);
				}
			}

		} else {
			menu.findItem(R.id.action_form).setVisible(false);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Constants.fromForms is set by another screen; when it is set, the hotel and its data are
		// fetched again from scratch and the flag is cleared so this happens once.
		if(Constants.fromForms){
			Log.e("xxx", "FROM FORM");
			Constants.fromForms = false;
			// Kick this puppy off...
			mHotel = new Hotel();
			mContentManager = new ContentManager(this);
			mContentManager.getHotel(mHotelCallback);
			mContentManager.getCategories(mCategoriesCallback);
			
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			Constants.refreshActionBarMenu(this);
		}
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {


		int id = item.getItemId();
		// Only warns when there are no forms; a form entry itself is handled by the id lookup
		// below.
		if (id == R.id.action_form) {
			if (signup_forms == null || signup_forms.size() <= 0) {
				new AlertDialog.Builder(this)
						.setTitle("Forms ")
						.setMessage("No Forms found!")
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		}
		if (emailActionItems.contains(item.getItemId())) {

			// Turns the generated id back into a list index, for example 90 - 88 - 1 = 1, the
			// second email.
			int index = id - UPDATE - 1;
			Intent emailIntent = new Intent(this, EmailActivity.class);
			emailIntent.putExtra("menuItemID", index);
			emailIntent.putExtra("EmailObject", emails.get(index));
			emailIntent
					.putExtra("title", emails.get(index).getTitle_content());
			startActivity(emailIntent);
		} else if (formsActionItems.contains(item.getItemId())) {

			// For forms, 190 - 188 - 1 = 1, the second form.
			int index = id - UPDATEFORMS - 1;
			Intent formIntent = new Intent(this, FormsActivity.class);
			formIntent.putExtra("formItemID", index);
			formIntent
					.putExtra("formtitle", signup_forms.get(index).getTitle());
			startActivity(formIntent);
		} else if (id == R.id.login) {
			if (isLoggedin == false) {
				setupLoginActivity();
			} else {
				new AlertDialog.Builder(this)
						.setTitle("Logout User ")
						.setMessage("Are you sure you want to Log out?")
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Clearing these keys to empty strings marks the user as
										// logged out; the next menu build sees the empty
										// "guestName" and shows "Login User".
										SharedPreferences.Editor editor = prefs.edit();
										editor.putString("email", "");
										editor.putString("userId", "");
										editor.putString("guestName", "");
										editor.putString("notifyWithinFence",
												"");
										editor.putString("guestPhone", "");
										editor.putString("notifyAlways", "");
										editor.putString("notifyCheckedIn", "");
										editor.putString("notifyNever", "");
										editor.commit();
										// The menu is refreshed so the login title and state are
										// rebuilt from the cleared preferences.
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											Constants
													.refreshActionBarMenu(Home.this);
										}
									}
								})
						.setNegativeButton(android.R.string.no,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {

									}
								}).setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			}
		} else if (id == R.id.create) {
			createUserActivity();
		} else if (id == R.id.update) {
			// A stored "emailUpdate" opens the update screen directly; otherwise the user logs in
			// first with the "UPDATE" flow.
			if (prefs.getString("emailUpdate", "").compareTo("") != 0) {
				updateUserActivity();
			} else {
				setupLoginUpdateActivity();
			}
		} else if (id == R.id.action_share) {
			Utill.ShareMessage(mHotel, this);

		}

		return super.onOptionsItemSelected(item);
	}

	private void updateUserActivity() {

		Intent update = new Intent(this, UpdateUser.class);
		startActivity(update);
	}

	@Override
	public void onBackPressed() {
		// The null check is needed because the landscape layout has no drawer.
		if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
			mDrawerLayout.closeDrawer(Gravity.LEFT);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * This and setupLoginUpdateActivity open the same screen and differ only in their "from"
	 * extra.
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
	 * Items are requested only from here, so when categories fail, the navigation fragment is
	 * never filled and only a toast appears.
	 */
	private ContentManager.Callback<Categories> mCategoriesCallback = new ContentManager.Callback<Categories>() {

		@Override
		public void success(Categories categories) {

			mCategories = categories;
			mContentManager.getItems(mItemsCallback);

		}

		@Override
		public void error(Exception error) {
			Toast.makeText(Home.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * On success, the navigation data is set with whatever mHotel holds at that moment.
	 */
	private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {

		@Override
		public void success(TopCategoryItems items) {

			mItems = items;
			setupNavigationFragments();

		}

		@Override
		public void error(Exception error) {
			Toast.makeText(Home.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * The "home" tag is what the hotel callback and onLoadFinished use to look the fragment up.
	 */
	private void setupHomeFragment() {

		mHomeFragment = new HomeFragment();
		getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.content_frame, mHomeFragment, "home")
				.commit();
	}

	/**
	 * mNavFragment is looked up at the end of onCreate; this runs only from the items callback or
	 * loader 2.
	 */
	private void setupNavigationFragments() {

		mNavFragment.setData(mHotel, mCategories, mItems.getItems());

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
	public void onLoadFinished(Loader<WebResponse> loader, WebResponse data) {

		// Mirrors the callback chain: the categories result (id 1) starts and force-loads loader
		// 2, whose items then fill the navigation fragment.
		switch (loader.getId()) {
		case 0:
			mHotel = (Hotel) data.getData();
			HomeFragment homeFragment = (HomeFragment) getSupportFragmentManager()
					.findFragmentByTag("home");
			// Unlike the callback path, this lookup uses only the "home" tag.
			homeFragment.init(mHotel);
			break;
		case 1:
			mCategories = (Categories) data.getData();
			getSupportLoaderManager().initLoader(2,
					null, this).forceLoad();
			break;
		case 2:
			mItems = (TopCategoryItems) data.getData();
			setupNavigationFragments();
			break;
		default:
			break;
		}

	}

	@Override
	public void onLoaderReset(Loader<WebResponse> loader) {

	}

}

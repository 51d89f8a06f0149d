/*
 * Runs a home screen that loads hotel, category and top-item data through ContentManager
 * callbacks, then fills a HomeFragment8 into the frame container and wires up the header buttons.
 * onCreate starts the hotel and category requests. Category success chains the item request, and
 * item success builds the header via setActionBarCustom, pushes the root level onto the static
 * listCategories/listItems stacks and commits the first fragment. Hotel, categories, items and
 * both stacks are public statics, so they outlive this instance and are reset only by onCreate and
 * the menu handlers. Back navigation reads the fragment back stack count to toggle the back and
 * nav buttons and to finish the activity when the count reaches zero.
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
import com.belnonex.app.fragments.HomeFragment8;
import com.belnonex.app.fragments.ItemDetailsFragmentTemplate8;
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

/**
 * Also implements LoaderCallbacks for ids 0 to 2, but this class only starts loader 2, and
 * only from inside onLoadFinished for id 1.
 */
public class TemplateHome8  extends AppCompatActivity implements LoaderManager.LoaderCallbacks<WebResponse> {

	/**
	 * Auto-paging banner that Utill.showAd fills from mHotel, together with its container and page
	 * indicator.
	 */
	private AutoPagingViewPager mWebViewBanner;
	private FrameLayout mWebViewBannerContainer;
	ViewPagerAdapter adapter;

	/**
	 * Static so that the latest hotel, categories and items stay reachable through the class after
	 * callbacks replace them; each success callback overwrites the previous value.
	 */
	public static Hotel mHotel;
	public static Categories mCategories;
	public static TopCategoryItems mItems;
	private Intent starterIntent;
	private ViewPagerIndicator mPagerIndicatorWebView;
	public ImageView mBackBtn;
	/**
	 * Set each time the user menu opens, from whether "guestName" is non-empty, and read when that
	 * menu's first entry is picked.
	 */
	private boolean isLoggedin = false;
	private Button btn;
	SharedPreferences prefs;

	ProgressBar progressBar;
	public ImageView homeBtn;
	/**
	 * Filled from the hotel callback and read at click time, so the mail and form menus show
	 * whatever the latest hotel response held.
	 */
	private List<Emails> emails;
	private ArrayList<Integer> emailActionItems;
	private List<Forms> signup_forms;
	private ArrayList<Integer> formsActionItems;
	public ImageView mNotification;
	public ImageView mailbtn;
	public ImageView formbtn;
	public ImageView userbtn;
	public ImageView sharebtn;
	private ImageView postCard;
	public ImageView navBtn;

	private ImageView	survayIcon;


	private final static int UPDATE = 88;
	private final static int UPDATEFORMS = 188;
	private ContentManager		mContentManager;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_template7);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		mPagerIndicatorWebView = (ViewPagerIndicator)findViewById(R.id.indicatorwebview);
		mWebViewBannerContainer = (FrameLayout)findViewById(R.id.banner_container);
		mWebViewBanner = (AutoPagingViewPager)findViewById(R.id.bannerpager);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		userbtn = (ImageView) findViewById(R.id.userbtn);
		homeBtn = (ImageView) findViewById(R.id.homebtn);
		formbtn = (ImageView) findViewById(R.id.formbtn);
		sharebtn =  (ImageView) findViewById(R.id.sharebtn);
		mailbtn = (ImageView) findViewById(R.id.mailbtn);
		navBtn = (ImageView) findViewById(R.id.navbtn);
		postCard = (ImageView)findViewById(R.id.post_card);
		survayIcon =  (ImageView) findViewById(R.id.survay_icon);
		mBackBtn = (ImageView) findViewById(R.id.back_button);
		mBackBtn.setVisibility(View.VISIBLE);
		TextView message = (TextView)findViewById(R.id.message);
		Utill.setMessageView(message, this);
		// The stacks are static, so recreating them here drops any levels left from an earlier
		// instance before the root level is pushed again.
		listCategories = new LinkedList<>();
		listItems = new LinkedList<>();

		Log.e("xxx" , "FROM FORM");
		Constants.fromForms = false;
		navBtn.setVisibility(View.GONE);
		// The back button ends up hidden even though it was made visible above; the nav button
		// also stays hidden until a deeper level is shown.
		mBackBtn.setVisibility(View.GONE);
		// A blank Hotel keeps mHotel non-null until the hotel callback replaces it, since
		// setActionBarCustom reads it when the items arrive and the two requests can finish in
		// either order.
		mHotel = new Hotel();
		mContentManager = new ContentManager(this);
		// The two requests run independently. Items are requested only from the category success
		// callback, so mCategories is always set before the items callback runs.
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
		// Ids outside 0 to 2 fall through the switch and return null.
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
		// Mirrors the ContentManager callbacks. A result for id 1 starts loader 2 and forces it,
		// so items load only after categories.
		switch (loader.getId()) {
			case 0:
				mHotel = (Hotel) response.getData();
				adapter = new ViewPagerAdapter(this, mHotel.getImageUrls());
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
	 * Builds one flat label list, categories first and then top items, so a menu position maps
	 * back to its list by subtracting the category count. It is called from both
	 * setActionBarCustom and the items callback, and each call replaces the nav button's listener
	 * with one over a freshly built list.
	 */
	private void setUpCategoryMenu(){
		final ArrayList<String> navigationList = new ArrayList<String>();
		int i;
		for (i = 0; i < mCategories.getCategories().size(); i++) {
			navigationList.add(mCategories.getCategories().get(i).getName());
		}
		for (i = 0; i < mItems.getItems().size(); i++) {
			navigationList.add(mItems.getItems().get(i).getName());
		}

		navBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A new QuickAction is built on every click from the list captured when this
				// method ran, not from the current mCategories.
				QuickAction quickAction = new QuickAction(TemplateHome8.this, 1);

				for (int i = 0; i < navigationList.size(); i++) {
					ActionItem menuItem = new ActionItem(1, navigationList.get(i), null);
					quickAction.addActionItem(menuItem);
				}

				quickAction.show(v);

				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int position, int actionId){
						// Positions below the category count are categories, the rest are top items
						if (position <= mCategories.getCategories().size() - 1) {
							// Choosing a category resets both stacks to just the root level before
							// the new fragment is pushed.
							listCategories.clear();
							listItems.clear();

							listCategories.add(mCategories.getCategories());
							listItems.add(mItems.getItems());

							clearBackStack();

							FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
							HomeFragment8 f = new HomeFragment8();
							Bundle bundle = new Bundle();
							// With 3 categories and 2 top items, positions 0 to 2 land here and
							// each passes its own Category under "Sub_Category" with type 1.
							bundle.putSerializable("Sub_Category", mCategories.getCategories().get(position));
							bundle.putSerializable("type", 1);
							f.setArguments(bundle);
							ft.replace(R.id.frame, f).addToBackStack(null).commit();
						}
						if (position > mCategories.getCategories().size() - 1) {
							clearBackStack();

							// Continuing the example, position 4 gives itemPosition 4 - 3 = 1, the
							// second top item.
							int itemPosition = position - mCategories.getCategories().size();
							CategoryItemDetails item = mItems.getItems().get(itemPosition);
							Utill.openDetail1(item, TemplateHome8.this, new ItemDetailsFragmentTemplate8());
						}
					}
				});
			}
		});
	}

	/**
	 * Pops synchronously until only the first entry, the root fragment committed by setAdapter, is
	 * left. An empty stack is left unchanged.
	 */
	private void clearBackStack() {
		while (getSupportFragmentManager().getBackStackEntryCount() > 1) {
			getSupportFragmentManager().popBackStackImmediate();
		}
	}

	/**
	 * Pushes one level onto both stacks and shows a new fragment. Once more than the root level is
	 * stored the back button appears, and the nav button stays hidden in both branches.
	 */
	public void updateCategory(Category category) {
		listCategories.add(category.getSubCategories());
		listItems.add(category.getItems());

		setAdapter(category.getSubCategories(), category.getItems());

		if (listCategories.size() > 1) {
			mBackBtn.setVisibility(View.VISIBLE);
			navBtn.setVisibility(View.GONE);
		} else {
			mBackBtn.setVisibility(View.GONE);
			navBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Every call adds a back stack entry. The bundle carries the given categories and items with
	 * type 0; the first one, from the items callback, becomes the root entry that clearBackStack
	 * keeps.
	 */
	private void setAdapter(List<Category> categories, List<? extends CategoryItem> items) {

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		HomeFragment8 f = new HomeFragment8();

		Bundle bundle = new Bundle();
		Categories level = new Categories();
		level.setCategories(categories);
		TopCategoryItems levelItems = new TopCategoryItems();
		levelItems.setItems((List<CategoryItemDetails>) items);
		bundle.putSerializable("Category", level);
		bundle.putSerializable("Items", levelItems);
		bundle.putSerializable("type", 0);
		f.setArguments(bundle);

		ft.replace(R.id.frame, f).addToBackStack(null).commit();
	}

	@Override
	public void onBackPressed() {
		onBack();
	}

	private void onBack(){
		// Runs first, so the top fragment is already popped, or the activity is finishing, when
		// the count is read below.
		super.onBackPressed();

		int count = getSupportFragmentManager().getBackStackEntryCount();
		// The banner is re-shown on every back step, undoing any earlier hideAd.
		Utill.showAd(TemplateHome8.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
		// Two entries (root plus one pushed fragment) become one after a pop, which hides both
		// buttons. Popping the last entry gives zero and finish() closes the screen.
		if (count > 1) {
			mBackBtn.setVisibility(View.VISIBLE);
			navBtn.setVisibility(View.VISIBLE);
		}
		else if (count == 1) {
			navBtn.setVisibility(View.GONE);
			mBackBtn.setVisibility(View.GONE);
		}
		else {
			finish();
		}
	}

	public void hideAd() {
		mWebViewBannerContainer.setVisibility(View.GONE);
		mPagerIndicatorWebView.setVisibility(View.GONE);
	}

	/**
	 * Shows both the nav and back buttons; the banner itself is not touched.
	 */
	public void hideViewPager(){
		navBtn.setVisibility(View.VISIBLE);
		mBackBtn.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads mHotel as it stands when the items arrive and sets visibility and listeners for every
	 * header button from its feature flags. Calling it again replaces the listeners.
	 */
	public void setActionBarCustom() {
		// The launcher icon is shown until the logo URL loads, and stays if loading fails.
		Picasso.with(this).load(mHotel.getLogoUrl()).placeholder(R.drawable.ic_launcher).into(homeBtn);

		mNotification = (ImageView) findViewById(R.id.notification);
		final BadgeView badge = new BadgeView(this, mNotification);
		Utill.showBadge(this,mNotification,badge);
		mNotification.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utill.navigateToNotification(TemplateHome8.this,mNotification,badge);
			}
		});

		setUpCategoryMenu();

		Utill.setScreenBackground(TemplateHome8.this, mHotel.getGallery_background());

		homeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to the root fragment and then sets the buttons for that count. A count
				// of zero falls through both branches and leaves the buttons as they were.
				clearBackStack();
				int count = getSupportFragmentManager().getBackStackEntryCount();
				if (count > 1) {
					mBackBtn.setVisibility(View.VISIBLE);
					navBtn.setVisibility(View.VISIBLE);
				} else if (count == 1){
					navBtn.setVisibility(View.GONE);
					mBackBtn.setVisibility(View.GONE);
				}
			}
		});

		if (mHotel.isEnable_registration()) {
			userbtn.setVisibility(View.VISIBLE);
			userbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// An empty "guestName" counts as logged out, so the first menu entry reads
					// "Login User" instead of "Logout <name>".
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

					QuickAction quickAction = new QuickAction(TemplateHome8.this, 1);

					for (int i = 0; i < sortList.size(); i++) {
						ActionItem menuItem = new ActionItem(1, sortList.get(i), null);
						quickAction.addActionItem(menuItem);
					}

					quickAction.show(v);
					quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
						@Override
						public void onItemClick(QuickAction source, int position, int actionId) {
							// Positions follow sortList: 0 is login or logout, 1 is create, 2 is
							// update.
							switch (position) {
								case 0:
									if (isLoggedin == false) {
										setupLoginActivity();
									} else {

										new AlertDialog.Builder(TemplateHome8.this)
												.setTitle("Logout User ")
												.setMessage("Are you sure you want to Log out?")
												.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int which) {

														// Logging out overwrites each stored guest key with
														// an empty string rather than removing it. commit
														// writes synchronously, so the later empty-name
														// check already sees the logout.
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
														if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
															Constants.refreshActionBarMenu(TemplateHome8.this);
														}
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
									// A stored non-empty "emailUpdate" goes straight to the update
									// screen; otherwise the login screen opens in UPDATE mode
									// first.
									if (prefs.getString("emailUpdate", "").compareTo("") != 0) {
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
		}else{
			userbtn.setVisibility(View.GONE);
		}

		// The postcard button shows only when at least one postcard URL exists, and the whole
		// Hotel goes along as the "Hotel" extra.
		if(mHotel.getPostcard_urls() != null && mHotel.getPostcard_urls().size() > 0){
			postCard.setVisibility(View.VISIBLE);
			postCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent mainIntent = new Intent(TemplateHome8.this,PostcardActivity.class);
					mainIntent.putExtra("Hotel", mHotel);
					startActivity(mainIntent);
				}
			});
		}else{
			postCard.setVisibility(View.GONE);
		}

		// A null or empty survey URL hides the icon; otherwise the URL is passed as "link" to
		// WebViewActivity.
		if(mHotel.getSurvey_url() != null && !mHotel.getSurvey_url().isEmpty()){
			survayIcon.setVisibility(View.VISIBLE);
			survayIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TemplateHome8.this, WebViewActivity.class);
					intent.putExtra("link", mHotel.getSurvey_url());
					startActivity(intent);
				}
			});
		}else{
			survayIcon.setVisibility(View.GONE);
		}

		if (mHotel.isEnable_sharing()) {
			sharebtn.setVisibility(View.VISIBLE);
			sharebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utill.ShareMessage(mHotel, TemplateHome8.this);
				}
			});
		} else {
			sharebtn.setVisibility(View.GONE);
		}
		// In the enabled branch the mail button's visibility is not changed here, so it keeps its
		// layout state. The emails list is checked on each click, not when the button is set up.
		if (mHotel.isEnable_emails()) {
			mailbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (emails != null && emails.size() > 0) {

						QuickAction quickAction = new QuickAction(TemplateHome8.this, 1);

						for (int i = 0; i < emails.size(); i++) {
							String title = emails.get(i).getTitle_content();
							ActionItem menuItem = new ActionItem(1, title, null);
							quickAction.addActionItem(menuItem);
						}

						quickAction.show(v);
						quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
							@Override
							public void onItemClick(QuickAction source, int position, int actionId) {
								Intent emailIntent = new Intent(TemplateHome8.this, EmailActivity.class);
								emailIntent.putExtra("menuItemID", position);
								// The menu position equals the index in emails because the items
								// were added in list order.
								emailIntent.putExtra("EmailObject", emails.get(position));
								emailIntent.putExtra("title", emails.get(position).getTitle_content());
								startActivity(emailIntent);
							}
						});
					} else {
						new AlertDialog.Builder(TemplateHome8.this)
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
		} else {
			mailbtn.setVisibility(View.GONE);
		}

		if (mHotel.isEnable_forms()) {
			formbtn.setVisibility(View.VISIBLE);
			formbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// A null or empty form list shows a dialog in place of the menu.
					if (signup_forms != null && signup_forms.size() > 0) {
						QuickAction quickAction = new QuickAction(TemplateHome8.this, 1);

						for (int i = 0; i < signup_forms.size(); i++) {
							String title = signup_forms.get(i).getTitle();
							ActionItem menuItem = new ActionItem(1, title, null);
							quickAction.addActionItem(menuItem);
						}

						quickAction.show(v);
						quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
							@Override
							public void onItemClick(QuickAction source, int position, int actionId) {
								Intent formIntent = new Intent(TemplateHome8.this, FormsActivity.class);
								// Only the index and title are passed; FormsActivity gets the list
								// from elsewhere, for example Constants.formsList, which the hotel
								// callback fills.
								formIntent.putExtra("formItemID", position);
								formIntent.putExtra("formtitle", signup_forms.get(position).getTitle());
								startActivity(formIntent);
							}
						});
					} else {
						new AlertDialog.Builder(TemplateHome8.this)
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
		} else {
			formbtn.setVisibility(View.GONE);
		}
	}

	/* Start the update user activity */
	private void updateUserActivity() {
		Intent update = new Intent(TemplateHome8.this, UpdateUser.class);
		startActivity(update);
	}

	/* Start the Login activity */
	private void setupLoginActivity() {
		Intent i = new Intent(this, LoginUserActivity.class);
		i.putExtra("from", "LOGIN");
		startActivity(i);
	}

	/* Start the Login update activity */
	private void setupLoginUpdateActivity() {
		Intent i = new Intent(this, LoginUserActivity.class);
		i.putExtra("from", "UPDATE");
		startActivity(i);
	}

	/* Start the create user activity */
	private void createUserActivity() {
		Intent i = new Intent(this, CreateUserActivity.class);
		startActivity(i);
	}

	/**
	 * Copies hotel-wide styling and the email and form lists into Constants for other screens.
	 * Each Constants value is replaced only when the response holds a non-null value, so older
	 * values persist otherwise, except gallery_BackgroundColor, which is always overwritten.
	 */
	public ContentManager.Callback<Hotel>  mHotelCallback = new ContentManager.Callback<Hotel>() {
		@Override
		public void success(Hotel data) {
			mHotel = data;
			if(data.getMenu_background() != null){
				Constants.menu_BackgroundColor = data.getMenu_background();
			}
			if(data.getMenu_items_color() != null){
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
			Constants.gallery_BackgroundColor = mHotel.getGallery_background();

			Utill.showAd(TemplateHome8.this, mPagerIndicatorWebView, mWebViewBannerContainer, mWebViewBanner, mHotel);
		}

		@Override
		public void error(Exception error) {	}
	};

	/**
	 * A category failure never requests items, so the items callback never runs; error hides the
	 * progress bar and shows a load failure message.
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
			Toast.makeText(TemplateHome8.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Runs last in the load chain. Both mCategories and mItems are set by now, so the header, the
	 * root stack level and the root fragment can all be built from them.
	 */
	private ContentManager.Callback<TopCategoryItems> mItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
		@Override
		public void success(TopCategoryItems data) {
			progressBar.setVisibility(View.GONE);
			mItems = data;
			// Builds the header before the root fragment is committed. The later setUpCategoryMenu
			// call rebuilds the nav menu listener over the same lists.
			setActionBarCustom();
			// After this push each stack holds exactly the root level, which updateCategory treats
			// as size 1.
			listCategories.add(mCategories.getCategories());
			listItems.add(mItems.getItems());
			setAdapter(mCategories.getCategories(), mItems.getItems());
			setUpCategoryMenu();
		}

		@Override
		public void error(Exception error) {
			progressBar.setVisibility(View.GONE);
			Toast.makeText(TemplateHome8.this, R.string.load_failed, Toast.LENGTH_LONG).show();
		}
	};


	/**
	 * super is not called, so no view or fragment state is written to the bundle.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState){

	}

	/************Static variables  for home view *********/
	public static List<List<Category>> listCategories;
	/**
	 * Stacks of shown levels, one entry per level in the same order in both lists. The menu
	 * handlers reset them to the root, updateCategory pushes to them, and onBack reads the
	 * fragment back stack count, not these lists.
	 */
	public static List<List<? extends CategoryItem>> listItems;
}

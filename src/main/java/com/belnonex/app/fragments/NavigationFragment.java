/*
 * Runs the side navigation panel: a header with the hotel logo, a back button and a title over a
 * non-swipeable pager with one NavigationFragmentItem per category level. Going deeper fills the
 * next page and advances the pager, pushing the old title onto mNavLabels; goBack pops it. A logo
 * click, or five minutes with no recorded click, resets the panel. The reset requests fresh
 * content, returns the pager to the root page and swaps a HomeFragment into the activity's content
 * frame. setData supplies the data; if it arrives before the activity is attached,
 * onActivityCreated builds the pages instead.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.Home;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.NonSwipeableViewPager;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.NavigationFragmentItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NavigationFragment extends Fragment {

    /**
     * Idle timeout in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static final int REFRESH_INTERVAL = 300000; //5 minutes
	/**
	 * Created in onActivityCreated, so recordLastClickTime must not run before then.
	 */
	private Handler mHandler;
	TextView mNavLabel;
	ImageView mBackLabel;
	NonSwipeableViewPager mNavPager;
	ImageView mLogo;
	DrawerLayout drawerLayout;
	ProgressBar logo_bar, list_bar;
	/**
	 * Epoch milliseconds of the last recorded click; zero means no idle check is pending.
	 */
	private long mLastClickTime;
	private LinearLayout mainContentLayout;

	private ContentManager mContentManager;

	private Hotel mHotel;
	private Categories mCategories;
	private List<? extends CategoryItem> mItems;

	/**
	 * Index 0 is the root level; later entries stay empty until showNextCategory fills them.
	 */
	private List<NavigationFragmentItem> mNavItems = new ArrayList<>();
	/**
	 * Stack of header titles, one per level below the root, restored in reverse order by goBack.
	 */
	private List<String> mNavLabels = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_nav, null);
		mNavLabel = (TextView) v.findViewById(R.id.nav_label);
		mBackLabel = (ImageView) v.findViewById(R.id.back_button);
		mNavPager = (NonSwipeableViewPager) v.findViewById(R.id.nav_pager);
		// Keeps up to five pages on each side alive, so deeper levels keep their built content
		// while the pager moves.
		mNavPager.setOffscreenPageLimit(5);
		mLogo = (ImageView) v.findViewById(R.id.hotel_logo);
		drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
		logo_bar = (ProgressBar) v.findViewById(R.id.progressBarLogo);
		list_bar = (ProgressBar) v.findViewById(R.id.progressBarList);
		mainContentLayout = (LinearLayout) v.findViewById(R.id.main_content);

		mLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If closing the drawer through Home's static layout throws, the catch still calls
				// logoClick, so the reset happens either way.
				try {
					Home.mDrawerLayout.closeDrawer(Gravity.LEFT);
					logoClick();

				} catch (Exception e) {
					logoClick();
				}
			}
		});

		mBackLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		mHandler = new Handler(Looper.getMainLooper());

		mContentManager = new ContentManager(getActivity());
		// Covers setData having run while detached, when it only stored the fields.
		if (mCategories != null && mItems != null) {
			setupNavigationFragments();
		}
	}

	// Pending idle checks are dropped with the fragment, so none reposts once it is destroyed.
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	
	/**
	 * Example: MAIN → Drinks → Wine leaves labels [MAIN, Drinks] and title Wine; one call shows
	 * Drinks and leaves [MAIN]. On page 0 nothing happens.
	 */
	public void goBack() {
		if (mNavPager.getCurrentItem() > 0) {
			mNavPager.setCurrentItem(mNavPager.getCurrentItem() - 1);
			mNavLabel.setText(mNavLabels.get(mNavLabels.size() - 1));
			mNavLabels.remove(mNavLabels.size() - 1);
			if (mNavPager.getCurrentItem() == 0)
				mBackLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * With item details on screen on API 16 or later, the reset waits until animateOut ends;
	 * otherwise it runs at once.
	 */
	public void logoClick() {
		ItemDetailsFragment f = (ItemDetailsFragment) getActivity().getSupportFragmentManager().findFragmentByTag("details");
		if (f != null) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
				f.animateOut(new Animator.AnimatorListener() {
					@Override
					public void onAnimationStart(Animator animation) {
					}

					@Override
					public void onAnimationEnd(Animator animation) {
						System.out.println("details out end");
						showHomeFragment();
					}

					@Override
					public void onAnimationCancel(Animator animation) {
					}

					@Override
					public void onAnimationRepeat(Animator animation) {
					}
				});
			else
				showHomeFragment();
		} else {
			showHomeFragment();

		}
	}

	public void setData(Hotel hotel, Categories categories, List<? extends CategoryItem> items) {
		mHotel = hotel;
		mCategories = categories;
		mItems = items;
		// When detached, the fields are only stored and the pages are built later in
		// onActivityCreated.
		if (getActivity() != null) {
			setLogoImage();
			setupNavigationFragments();
			setBackgroundMenuColor();
		}
	}
	
	private void setBackgroundMenuColor() {	
		Utill.setBackground(getActivity(), mainContentLayout, Constants.menu_BackgroundColor);
	}

	/**
	 * Requires a page at getPage() + 1, which exists only while the pager is above the deepest
	 * level built by setupNavigationFragments; otherwise mNavItems.get throws.
	 */
	public void showNextCategory(Category category) {
		mNavLabels.add(mNavLabel.getText().toString());
		mNavLabel.setPadding(20, 0, 0, 0);
		mBackLabel.setVisibility(View.VISIBLE);
		mNavLabel.setText(category.getName());

		NavigationFragmentItem fragment = mNavItems.get(getPage() + 1);
		fragment.setData(category.getSubCategories(), category.getItems());
		fragment.buildNav();

		mNavPager.setCurrentItem(getPage() + 1);

	}

	/**
	 * Only the first click after a reset schedules a check; later clicks just move the timestamp
	 * that the pending check reads.
	 */
	public void recordLastClickTime() {
		if (mLastClickTime == 0) {
			mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL);
		}
		mLastClickTime = new Date().getTime();
	}

	// Returns to the home screen once no click has been recorded for REFRESH_INTERVAL
	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {

			// While paused or stopped the check is pushed back a full interval, and the timestamp
			// is not touched.
			if (isResumed()) {
				long currentTime = new Date().getTime();
				long elapsedTime = currentTime - mLastClickTime;
				if (elapsedTime >= REFRESH_INTERVAL) {
					logoClick();
					// Zero lets the next recordLastClickTime schedule a fresh check.
					mLastClickTime = 0;
				} else {
					// Example: check posted at t=0, last click at t=120000, check runs at
					// t=300000: elapsed 180000, so it reruns after 120000 ms, exactly five minutes
					// after that click.
					long delay = REFRESH_INTERVAL - elapsedTime;
					mHandler.postDelayed(new RefreshRunnable(), delay);
				}
			} else {
				mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL);
			}

		}
	}

	private void showHomeFragment() {

		// The callbacks only assign fields, so the rebuild below uses whatever values the fields
		// hold when it runs.
		mContentManager.getHotel(mHotelCallback);
		mContentManager.getCategories(mCategoriesCallback);
		mContentManager.getItems(mTopItemsCallback);

		mNavPager.setCurrentItem(0, true);

		mNavLabel.setText("MAIN");
		mNavLabels.clear();
		mBackLabel.setVisibility(View.GONE);
		setLogoImage();
		setupNavigationFragments();

		// An existing fragment tagged "home" is reused rather than recreated.
		HomeFragment f = (HomeFragment) getActivity().getSupportFragmentManager().findFragmentByTag("home");
		if (f == null) {
			f = new HomeFragment();
		}

		// The details opened from home go with their back-stack entries.
		getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content_frame, f, "home");
		ft.commit();
		// Hands over the hotel currently held, which may still predate the request above.
		f.init(mHotel);
		System.out.println("Navigation side nessage:: " + mHotel.getWelcomeMessage());
	}

	private void setLogoImage() {
		if (getActivity() != null) {
			// The logo spinner is hidden only on success; on error it stays visible.
			Picasso.with(getActivity()).load(mHotel.getLogoUrl()).into(mLogo, new Callback() {

				@Override
				public void onSuccess() {
					logo_bar.setVisibility(View.GONE);
				}

				@Override
				public void onError() {

				}
			});
		}

	}

	/**
	 * Builds 1 + depth pages, for example three pages for a depth of 2. The root page gets the top
	 * categories and items; the adapter is replaced each time.
	 */
	private void setupNavigationFragments() {
		mNavItems = new ArrayList<>();

		NavigationFragmentItem fragment1 = new NavigationFragmentItem();
		fragment1.setData(mCategories.getCategories(), mItems);
		mNavItems.add(fragment1);

		for (int i = 1; i <= mCategories.getDepth(); i++) {
			mNavItems.add(new NavigationFragmentItem());
		}

		FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int i) {
				return mNavItems.get(i);
			}

			@Override
			public int getCount() {
				// Reports no pages until categories are set.
				return mCategories != null ? mNavItems.size() : 0;
			}
		};

		if (mNavPager.getAdapter() != null) {
			mNavPager.setAdapter(null);
		}
		mNavPager.setAdapter(fragmentPagerAdapter);
		list_bar.setVisibility(View.GONE);
	}

	private int getPage() {
		return mNavPager.getCurrentItem();
	}

	/**
	 * Results only replace the stored field; errors are ignored, keeping the previous value.
	 */
	private ContentManager.Callback<Hotel> mHotelCallback = new ContentManager.Callback<Hotel>() {
		@Override
		public void success(Hotel data) {
			mHotel = data;
		}

		@Override
		public void error(Exception error) {

		}
	};

	private ContentManager.Callback<Categories> mCategoriesCallback = new ContentManager.Callback<Categories>() {
		@Override
		public void success(Categories data) {
			mCategories = data;
		}

		@Override
		public void error(Exception error) {

		}
	};

	private ContentManager.Callback<TopCategoryItems> mTopItemsCallback = new ContentManager.Callback<TopCategoryItems>() {
		@Override
		public void success(TopCategoryItems data) {
			mItems = data.getItems();
		}

		@Override
		public void error(Exception error) {

		}
	};

}

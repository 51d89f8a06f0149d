/*
 * Navigation for the TemplateHome3 screen, where category levels replace one another inside the
 * current pager page instead of advancing the pager. The path taken is recorded in TemplateHome3's
 * static listCategories and listItems stacks, one entry per level with the root first.
 * showNextCategory pushes onto both stacks and goBack pops from both. When no level is left to
 * pop, goBack hands back to the activity. Initial data comes from TemplateHome3's static fields
 * once the activity exists.
 */
package com.belnonex.app.fragments;

import android.animation.Animator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome3;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.customViews.NonSwipeableViewPager;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.Hotel;
import com.belnonex.app.model.TopCategoryItems;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NavigtionFragmentTemplate3 extends Fragment {

    /**
     * Idle timeout in milliseconds: 5 × 60 × 1000 = 300000.
     */
    public static final int REFRESH_INTERVAL = 300000; //5 minutes

	private Handler mHandler;
	TextView mNavLabel,mBackLabel;
	NonSwipeableViewPager mNavPager;
	ImageView mLogo;
	DrawerLayout drawerLayout;
	ProgressBar logo_bar, list_bar;
	private long mLastClickTime;
	private LinearLayout mainContentLayout;
	/**
	 * Static, so every instance and other classes share it; each setupNavigationFragments call
	 * replaces the list.
	 */
	public static List<HomeFragmentTemplate3> mNavItems = new ArrayList<>();

	private ContentManager mContentManager;

	private Hotel mHotel;
	private Categories mCategories;
	private List<? extends CategoryItem> mItems;

	private List<String> mNavLabels = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_homethirdnav, null);
		mNavPager = (NonSwipeableViewPager) v.findViewById(R.id.nav_pagertempthree);
		// Keeps up to ten pages on each side alive.
		mNavPager.setOffscreenPageLimit(10);
		list_bar = (ProgressBar) v.findViewById(R.id.progressBarList);
		mainContentLayout = (LinearLayout) v.findViewById(R.id.main_content);
		
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // Runs before mHandler and mContentManager exist; TemplateHome3.mItems must be non-null
        // because getItems() is called on it.
        setData(TemplateHome3.mHotel, TemplateHome3.mCategories, TemplateHome3.mItems.getItems());
		
		mHandler = new Handler(Looper.getMainLooper());

		mContentManager = new ContentManager(getActivity());
		if (mCategories != null && mItems != null) {
			setupNavigationFragments();
		}
	}


	
	public void goBack() {
		
		Log.e("xxx", "BACKSTACK SIZE11"+String.valueOf(TemplateHome3.listCategories.size()));
		Log.e("xxx", "BACKSTACK SIZE ITEMS11"+String.valueOf(TemplateHome3.listItems.size()));
		// Back navigation within the pages applies only when there is more than the root level and
		// the user did not arrive from item details.
		if (TemplateHome3.listCategories.size() > 1 && TemplateHome3.fromItemDetails ==false) {
			Log.e("xxx", "BACKSTACK SIZE22"+String.valueOf(TemplateHome3.listCategories.size()));
			Log.e("xxx", "BACKSTACK SIZE ITEMS22"+String.valueOf(TemplateHome3.listItems.size()));
			// Reads the entry below the top before removing the top. Example: stacks [root, A, B]
			// make the current page show A, leaving [root, A].
			mItems = TemplateHome3.listItems.get(TemplateHome3.listItems.size()-2);
			HomeFragmentTemplate3 fragment = mNavItems.get(getPage());
			fragment.setData(TemplateHome3.listCategories.get(TemplateHome3.listCategories.size()-2), mItems);
			fragment.buildNav();
			TemplateHome3.listCategories.remove(TemplateHome3.listCategories.size()-1);
			TemplateHome3.listItems.remove(TemplateHome3.listItems.size()-1);
			((TemplateHome3)getActivity()).setActionBarBack();
			
			
		} else {
			Log.e("XXX", "HERE IN GO BACK");
			((TemplateHome3)getActivity()).onBackPressed();
		}
	

	}

	/**
	 * With item details on screen on API 16 or later, showHomeFragment runs after animateOut ends;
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

	/**
	 * Each call while attached pushes the root level onto both history stacks and rebuilds the
	 * pages.
	 */
	public void setData(Hotel hotel, Categories categories, List<? extends CategoryItem> items) {
		mHotel = hotel;
		mCategories = categories;
		mItems = items;
		if (getActivity() != null) {
			TemplateHome3.listCategories.add(mCategories.getCategories());
			TemplateHome3.listItems.add(mItems);
			setupNavigationFragments();

		}
	}
	
	

	
	private void setBackgroundMenuColor() {	
		mainContentLayout.setBackgroundColor(Color.parseColor(Constants.menu_BackgroundColor));
	}

	public void showNextCategory(Category category) {
		
		// Only the setActionBarBack call depends on this check; the pushes and the rebuild below
		// run on every call.
		if (TemplateHome3.listCategories.size()>0)
		((TemplateHome3)getActivity()).setActionBarBack();
			
			Log.e("xxx", "shownext"+String.valueOf(TemplateHome3.listCategories.size()));
			Log.e("xxx", "shownext"+String.valueOf(TemplateHome3.listItems.size()));
			// Both stacks grow together, so the same index in each describes one level.
			TemplateHome3.listCategories.add(category.getSubCategories());
			TemplateHome3.listItems.add(category.getItems());
			// The current page is refilled in place; the pager position does not change.
			HomeFragmentTemplate3 fragment = mNavItems.get(getPage());
			fragment.setData(category.getSubCategories(), category.getItems());
			fragment.buildNav();
			

	}



	private void showHomeFragment() {
	}

	private void setLogoImage() {
		if (getActivity() != null) {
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
	 * Holds the root page plus one empty page per depth level, all stored in the shared static
	 * list.
	 */
	public void setupNavigationFragments() {
		mNavItems = new ArrayList<>();

		HomeFragmentTemplate3 fragment1 = new HomeFragmentTemplate3();
		fragment1.setData(mCategories.getCategories(), mItems);
		mNavItems.add(fragment1);

		for (int i = 1; i <= mCategories.getDepth(); i++) {
			mNavItems.add(new HomeFragmentTemplate3());
		}

		FragmentStatePagerAdapter fragmentPagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int i) {
				return mNavItems.get(i);
			}

			@Override
			public int getCount() {
				// Page count follows the category depth; it is zero when no categories are set.
				return mCategories != null ? mCategories.getDepth() : 0;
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

	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {

			// While not resumed, the check reposts itself a full interval later.
			if (isResumed()) {
				long currentTime = new Date().getTime();
				long elapsedTime = currentTime - mLastClickTime;
				if (elapsedTime >= REFRESH_INTERVAL) {
					mLastClickTime = 0;
				} else {
					long delay = REFRESH_INTERVAL - elapsedTime;
					mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL - delay);
				}
			} else {
				mHandler.postDelayed(new RefreshRunnable(), REFRESH_INTERVAL);
			}

		}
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

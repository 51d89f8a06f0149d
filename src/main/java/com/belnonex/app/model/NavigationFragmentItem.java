/*
 * Shows one level of a navigation drawer as a ListView that NavigationAdapter fills from the lists
 * given to setData. Data may arrive before or after the view exists. onActivityCreated builds the
 * list if data is already set; otherwise buildNav must be called once the view is created. A click
 * on a Category row hands it to the parent NavigationFragment to show the next level. A click on
 * any other row opens that item's details and, in portrait, closes the drawer.
 */
package com.belnonex.app.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belnonex.app.R;
import com.belnonex.app.adapter.NavigationAdapter;
import com.belnonex.app.fragments.HomeFragment;
import com.belnonex.app.fragments.ItemDetailsFragment;
import com.belnonex.app.fragments.NavigationFragment;
import com.belnonex.app.utill.Utill;

import java.util.List;

public class NavigationFragmentItem extends Fragment implements INavFragmentItem {

	// ====================================================================================================
	// PRIVATE DATA MEMBERS
	
	public static final String TAG_ITEM_DETAILS = "details";
	DrawerLayout drawerLayout;
	List<Category> mCategories;
	List<? extends CategoryItem> mItems;
	
	ListView mListView;
	
	NavigationAdapter adapter;
	
	/**
	 * Remembers the last clicked row so its highlight can be cleared on the next click. It starts
	 * null, so the first click has nothing to reset.
	 */
	View previouslySelectedItem = null;
	
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	
	// ====================================================================================================
	// FRAGMENT OVERRIDES

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root must be a ListView or the cast fails. It is inflated without a parent
		// and returned as the whole fragment view.
		mListView = (ListView)inflater.inflate(R.layout.fragment_nav_item, null);
		
		prefs=getActivity().getSharedPreferences("item_name",Context.MODE_PRIVATE);
		
		mListView.setOnItemClickListener(mNavItemClickListener);
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		drawerLayout = (DrawerLayout)getActivity().findViewById(R.id.drawer_lay);
		
		return mListView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Builds only when setData ran before the view was made. If data comes later, the caller
		// has to invoke buildNav itself.
		if (mListView != null && mCategories != null && mItems != null) {
			buildNav();
		}
	}

	// ====================================================================================================
	// PUBLIC

	@Override
	public void setData(List<Category> categories, List<? extends CategoryItem> items) {
		// Only stores the lists; nothing is shown until buildNav runs.
		mCategories = categories;
		mItems = items;
	}

	public void buildNav() {
		// Skips building when detached, since the adapter needs the activity as its context.
		// mListView must already be set, or the setAdapter call throws.
		if (getActivity() != null) {
			adapter = new NavigationAdapter(getActivity(), mCategories, mItems);
			mListView.setAdapter(adapter);
		}
	}
	
	// ====================================================================================================
	// PRIVATE

	private AdapterView.OnItemClickListener mNavItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			if(previouslySelectedItem != null)
				previouslySelectedItem.setBackgroundColor(getResources().getColor(android.R.color.transparent));
			
			view.setBackgroundColor(getResources().getColor(android.R.color.holo_blue_light));
			previouslySelectedItem = view;
			
			// Assumes this fragment is nested inside a NavigationFragment; any other parent type
			// throws ClassCastException.
			NavigationFragment fragment = (NavigationFragment) getParentFragment();
			
			fragment.recordLastClickTime();
			
			// Any row whose tag is not a Category is cast to CategoryItem, so each row is expected
			// to carry one of these two types.
			if(view.getTag() instanceof Category){
				Log.e("xxx", "here in category");
				
				fragment.showNextCategory((Category) view.getTag());				
			}
			else{
				Log.e("xxx", "here in categoryitem");
				
				showCategoryItem((CategoryItem) view.getTag());
				
				if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
					
					// A failure here, such as a missing drawer or a detached activity, is caught
					// and ignored, and the drawer stays open.
					try{
						
						drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_lay);
						drawerLayout.closeDrawer(Gravity.LEFT);
					}
					catch(Exception e){ /*Do nothing*/}
					
				}
			}
		}
	};
	
	private void showCategoryItem(CategoryItem item) {
		
		edit=prefs.edit();
		
		prefs.getString("name", null);
		
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){		

			FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
			HomeFragment	homeFragment	=	(HomeFragment) fragmentManager.findFragmentByTag("home");
			
			if(homeFragment == null){
				showDetailsFragment(item);
			}
			else{
				showDetailsFragment(item);
			}
		}
		else{
			showDetailsFragment(item);
		}
	}
	
	private void showDetailsFragment(CategoryItem item) {
		Utill.openDetail(item, getActivity(), new ItemDetailsFragment());
	}
	
}

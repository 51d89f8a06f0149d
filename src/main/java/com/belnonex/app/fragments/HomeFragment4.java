/*
 * Shows one level of a category tree as an auto-scrolling pager with next and previous buttons,
 * and drills down by stacking new instances of itself in R.id.frame. Arguments follow the same
 * scheme as the list screen: type 0 reads top-level Categories and TopCategoryItems, other types
 * one Category's sub-categories and items. The loaded lists are kept in fields because the button
 * handlers use their combined size as the page count. A tap on a category pushes a new level;
 * other items hide the TemplateHome4 ad and open the detail screen.
 */
package com.belnonex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome4;
import com.belnonex.app.adapter.CategoryAdapter4;
import com.belnonex.app.adapter.FifthTemplateAdapter;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.customViews.AutoScrollViewPager;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment4 extends Fragment {

	private AutoScrollViewPager lowerLayout;
	private RelativeLayout nextLower;
	private RelativeLayout prevLower;
	FifthTemplateAdapter adapterGrid;
	List<Category> categoryList;
	List<? extends CategoryItem> items;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home4, null);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes; onActivityCreated still re-reads the
		// arguments and rebinds the views each time.
		setRetainInstance(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		lowerLayout = (AutoScrollViewPager) getView().findViewById(R.id.listviewfourth);
		nextLower = (RelativeLayout) getView().findViewById(R.id.nextlowertemp);
		prevLower = (RelativeLayout) getView().findViewById(R.id.prevlowertemp);

		Bundle bundle = getArguments();

		int type = bundle.getInt("type");
		if(type == 0) {
			Categories category = (Categories) bundle.getSerializable("Category");
			TopCategoryItems item = (TopCategoryItems) bundle.getSerializable("Items");
			categoryList = category.getCategories();
			items = item.getItems();
		} else {
			// Null sub-categories become an empty list, so this branch always reaches the adapter
			// setup.
			Category category = (Category) bundle.getSerializable("Sub_Category");
			categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
			items = category.getItems();
		}

		if (categoryList != null) {

			lowerLayout.getHeight();

			CategoryAdapter4 adapterGrid = new CategoryAdapter4(getActivity(), categoryList,
					items, new OnItemClickListener() {
				@Override
				public void onItemClick(Object item) {
					getUpdate(item);
				}
			});

			// Auto scroll advances every 3000 ms and cycles back to the start after the last page.
			lowerLayout.setAdapter(adapterGrid);
			lowerLayout.startAutoScroll();
			lowerLayout.setInterval(3000);
			lowerLayout.setCycle(true);
		}

		// The buttons are wired even when categoryList is null, in which case a tap on next
		// throws.
		setClickListener();

	}

	private void setClickListener() {
		nextLower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Wraps past the end: with 3 categories and 2 items there are 5 pages, so from
				// page 4 the next index 5 becomes 0.
				int selection = lowerLayout.getCurrentItem() + 1;
				if (selection >= categoryList.size() + items.size()) {
					selection = 0;
				}
				lowerLayout.setCurrentItem(selection, true);

			}
		});
		prevLower.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Going back clamps at the first page instead of wrapping.
				int selection = lowerLayout.getCurrentItem() - 1;
				if (selection < 0)
					selection = 0;
				lowerLayout.setCurrentItem(selection, true);
			}
		});

	}

	/**
	 * Decides by runtime type: a Category drills down a level, anything else is cast to
	 * CategoryItem and opened in detail.
	 */
	public void getUpdate(Object item) {
		if(item instanceof Category) {
			Category category = (Category) item;
			updateCategory(category);
		} else {
			((TemplateHome4)getActivity()).hideAd();
			Utill.openDetail((CategoryItem) item, getActivity(), new ItemDetailsFragmentTemplate4());
		}
	}

	public void updateCategory(Category category) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		HomeFragment4 f = new HomeFragment4();

		Bundle bundle = new Bundle();
		bundle.putSerializable("Sub_Category", category);
		// Stored boxed; getInt reads it as 1 and selects the sub-category branch.
		bundle.putSerializable("type", 1);

		f.setArguments(bundle);
		// The back stack entry lets Back return to the parent level.
		ft.replace(R.id.frame, f).addToBackStack(null).commit();
	}
}

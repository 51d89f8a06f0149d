/*
 * Shows one level of a category tree as a RecyclerView list and drills down by stacking new
 * instances of itself. The arguments Bundle picks the level: type 0 carries top-level Categories
 * under "Category" plus TopCategoryItems under "Items", any other type a single Category under
 * "Sub_Category" whose sub-categories and items are listed. A tap on a category pushes a new
 * instance for it onto the back stack, so Back returns up a level; a tap on any other item opens
 * its detail screen. The host activity must be a TemplateHome2.
 */
package com.belnonex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome2;
import com.belnonex.app.adapter.CategoryAdapter2;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment2 extends Fragment {

	private RecyclerView list;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home2, null);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		list = (RecyclerView) getView().findViewById(R.id.category_list);
		list.setHasFixedSize(true);

		// Arguments are required; a fragment created without them throws on the getInt call below.
		Bundle bundle = getArguments();

		List<Category> categoryList;
		List<? extends CategoryItem> items;

		int type = bundle.getInt("type");
		if(type == 0) {
			Categories category = (Categories) bundle.getSerializable("Category");
			TopCategoryItems item = (TopCategoryItems) bundle.getSerializable("Items");
			categoryList = category.getCategories();
			items = item.getItems();
		} else {
			Category category = (Category) bundle.getSerializable("Sub_Category");
			// Null sub-categories become an empty list, so on this branch categoryList is never
			// null and the adapter is always built.
			categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
			items = category.getItems();
		}

		if (categoryList != null) {
			CategoryAdapter2 mAdapter = new CategoryAdapter2(R.layout.item_category7,
					categoryList, items, getActivity(), new OnItemClickListener() {
				@Override
				public void onItemClick(Object item) {
					getUpdate(item);
				}
			});
			list.setAdapter(mAdapter);
		}
	}

	/**
	 * The view pager is hidden for both outcomes; only the item path also hides the ad.
	 */
	public void getUpdate(Object item) {
		((TemplateHome2)getActivity()).hideViewPager();
		if(item instanceof Category) {
			Category category = (Category) item;
			updateCategory(category);
		} else {
			((TemplateHome2)getActivity()).hideAd();
			Utill.openDetail((CategoryItem) item, getActivity(), new ItemDetailsFragmentTemplate2());
		}
	}

	public void updateCategory(Category category) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		HomeFragment2 f = new HomeFragment2();

		Bundle bundle = new Bundle();
		bundle.putSerializable("Sub_Category", category);
		// The boxed 1 is read back by getInt("type") as 1, which selects the sub-category branch.
		bundle.putSerializable("type", 1);

		f.setArguments(bundle);
		// Replaces content_frame and records the change, so Back restores the parent level.
		ft.replace(R.id.content_frame, f).addToBackStack(null).commit();
	}

}

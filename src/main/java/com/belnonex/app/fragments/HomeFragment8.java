/*
 * Shows one level of a category tree as a vertical RecyclerView, using CategoryAdapter7 with the
 * item_category8 row layout. The arguments choose the source: type 0 reads top-level categories
 * and items, and any other type reads one category's sub-categories and items from "Sub_Category".
 * Clicks go to getUpdate, which pushes a new HomeFragment8 for a category or opens an
 * ItemDetailsFragmentTemplate8 for an item through the TemplateHome8 host.
 */
package com.belnonex.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome8;
import com.belnonex.app.adapter.CategoryAdapter7;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment8 extends Fragment {
    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home8, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = (RecyclerView) getView().findViewById(R.id.category_list);
        // The layout manager is set here in code, because a RecyclerView without one lays out no
        // rows.
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        Bundle args = getArguments();
        // Arguments must be set; a missing "type" reads as 0 and takes the top-level branch.
        int type = args.getInt("type");

        List<Category> categoryList;
        List<? extends CategoryItem> items;

        if (type == 0) {
            Categories categories = (Categories) args.getSerializable("Category");
            TopCategoryItems topCategoryItems = (TopCategoryItems) args.getSerializable("Items");
            categoryList = categories.getCategories();
            items = topCategoryItems.getItems();
        } else {
            Category category = (Category) args.getSerializable("Sub_Category");
            // Null sub-categories become an empty list, so the adapter still gets the category's
            // items; only the type-0 path can leave categoryList null and skip the adapter.
            categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
            items = category.getItems();
        }
        if (categoryList != null) {
            CategoryAdapter7 mAdapter = new CategoryAdapter7(R.layout.item_category8,categoryList, items, getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(Object item) {
                    getUpdate(item);
                }
            });
            list.setAdapter(mAdapter);
        }
    }

    /**
     * Every click hides the view pager, and item clicks also hide the ad before the detail
     * fragment is opened. This requires a TemplateHome8 host.
     */
    public void getUpdate(Object item) {
        ((TemplateHome8) getActivity()).hideViewPager();
        if (item instanceof Category) {
            updateCategory((Category) item);
        } else {
            ((TemplateHome8) getActivity()).hideAd();
            Utill.openDetail((CategoryItem) item, getActivity(), new ItemDetailsFragmentTemplate8());
        }
    }

    /**
     * Drills into a category by replacing R.id.frame with a new instance and adding the
     * transaction to the back stack, so Back returns to this level.
     */
    public void updateCategory(Category category) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        HomeFragment8 frag = new HomeFragment8();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Sub_Category", category);
        // getInt in the new instance reads back the boxed 1, which sends it down the
        // "Sub_Category" branch.
        bundle.putSerializable("type", 1);
        frag.setArguments(bundle);
        ft.replace(R.id.frame, frag).addToBackStack(null).commit();
    }
}

/*
 * Builds the same drill-down category screen as HomeFragment6, but with CategoryAdapter7 and the
 * item_category7 row layout inside the fragment_home6 layout. Arguments with type 0 supply
 * top-level categories and items, and any other type supplies a single category's sub-categories
 * and items. Clicks pass through getUpdate, which either pushes a new HomeFragment7 for a category
 * or opens an ItemDetailsFragmentTemplate6 through the TemplateHome7 host.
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
import com.belnonex.app.activities.MarginDecoration;
import com.belnonex.app.activities.TemplateHome7;
import com.belnonex.app.adapter.CategoryAdapter7;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment7 extends Fragment {
    /**
     * Category list view; it is given an adapter only when the arguments yield a non-null category
     * list.
     */
    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the fragment_home6 layout, so the R.id.category_list lookup below finds the same
        // RecyclerView id as in HomeFragment6.
        View view = inflater.inflate(R.layout.fragment_home6, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = (RecyclerView) getView().findViewById(R.id.category_list);
        list.addItemDecoration(new MarginDecoration(getActivity()));
        // A fixed size lets item updates skip a relayout of the RecyclerView itself.
        list.setHasFixedSize(true);





        // Arguments must be present; a missing "type" reads as 0 and takes the top-level branch.
        Bundle args = getArguments();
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
            // Null sub-categories become an empty list, so the adapter is still created and
            // receives the category's items.
            categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
            items = category.getItems();
        }
        if (categoryList != null) {
            // The row layout is passed in; HomeFragment8 uses the same adapter with
            // item_category8.
            CategoryAdapter7 mAdapter = new CategoryAdapter7(R.layout.item_category7,categoryList, items, getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(Object item) {
                    getUpdate(item);
                }
            });
            list.setAdapter(mAdapter);
        }
    }

    /**
     * Every click hides the view pager, and items also hide the ad. The host activity must be a
     * TemplateHome7 for these casts.
     */
    public void getUpdate(Object item) {
        ((TemplateHome7) getActivity()).hideViewPager();
        if (item instanceof Category) {
            updateCategory((Category) item);
        } else {
            ((TemplateHome7) getActivity()).hideAd();
            Utill.openDetail((CategoryItem) item, getActivity(), new ItemDetailsFragmentTemplate6());
        }
    }


    /**
     * Replaces R.id.frame with a new level and adds it to the back stack so Back returns here;
     * type 1 selects the "Sub_Category" branch in the new instance.
     */
    public void updateCategory(Category category) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        HomeFragment7 frag = new HomeFragment7();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Sub_Category", category);
        bundle.putSerializable("type", 1);
        frag.setArguments(bundle);
        ft.replace(R.id.frame, frag).addToBackStack(null).commit();
    }

}

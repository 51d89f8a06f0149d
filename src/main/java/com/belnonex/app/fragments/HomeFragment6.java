/*
 * Lists one level of a category tree in a RecyclerView, with categories and top items supplied
 * through the fragment arguments. With type 0 the data comes from the "Category" and "Items"
 * entries; otherwise it comes from the sub-categories and items of the "Sub_Category" entry. Taps
 * from CategoryAdapter go to getUpdate, which either pushes a new instance for a chosen category
 * onto the back stack or opens an item detail screen through the TemplateHome6 host.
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
import com.belnonex.app.activities.TemplateHome6;
import com.belnonex.app.adapter.CategoryAdapter;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment6 extends Fragment {
    /**
     * Receives an adapter only when a category list is available; spacing between rows comes from
     * MarginDecoration.
     */
    private RecyclerView list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home6, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        list = (RecyclerView) getView().findViewById(R.id.category_list);
        list.addItemDecoration(new MarginDecoration(getActivity()));
        // Tells the RecyclerView its own size does not depend on adapter contents, so item changes
        // skip a full relayout of the view.
        list.setHasFixedSize(true);


        Bundle args = getArguments();
        int type = args.getInt("type");

        // These are locals, since nothing here rebuilds the adapter later.
        List<Category> categoryList;
        List<? extends CategoryItem> items;


        if (type == 0) {

            Categories categories = (Categories) args.getSerializable("Category");
            TopCategoryItems topCategoryItems = (TopCategoryItems) args.getSerializable("Items");
            categoryList = categories.getCategories();
            items = topCategoryItems.getItems();
        } else {
            Category category = (Category) args.getSerializable("Sub_Category");
            // A missing sub-category list becomes empty, so the adapter is still created with the
            // category's items; a type-0 list can be null, and then no adapter is set.
            categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
            items = category.getItems();
        }
        if (categoryList != null) {
            CategoryAdapter mAdapter = new CategoryAdapter(categoryList, items, getActivity(), new OnItemClickListener() {
                @Override
                public void onItemClick(Object item) {
                    getUpdate(item);
                }
            });
            list.setAdapter(mAdapter);
        }
    }

    /**
     * The view pager is hidden for every click; only items also hide the ad before
     * Utill.openDetail receives a new ItemDetailsFragmentTemplate6. The host must be a
     * TemplateHome6 for the casts to succeed.
     */
    public void getUpdate(Object item) {
        ((TemplateHome6) getActivity()).hideViewPager();
        if (item instanceof Category) {
            updateCategory((Category) item);
        } else {
            ((TemplateHome6) getActivity()).hideAd();
            Utill.openDetail((CategoryItem) item, getActivity(), new ItemDetailsFragmentTemplate6());
        }
    }


    /**
     * Pushes a HomeFragment6 for the chosen category into R.id.frame and onto the back stack, so
     * Back returns to this level.
     */
    public void updateCategory(Category category) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        HomeFragment6 frag = new HomeFragment6();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Sub_Category", category);
        // Stored as a boxed Integer; getInt reads it back as 1, which selects the "Sub_Category"
        // branch.
        bundle.putSerializable("type", 1);
        frag.setArguments(bundle);
        ft.replace(R.id.frame, frag).addToBackStack(null).commit();
    }

}

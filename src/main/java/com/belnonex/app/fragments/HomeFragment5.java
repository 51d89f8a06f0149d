/*
 * Shows one level of a category tree in a horizontal TwoWayView and lets the user drill down
 * through it. The arguments pick the data: type 0 takes top-level categories and items from the
 * "Category" and "Items" entries, and any other type takes one category's sub-categories and items
 * from "Sub_Category". The list and items are kept in fields because three paths rebuild the
 * adapter with the list's measured height: the first layout pass, a local "custom-event-name"
 * broadcast, and a configuration change. Tapping a category pushes a new instance for that
 * category onto the back stack, while tapping an item opens its detail screen through the host
 * TemplateHome5 activity.
 */
package com.belnonex.app.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome5;
import com.belnonex.app.adapter.FifthTemplateAdapter;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.model.Categories;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.TopCategoryItems;
import com.belnonex.app.utill.Utill;

import java.util.ArrayList;
import java.util.List;

import org.lucasr.twowayview.TwoWayView;

public class HomeFragment5 extends Fragment {

    /**
     * Rebuilds the adapter whenever a local "custom-event-name" broadcast arrives; it is
     * registered at the end of onActivityCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // There is nothing to rebuild until onActivityCreated has loaded a category list, and
            // a null list from type-0 arguments also stops here.
            if (categoryList != null) {
                if (getActivity() != null) {

                    int height = lowerLayout.getHeight();
                    // Waits 100 ms so the adapter is given the height the list has after the
                    // current layout pass, not a stale one.
                    lowerLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment can be detached during the delay, and the adapter needs
                            // a live activity as its context.
                            if (getActivity() == null) return;
                            lowerLayout.invalidate();

                            int height = lowerLayout.getHeight();
                            adapterGrid = new FifthTemplateAdapter(getActivity(), categoryList, items, height, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item) {
                                    getUpdate(item);

                                }
                            });
                            lowerLayout.setAdapter(adapterGrid);
                        }
                    }, 100);


                }
            }

        }
    };
    /**
     * Horizontal list of categories and items; its measured height is handed to every adapter
     * built for it.
     */
    private TwoWayView lowerLayout;
    /**
     * Buttons that page lowerLayout forward and back; both are wired in setClickListener.
     */
    private RelativeLayout nextLower;
    private RelativeLayout prevLower;
    FifthTemplateAdapter adapterGrid;
    /**
     * Filled once in onActivityCreated and reused by each adapter rebuild, so the receiver and
     * onConfigurationChanged never reread the arguments.
     */
    List<Category> categoryList;
    List<? extends CategoryItem> items;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home5, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it categoryList and items, across activity recreation.
        setRetainInstance(true);
    }

    /**
     * Wires the next and previous buttons to scroll lowerLayout by moving its selection, without
     * changing any data.
     */
    private void setClickListener() {

        nextLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next: with item 2 checked the target is 3; if the last visible position is 4,
                // lastPos is 5 and the list jumps to 5, but if the last visible position is 2,
                // lastPos equals 3 and wraps to 0, back to the start.
                int position = lowerLayout.getCheckedItemPosition() + 1;
                lowerLayout.getItemAtPosition(position);
                int lastPos = lowerLayout.getLastVisiblePosition() + 1;
                if (lastPos == position) {
                    lastPos = 0;
                }

                lowerLayout.setSelection(lastPos);
            }
        });

        prevLower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Previous: with item 4 checked, position is 3, which is not 1, so with last
                // visible position 6 the selection moves to 4; when position works out to exactly
                // 1 nothing moves.
                int position = lowerLayout.getCheckedItemPosition() - 1;
                lowerLayout.getItemAtPosition(position);
                int lastPos = lowerLayout.getLastVisiblePosition();
                if (position != 1) {
                    lowerLayout.setSelection(lastPos - 2);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up here rather than in onCreateView, so getView() already returns the
        // inflated layout.
        lowerLayout = (TwoWayView) getView().findViewById(R.id.listviewfourth);
        nextLower = (RelativeLayout) getView().findViewById(R.id.layout2);
        prevLower = (RelativeLayout) getView().findViewById(R.id.layout1);

        Bundle args = getArguments();
        // Arguments must be present; updateCategory stores type as a boxed 1 through
        // putSerializable, which getInt reads back as 1, and a missing "type" reads as 0.
        int type = args.getInt("type");

        if (type == 0) {
            Categories categories = (Categories) args.getSerializable("Category");
            TopCategoryItems topCategoryItems = (TopCategoryItems) args.getSerializable("Items");
            categoryList = categories.getCategories();
            items = topCategoryItems.getItems();
        } else {
            Category category = (Category) args.getSerializable("Sub_Category");
            // A category without sub-categories gets an empty list, so the adapter is still built
            // with the category's items; only the type-0 list can stay null.
            categoryList = category.getSubCategories() != null ? category.getSubCategories() : new ArrayList<Category>();
            items = category.getItems();
        }

        if (categoryList != null) {
            if (getActivity() != null) {

                int height = lowerLayout.getHeight();
                // Posted so the adapter is built once the list has been measured
                lowerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lowerLayout.invalidate();

                        final int height = lowerLayout.getHeight();
                        if (getActivity() != null) {
                            // The click listener routes both categories and items to getUpdate.
                            adapterGrid = new FifthTemplateAdapter(getActivity(), categoryList, items, height, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object item) {
                                    getUpdate(item);

                                }
                            });
                        }
                        lowerLayout.setAdapter(adapterGrid);
                    }
                }, 1);
            }
        }
        // The button listeners are set even when no adapter was posted.
        setClickListener();

        // Paired with the unregister call in onDestroy; getActivity() must be non-null at both
        // points.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, new IntentFilter("custom-event-name"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("testing:::::::::::::::", "test");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);

        // After a configuration change the list's height can differ, so the adapter is rebuilt 100
        // ms later with the new measurement.
        if (categoryList != null) {
            int height = lowerLayout.getHeight();
            lowerLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lowerLayout.invalidate();

                    final int height = lowerLayout.getHeight();
                    adapterGrid = new FifthTemplateAdapter(getActivity(), categoryList, items, height, new OnItemClickListener() {
                        @Override
                        public void onItemClick(Object item) {
                            getUpdate(item);
                        }
                    });

                    lowerLayout.setAdapter(adapterGrid);
                }
            }, 100);
        }
    }


    /**
     * Dispatches a click from the adapter: a Category drills down, and anything else is treated as
     * a CategoryItem. The host activity must be a TemplateHome5, or the casts throw
     * ClassCastException.
     */
    public void getUpdate(Object item) {
        if (item instanceof Category) {
            ((TemplateHome5) getActivity()).hideViewPager(false);
            updateCategory((Category) item);
        } else {
            ((TemplateHome5) getActivity()).hideViewPager(true);
            ((TemplateHome5) getActivity()).hideAd();
            // On the item path the pager is hidden with true and the ad is hidden before the
            // detail fragment is opened, unlike the category path, which passes false.
            Utill.openDetail(((CategoryItem) item), getActivity(), new ItemDetailsFragmentTemplate5());
        }
    }


    /**
     * Replaces the content of R.id.frame with a fresh HomeFragment5 for the chosen category;
     * addToBackStack(null) lets Back return to the parent level.
     */
    public void updateCategory(Category category) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        HomeFragment5 frag = new HomeFragment5();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Sub_Category", category);
        // Type 1 sends the new fragment down the "Sub_Category" branch of onActivityCreated.
        bundle.putSerializable("type", 1);
        frag.setArguments(bundle);
        ft.replace(R.id.frame, frag).addToBackStack(null).commit();
    }

}

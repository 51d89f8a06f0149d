/*
 * Feeds a navigation list with text rows, categories first and then category items, each labelled
 * with the model's name. getView reuses the convertView when one is passed, and tags the row with
 * its model object so the row view carries the model it shows.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {
	
	private List<Category> mCategories;
	private List<? extends CategoryItem> mItems;
	
	private Context mContext;

	public NavigationAdapter(Context context, List<Category> categories, List<? extends CategoryItem> items)
	{
		mCategories = categories;
		mItems = items;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mCategories.size() + mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions below the category count come from mCategories: for example, with 2
		// categories, position 2 is mItems.get(0).
		return position < mCategories.size() ?
				mCategories.get(position) : mItems.get(position - mCategories.size());
	}

	@Override
	public long getItemId(int position) {
		// Every row gets the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.nav_row, null);
		}
		
		final Object item = getItem(position);
		// Retagged on every bind, so a recycled row carries the model for its new position.
		convertView.setTag(item);

		String name = "";
		if (item instanceof Category) {
			name = ((Category)getItem(position)).getName();
		} else {
			name = ((CategoryItem)getItem(position)).getName();
		}
		
		((TextView) convertView.findViewById(R.id.nav_label)).setText(name);

		return convertView;
	}
	
}

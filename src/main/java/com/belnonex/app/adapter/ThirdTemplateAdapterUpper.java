/*
 * Adapts a combined list of categories followed by items to list rows, each showing a name over a
 * background picture. Items without their own image url get one asynchronously: ContentManager
 * loads the item's details, and the first of its image urls is shown. Tags on the row and its
 * image view identify the bound object, which lets a late callback detect that the view now shows
 * something else.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.customViews.CachedImageView;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;

import java.util.List;

public class ThirdTemplateAdapterUpper extends BaseAdapter {

    private List<Category> mCategories;
    private List<? extends CategoryItem> mItems;
    private Context mContext;
    private CategoryItemDetails mDetails;

    public ThirdTemplateAdapterUpper(Context context, List<Category> categories, List<? extends CategoryItem> items) {
        mCategories = categories;
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        // The row count is the sum of both lists, for example 2 categories + 4 items = 6 rows.
        return mCategories.size() + mItems.size();
    }

    @Override
    public Object getItem(int position) {
        // With 2 categories, position 2 is the first item: mItems.get(0).
        return position < mCategories.size() ? mCategories.get(position) : mItems.get(position - mCategories.size());
    }

    @Override
    public long getItemId(int position) {
        // Ids are not distinct; every position returns 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String name = "";
        int id = 0;
        // Held in an array so the callback can write to it.
        final String[] url = {""};
        if (convertView == null)
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitemthirdupper, null);
        TextView textView = (TextView) convertView.findViewById(R.id.categoryname);
        final CachedImageView imageView = (CachedImageView) convertView.findViewById(R.id.bgimage);
        final ProgressBar imgProgrBar = (ProgressBar) convertView.findViewById(R.id.progressBar_gal);
        Object item = getItem(position);
        convertView.setTag(item);
        // Set before the lookup starts, so the callback compares against the current binding.
        imageView.setTag(item);
        // Category rows never set id. Every other object is read as a CategoryItem.
        if (item instanceof Category) {

            name = ((Category) getItem(position)).getName();

            url[0] = ((Category) getItem(position)).getImage_url();
        } else {
            name = ((CategoryItem) getItem(position)).getName();
            id = ((CategoryItem) getItem(position)).getId();
            url[0] = ((CategoryItem) getItem(position)).getImage_url();
        }
        textView.setText(name);
        // Without an image url, take the first image from an item's details
        if (url[0] == null && item instanceof CategoryItem)

        {
            ContentManager manager = new ContentManager(mContext);
            // Completes on a background task. A failed lookup is ignored, and the picture stays
            // empty.
            manager.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
                @Override
                public void success(CategoryItemDetails data) {
                    // Its tag names another row if the view was recycled meanwhile.
                    if (imageView.getTag() != item) return;
                    // Shared across rows and overwritten by each callback that passes the tag
                    // check.
                    mDetails = data;
                    // Details without images leave the row without one.
                    if (mDetails.getImageUrls().isEmpty()) return;
                    url[0] = mDetails.getImageUrls().get(0);
                    imageView.loadUrl(url[0]);
                    imageView.SetLoader(imgProgrBar);
                }

                @Override
                public void error(Exception error) {

                }
            });

        } else {
            // Category rows and items with an image url load directly.
            imageView.loadUrl(url[0]);
            imageView.SetLoader(imgProgrBar);
        }

        return convertView;
    }
}

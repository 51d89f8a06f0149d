/*
 * Binds categories followed by category items into RecyclerView rows, inflating the row layout
 * resource given to the constructor. Positions below the category count map to categories and the
 * rest to items, and getItemCount and getItem share that split. Each bind sets the name, installs
 * a click listener for the row's object and loads an image from the server. An item without an
 * image URL has its details fetched through ContentManager, and the first image URL from those
 * details is loaded. The bound object is kept as the image view's tag, so a fetch that answers
 * after the holder has been rebound is ignored.
 */
package com.belnonex.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.cacheData.ContentManager;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.connection.Api;
import com.belnonex.app.model.Category;
import com.belnonex.app.model.CategoryItem;
import com.belnonex.app.model.CategoryItemDetails;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.List;

public class CategoryAdapter7 extends RecyclerView.Adapter<CategoryAdapter7.ViewHolder> {
    /**
     * Categories fill the first positions of the combined list.
     */
    private List<Category> mCategories;
    /**
     * Items fill the positions after the last category.
     */
    private List<? extends CategoryItem> mItems;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Gets the row's own object, either a Category or a CategoryItem.
     */
    private final OnItemClickListener listener;
    private LayoutInflater inflater = null;
    private int layout;
    private Activity mContext;
    /**
     * Last details received by any row's fetch, replaced on each success.
     */
    private CategoryItemDetails mDetails;

    public CategoryAdapter7(int layout, List<Category> categories, List<? extends CategoryItem> items, Activity context, OnItemClickListener listener) {
        this.mCategories = categories;
        mItems = items;
        this.listener = listener;
        this.layout = layout;
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Memory and disk caching let a row that comes back into view reuse its bitmap.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // Every row shares this singleton loader, initialized with the default configuration for
        // the context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout resource passed in must contain the four ids ViewHolder reads, with
        // base_layout being a LinearLayout.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(this.layout, null);
        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Looked up once, so the listener, the tag and the callback all capture this row's object.
        final Object item = getItem(position);
        String name;
        int id = 0;
        String url;
        // Only the item branch sets id, and the id is used only for the details fetch.
        if (item instanceof Category) {
            name = ((Category) getItem(position)).getName();
            url = ((Category) getItem(position)).getImage_url();

        } else {
            name = ((CategoryItem) getItem(position)).getName();
            id = ((CategoryItem) getItem(position)).getId();
            url = ((CategoryItem) getItem(position)).getImage_url();
        }

        viewHolder.tv.setText(name);
        viewHolder.tv.setText(name);
        // A null url (a category without an image) stays null, which the loader shows as no image.
        String fullUrl = url == null ? null : Api.SERVER_URL + url;

        // Replaced on every bind, so a reused holder reports the object it shows now.
        viewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        // Set before the fetch so the success callback can tell whether the holder still shows
        // this object.
        viewHolder.imageView.setTag(item);
        // No image URL on an item's entry: fetch the item details and use its first image
        if(url == null && item instanceof CategoryItem) {
            ContentManager manager = new ContentManager(mContext);
            // If the details list no images, nothing changes on the row.
            manager.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
                @Override
                public void success(CategoryItemDetails data) {
                    // Its tag names another row if the holder was recycled meanwhile.
                    if (viewHolder.imageView.getTag() != item) return;
                    mDetails = data;
                    if(mDetails.getImageUrls().size() > 0) {
                        String imageUrl = mDetails.getImageUrls().get(0);
                        String fullUrl = Api.SERVER_URL + imageUrl;
                        // Made visible before the request, since the loader's own start callback
                        // arrives later.
                        viewHolder.bar.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(fullUrl, viewHolder.imageView, options, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                                viewHolder.bar.setVisibility(View.VISIBLE);
                            }
                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                                viewHolder.bar.setVisibility(View.GONE);
                            }
                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                viewHolder.bar.setVisibility(View.GONE);
                            }
                            @Override
                            public void onLoadingCancelled(String s, View view) {
                                viewHolder.bar.setVisibility(View.GONE);
                            }
                        });
                    }
                }

                @Override
                public void error(Exception e) {

                }

            });
        } else {

            // Handles every category and every item that already carries a URL.
            imageLoader.displayImage(fullUrl, viewHolder.imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    viewHolder.bar.setVisibility(View.VISIBLE);
                }
                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    viewHolder.bar.setVisibility(View.GONE);
                }
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    viewHolder.bar.setVisibility(View.GONE);
                }
                @Override
                public void onLoadingCancelled(String s, View view) {
                    viewHolder.bar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // For example 4 categories and 2 items give 6 rows.
        return mCategories.size() + mItems.size();
    }

    public Object getItem(int i)
    {
        // With 4 categories, position 3 is the last category and position 5 is mItems.get(1).
        return (i < mCategories.size()) ? (Object) mCategories.get(i) : mItems.get(i - mCategories.size());
    }

    /**
     * Stores the view lookups made once per inflated row, so binding skips findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  tv;
        public ImageView imageView;
        public ProgressBar bar;
        public LinearLayout baseLayout;

        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            // Each cast must match the view type in the inflated layout, or it throws
            // ClassCastException.
            tv = (TextView) itemLayoutView.findViewById(R.id.categoryname);
            imageView = (ImageView) itemLayoutView.findViewById(R.id.bgimage);
            bar = (ProgressBar) itemLayoutView.findViewById(R.id.progressBar_gal);
            baseLayout = (LinearLayout) itemLayoutView.findViewById(R.id.base_layout);
        }
    }
}

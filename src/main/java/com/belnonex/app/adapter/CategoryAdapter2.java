/*
 * Binds a combined list of categories followed by category items into RecyclerView rows, each
 * showing a name and a server image with a progress bar. Positions below the category count read
 * from the category list and the rest from the item list, so getItemCount and getItem must agree
 * on that split. Binding fills the name, attaches a click listener that passes the row's object
 * on, and starts the image load. An item with no image URL first has its details fetched through
 * ContentManager and then loads its first image. The holder's image view carries the bound object
 * as a tag, so an answer arriving after the holder was rebound is dropped.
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

public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.ViewHolder> {
    /**
     * Occupies positions 0 to size-1 of the combined list.
     */
    private List<Category> mCategories;
    /**
     * Follows the categories, so item k sits at position mCategories.size() + k.
     */
    private List<? extends CategoryItem> mItems;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Receives the bound object itself, a Category or a CategoryItem, so the callee must check its
     * type.
     */
    private final OnItemClickListener listener;
    private LayoutInflater inflater = null;
    private int layout;
    private Activity mContext;
    /**
     * Holds the details from the most recent fetch answered for any row, replaced by each
     * response.
     */
    private CategoryItemDetails mDetails;

    public CategoryAdapter2(int layout, List<Category> categories, List<? extends CategoryItem> items,  Activity context, OnItemClickListener listener) {
        this.mCategories = categories;
        mItems = items;
        this.listener = listener;
        this.layout = layout;
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Caches in memory and on disk, so a row scrolled back into view can reuse the bitmap
        // rather than download it again.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        // One shared loader instance serves every row, set up with the library's default
        // configuration for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Always inflates the same layout, which must contain the four ids that ViewHolder looks
        // up, with base_layout being a LinearLayout.
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitemsecond, null);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Resolved once, so the click listener, the tag and the fetch callback all refer to this
        // row's object.
        final Object item = getItem(position);
        String name;
        int id = 0;
        String url;
        // Categories never set an id; it stays 0 and is read only on the item fetch path.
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

        // Set again on every bind, so a recycled holder reports its current object and not the one
        // it showed earlier.
        viewHolder.baseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        // Must be set before the fetch starts, because the success callback compares against it.
        viewHolder.imageView.setTag(item);
        // No image URL on an item's entry: fetch the item details and use its first image
        if(url == null && item instanceof CategoryItem) {
            ContentManager manager = new ContentManager(mContext);
            // When the details list no images, the view is left as it is and the bar keeps its
            // state.
            manager.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
                @Override
                public void success(CategoryItemDetails data) {
                    // Its tag names another row if the holder was recycled meanwhile.
                    if (viewHolder.imageView.getTag() != item) return;
                    mDetails = data;
                    if(mDetails.getImageUrls().size() > 0) {
                        String imageUrl = mDetails.getImageUrls().get(0);
                        String fullUrl = Api.SERVER_URL + imageUrl;
                        // Shown at once, because the URL is only known now and the loader's start
                        // callback comes later.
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

            // Reached by every category, with or without a URL, and by items that already have a
            // URL.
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
        // For example 3 categories and 5 items give 8 rows.
        return mCategories.size() + mItems.size();
    }

    public Object getItem(int i)
    {
        // With 3 categories, position 2 returns the last category and position 4 returns
        // mItems.get(1).
        return (i < mCategories.size()) ? (Object) mCategories.get(i) : mItems.get(i - mCategories.size());
    }

    /**
     * Keeps the four view lookups made once per inflated row, so binding does not repeat
     * findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  tv;
        public ImageView imageView;
        public ProgressBar bar;
        public LinearLayout baseLayout;

        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            // The casts must match the layout's view types, or construction throws
            // ClassCastException.
            tv = (TextView) itemLayoutView.findViewById(R.id.categoryname);
            imageView = (ImageView) itemLayoutView.findViewById(R.id.bgimage);
            bar = (ProgressBar) itemLayoutView.findViewById(R.id.progressBar_gal);
            baseLayout = (LinearLayout) itemLayoutView.findViewById(R.id.base_layout);
        }
    }
}

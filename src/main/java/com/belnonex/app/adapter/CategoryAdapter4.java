/*
 * Supplies ViewPager pages for categories followed by category items, one page per entry, built
 * fresh each time the pager asks. Each page takes its text color, background color and
 * transparency from the hotel held by the hosting TemplateHome4 activity. The image load follows
 * the same fallback as the list adapters: an item with no image URL first has its details fetched
 * and then loads its first image, while every other entry loads its own URL. setImage ties the
 * progress bar to the loader's start, fail, complete and cancel callbacks. Pages are added to the
 * pager in instantiateItem and removed in destroyItem.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.TemplateHome4;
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

public class CategoryAdapter4 extends PagerAdapter {
    /**
     * Categories come first in page order, and items come after them.
     */
    private List<Category> mCategories;
    private List<? extends CategoryItem> mItems;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    OnItemClickListener listener;
    LayoutInflater inflater;
    Context context;
    /**
     * Details from whichever page's fetch answered last, overwritten on each success.
     */
    private CategoryItemDetails mDetails;

    public CategoryAdapter4(Context context, List<Category> categories, List<? extends CategoryItem> items, OnItemClickListener listener) {
        this.context = context;
        this.mCategories = categories;
        mItems = items;
        this.listener = listener;
        inflater = LayoutInflater.from(context);

        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));

    }


    @Override
    public int getCount() {
        return mCategories.size() + mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((View) object);
    }

    public Object getItem(int i)
    {
        // With 2 categories, page 1 is the second category and page 3 is mItems.get(1).
        return (i < mCategories.size()) ? (Object) mCategories.get(i) : mItems.get(i - mCategories.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the pager explicitly before
        // returning.
        View myImageLayout = inflater.inflate(R.layout.listitemfourth, container, false);

        final TextView tv = (TextView) myImageLayout.findViewById(R.id.categoryname);
        ImageView imageView = (ImageView) myImageLayout.findViewById(R.id.bgimage);
        ProgressBar bar = (ProgressBar) myImageLayout.findViewById(R.id.progressBar_gal);
        RelativeLayout categoryLayout = (RelativeLayout) myImageLayout.findViewById(R.id.category_bg);

        final Object item = getItem(position);

        // Only taps on the image reach the listener, which receives the Category or CategoryItem
        // itself.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(item);
            }
        });

        // The context must be a TemplateHome4 activity whose mHotel is set, or the cast fails with
        // ClassCastException.
        String textColor = ((TemplateHome4)context).mHotel.getText_color();
        String backGroundColor = ((TemplateHome4)context).mHotel.getText_background_color();
        float opacity = ((TemplateHome4)context).mHotel.getText_transparency_level();

        // Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as an
        // empty or badly formed value.
        tv.setTextColor(Color.parseColor(textColor));
        categoryLayout.setBackgroundColor(Color.parseColor(backGroundColor));
        // The alpha applies to the whole category layout, text included, and View.setAlpha expects
        // a value from 0 to 1.
        categoryLayout.setAlpha(opacity);

        // A one-element array lets the anonymous callback write the fetched URL back, because
        // captured locals must be effectively final.
        final String[] url = {""};

        String name;
        int id = 0;
        if (item instanceof Category) {
            name = ((Category) getItem(position)).getName();
            url[0] = ((Category) getItem(position)).getImage_url();

        } else {
            name = ((CategoryItem) getItem(position)).getName();
            id = ((CategoryItem) getItem(position)).getId();
            url[0] = ((CategoryItem) getItem(position)).getImage_url();
        }

        tv.setText(name);

        // No image URL on an item's entry: fetch the item details and use its first image
        if(url[0] == null && item instanceof CategoryItem) {
            ContentManager manager = new ContentManager(this.context);
            // Each page owns freshly inflated views, so the answer loads into the page that asked,
            // even if that page has since been destroyed.
            manager.getItem(id, new ContentManager.Callback<CategoryItemDetails>() {
                @Override
                public void success(CategoryItemDetails data) {
                    mDetails = data;
                    if(mDetails.getImageUrls().size() > 0) {
                        url[0] = mDetails.getImageUrls().get(0);
                        String fullUrl = Api.SERVER_URL + url[0];
                        setImage(fullUrl, imageView, bar);
                    }

                }

                @Override
                public void error(Exception e) {

                }

            });
        } else {
            // A null url (a category without an image) stays null, which the loader shows as no
            // image; a non-null but empty url requests the bare server address.
            String fullUrl = url[0] == null ? null : Api.SERVER_URL + url[0];
            setImage(fullUrl, imageView, bar);

        }

        ((ViewPager) container).addView(myImageLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return myImageLayout;
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * The bar becomes visible when loading starts and is hidden on failure, completion or
     * cancellation, so it never stays up after a finished request.
     */
    public void setImage(String url,ImageView imageView,ProgressBar progressBar) {
         imageLoader.displayImage(url, imageView, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}

/*
 * Feeds a ViewPager with one ImageView per relative image path. Each image is loaded from
 * Api.SERVER_URL plus its path by the Universal Image Loader singleton, with memory and disc
 * caching. Pages are built in instantiateItem and removed in destroyItem. The ImageView itself is
 * the key object that ViewPager keeps, which isViewFromObject checks by identity.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

/**
 * One page per image; each path is relative and is loaded from Api.SERVER_URL with the shared
 * ImageLoader.
 */
public class ViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<String> mImages;
    private final ImageLoader imageLoader;
    private final DisplayImageOptions options;

    public ViewPagerAdapter(Context context, List<String> images) {
        mContext = context;
        mImages = images;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader = ImageLoader.getInstance();
        // Configures the process-wide loader with defaults; once it is initialised, the library
        // keeps its first configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an error.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The path is appended as is, with no separator: "img/a.jpg" loads SERVER_URL +
        // "img/a.jpg".
        imageLoader.displayImage(Api.SERVER_URL + mImages.get(position), imageView, options);
        // The view must be added to the container here, because ViewPager does not add it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }
}

/*
 * Serves a fixed list of image paths as ViewPager pages, inflating a new gallery item for every
 * page the pager requests. Each page loads its image from the server address plus its path, and
 * the progress bar follows the loader's callbacks. The view returned by instantiateItem is the
 * page key that isViewFromObject and destroyItem work with.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belnonex.app.R;
import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapterTemplate4 extends PagerAdapter {
    private Context mContext;
    /**
     * The list getCount and instantiateItem read, set once by the constructor.
     */
    private List<String> mData = new ArrayList<>(0);
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * The constructor's list; mData, which getCount and instantiateItem read, is the same list.
     */
    List<String> data;
    public CoverFlowAdapterTemplate4(Context context, List<String> data) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.data = data;
        mData = data;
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
    public Object instantiateItem(ViewGroup container, int position) {
        View rowView;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rowView = inflater.inflate(R.layout.gallery_item, null);

        // Final so the loader's anonymous listener can reach the progress bar.
        final ViewHolder viewHolder = new ViewHolder();
        viewHolder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar_gal);
        viewHolder.image = (ImageView) rowView.findViewById(R.id.cachedImage);
        rowView.setTag(viewHolder);
        // mData is the list passed in, so position is below its size.
        String fullUrl = Api.SERVER_URL + mData.get(position);

        // The bar appears when loading starts and hides on failure, completion or cancellation.
        imageLoader.displayImage(fullUrl, viewHolder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                viewHolder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        });
        ((ViewPager) container).addView(rowView);
        // This same view is the key that isViewFromObject compares against.
        return rowView;

    }
    /**
     * The cast means the root of gallery_item must be a RelativeLayout.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        // One page for each path in the list.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison, since the key is the page view itself.
        return view == ((RelativeLayout) object);
    }

    /**
     * Groups the page's progress bar and image, stored as the page view's tag.
     */
    static class ViewHolder {
        public ProgressBar progressBar;
        public ImageView image;
    }
}

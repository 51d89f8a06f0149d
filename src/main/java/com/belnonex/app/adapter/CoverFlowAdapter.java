/*
 * Shows a list of image paths as a gallery, one view per path, loading each from the server
 * through the shared image loader. getView reuses a recycled row when one is given, finding its
 * holder in the row's tag, and otherwise inflates and tags a new one. The progress bar follows the
 * loader's start, fail, complete and cancel callbacks.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnonex.app.R;
import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class CoverFlowAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts empty, so getCount is 0 until setData supplies a list.
     */
    private List<String> mData = new ArrayList<>(0);
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    public CoverFlowAdapter(Context context) {
        mContext = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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

    /**
     * Keeps the caller's list itself; passing null makes getCount throw NullPointerException.
     */
    public void setData(List<String> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int pos) {
        return mData.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder viewHolder;
        // Only a freshly inflated row gets a new holder; a recycled row already carries its holder
        // as its tag.
        if (rowView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.gallery_item, null);

            viewHolder = new ViewHolder();
            viewHolder.progressBar = (ProgressBar) rowView.findViewById(R.id.progressBar_gal);
            viewHolder.image = (ImageView) rowView.findViewById(R.id.cachedImage);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (CoverFlowAdapter.ViewHolder) convertView.getTag();

        }
        // Each path is appended to the server address, for example "a.jpg" becomes SERVER_URL +
        // "a.jpg".
        String fullUrl = Api.SERVER_URL + mData.get(position);
        // viewHolder is assigned in two branches, so an effectively final copy is needed for the
        // anonymous listener.
        final ViewHolder holder = viewHolder;
        imageLoader.displayImage(fullUrl, viewHolder.image, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                holder.progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                holder.progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                holder.progressBar.setVisibility(View.GONE);
            }
        });
        return rowView;
    }

    /**
     * Holds the progress bar and image of one row, kept in the row's tag for reuse.
     */
    static class ViewHolder {
        public ProgressBar progressBar;
        public ImageView image;
    }
}

/*
 * Shows a list of image paths as a grid or list of pictures and keeps one of them selected. Each
 * row loads its picture from the server base URL plus the stored path through the shared Universal
 * Image Loader, with a progress bar visible while loading. The selection starts at position 0.
 * Tapping a picture records its position, passes the path string to the click listener and rebinds
 * every row, so only the selected row is drawn activated. Callers read the current choice through
 * getSelectedItem and selectedPosition.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnonex.app.R;
import com.belnonex.app.callback.OnItemClickListener;
import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

public class Postcard extends RecyclerView.Adapter<Postcard.PostcardHolder> {
    private ArrayList<String> itemsList;
    private Context mContext;
    /**
     * Index of the selected row. It starts at 0, so the first entry counts as selected before any
     * tap, and getSelectedItem needs a non-empty list.
     */
    private int lastCheckedPosition = 0;
    private OnItemClickListener onItemClickListener;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    public Postcard(Context context, ArrayList<String> itemsList, OnItemClickListener onItemClickListener) {
        this.itemsList = itemsList;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        // Pictures are kept in both the memory cache and the disk cache, so a rebind after a tap
        // can redraw from cache.
        options = new DisplayImageOptions.Builder()
                .showImageOnFail(0)
                .showStubImage(0)
                .showImageForEmptyUri(0)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        imageLoader = ImageLoader.getInstance();
        // Configures the process-wide loader singleton with default settings before the first
        // displayImage call.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public PostcardHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_post_card, null);
        PostcardHolder mh = new PostcardHolder(v);


        return mh;
    }

    public String getSelectedItem() {
        // ArrayList.get throws IndexOutOfBoundsException when the list is empty.
        return itemsList.get(lastCheckedPosition);
    }

    public int selectedPosition() {
        return lastCheckedPosition;
    }

    public class PostcardHolder extends RecyclerView.ViewHolder {
        protected ImageView itemImage;
        ProgressBar bar;

        public PostcardHolder(View view) {
            super(view);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.bar = (ProgressBar) view.findViewById(R.id.progressBar_gal);

        }

    }

    @Override
    public void onBindViewHolder(final PostcardHolder holder, final int position) {

        // The path is appended with no separator added, so SERVER_URL + "img/a.jpg" only forms a
        // valid address if one side carries the slash.
        String path = Api.SERVER_URL + itemsList.get(position);
        // The progress bar is shown when loading starts and hidden on each of the three end
        // states: failed, complete or cancelled.
        imageLoader.displayImage(path, holder.itemImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                holder.bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.bar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                holder.bar.setVisibility(View.GONE);
            }
        });

        // Both branches set the flag because a recycled holder keeps the activated state from its
        // previous row.
        if (position == lastCheckedPosition) {
            holder.itemView.setActivated(true);

        } else {
            holder.itemView.setActivated(false);

        }

        holder.itemImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound.
                lastCheckedPosition = position;
                onItemClickListener.onItemClick(itemsList.get(position));
                // Rebinds every row so the old selection is deactivated and the new one activated.
                // With 5 entries this refreshes rows 0 to 4.
                notifyItemRangeChanged(0, itemsList.size());

            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return (null != itemsList ? itemsList.size() : 0);
    }


}

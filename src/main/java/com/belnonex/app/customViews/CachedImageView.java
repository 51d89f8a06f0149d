/*
 * Loads a server image by relative path through the Universal Image Loader singleton and keeps an
 * optional ProgressBar in step with the load. The loading flag is remembered apart from the bar,
 * so SetLoader applies the current state to a bar set after loadUrl has begun. The end callbacks
 * for failure, completion and cancellation each clear the flag.
 */
package com.belnonex.app.customViews;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.belnonex.app.connection.Api;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * An ImageView that loads its image from Api.SERVER_URL + a relative path with the shared
 * ImageLoader (cached in memory and on disc). Its loader shows until the load is over; the
 * loader may be set before or after loadUrl.
 */
public class CachedImageView extends ImageView {

    private ProgressBar loader;
    /**
     * Whether a load started by loadUrl has yet to end; kept so that a later SetLoader can show
     * the right state.
     */
    private boolean loading;

    public CachedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadUrl(String path) {
        // Memory and disc caching let a repeat of the same path be served from the cache.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory()
                .cacheOnDisc()
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Configures the process-wide loader with defaults; once it is initialised, the library
        // keeps its first configuration.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getContext()));
        // Set before displayImage, because an image already in memory reports completion at once
        // and clears the flag inside that call.
        setLoading(true);
        imageLoader.displayImage(Api.SERVER_URL + path, this, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                setLoading(false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                setLoading(false);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                setLoading(false);
            }
        });
    }

    public void SetLoader(ProgressBar loader) {
        this.loader = loader;
        // Re-applies the remembered state: a bar set mid-load appears, and one set after the load
        // ended is hidden.
        setLoading(loading);
    }

    private void setLoading(boolean loading) {
        this.loading = loading;
        // Without a bar, only the flag changes.
        if (loader != null) {
            loader.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}

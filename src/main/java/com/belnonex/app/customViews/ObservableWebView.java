/*
 * Extends WebView so that one registered callback hears every change of the content's scroll
 * offset. The normal WebView scroll handling runs first. Only the new horizontal and vertical
 * offsets are passed on, not the old ones.
 */
package com.belnonex.app.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that reports each scroll of its content to its callback.
 */
public class ObservableWebView extends WebView {

    private OnScrollChangedCallback callback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no callback set, scrolls are simply not reported, so the view works the same before
        // one is registered.
        if (callback != null) {
            callback.onScroll(l, t);
        }
    }

    public interface OnScrollChangedCallback {
        void onScroll(int l, int t);
    }
}

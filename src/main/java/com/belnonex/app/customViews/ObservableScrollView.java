/*
 * Passes its vertical scroll position, and the down and up-or-cancel of each touch, to one
 * Callbacks listener. It can also be switched so that it neither intercepts nor handles touches.
 * The callbacks see touch events whether or not scrolling is enabled, because they are sent before
 * the enabled check.
 */
package com.belnonex.app.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A ScrollView that reports its scrolling and the start and end of touches to its callbacks.
 * While scrolling is switched off, touches do not scroll it and go to its children.
 */
public class ObservableScrollView extends ScrollView {

    private Callbacks callbacks;
    private boolean enableScrolling = true;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setEnableScrolling(boolean enableScrolling) {
        this.enableScrolling = enableScrolling;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) {
            // Only the new vertical offset is passed; the horizontal and old values are dropped.
            callbacks.onScrollChanged(t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled it never intercepts, so a drag stays with the child under the finger.
        return enableScrolling && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            // Only events that reach this view's own onTouchEvent are reported, so a touch that a
            // child consumes from the start never arrives here.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    callbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    callbacks.onUpOrCancelMotionEvent();
                    break;
            }
        }
        // When disabled, a down event is not consumed, so the rest of that gesture, and its up
        // callback, are not delivered here.
        return enableScrolling && super.onTouchEvent(ev);
    }

    public interface Callbacks {
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();
    }
}

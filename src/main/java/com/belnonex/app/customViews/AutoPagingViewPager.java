package com.belnonex.app.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that turns to the next page every few seconds while paging runs, going back to the
 * first page after the last. startPaging2 is for a pager standing on its last page: its first
 * step goes back to the first page, and paging then goes on as with startPaging.
 */
public class AutoPagingViewPager extends ViewPager {

    private static final int INTERVAL = 4000;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            postDelayed(this, INTERVAL);
        }
    };

    private final Runnable restart = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(0);
            startPaging();
        }
    };

    public AutoPagingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPaging() {
        stopPaging();
        postDelayed(next, INTERVAL);
    }

    public void stopPaging() {
        removeCallbacks(next);
    }

    public void startPaging2() {
        stopPaging2();
        postDelayed(restart, INTERVAL);
    }

    public void stopPaging2() {
        removeCallbacks(restart);
    }
}

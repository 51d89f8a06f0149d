package com.belnonex.app.customViews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A ViewPager that scrolls to the next page every interval (3000 ms unless set). On the last
 * page it goes back to the first when cycling is on (the default), and otherwise stops there.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval = 3000;
    private boolean cycle = true;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            int count = getAdapter() == null ? 0 : getAdapter().getCount();
            if (getCurrentItem() + 1 < count) {
                setCurrentItem(getCurrentItem() + 1);
            } else if (cycle && count > 0) {
                setCurrentItem(0);
            } else {
                return;
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        removeCallbacks(next);
        postDelayed(next, interval);
    }

    public void startAutoScroll(int interval) {
        this.interval = interval;
        startAutoScroll();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }
}

/*
 * Draws one dot per page of the attached ViewPager, centred in the view, and listens to the pager
 * so it redraws when the selected page changes. Its size comes from the page count and the dot
 * radius of 4dp. Each dot takes a slot 3 radii wide, so dots of diameter 2r sit one radius apart.
 * drawPage is the protected hook that draws each page's mark.
 */
package com.belnonex.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of the pager it is set to; the current page's dot is filled white
 * and the others are faint. It follows the pager as its page changes.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * 4dp in pixels; it sets the slot size, 3 * radius, for both width and height.
     */
    protected final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager viewPager) {
        if (pager != null) {
            // Detaching from the old pager stops it from redrawing this view after a switch.
            pager.removeOnPageChangeListener(this);
        }
        pager = viewPager;
        pager.addOnPageChangeListener(this);
        // The page count may have changed, so the size is measured again and the dots are redrawn.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 5 pages at density 2 give a radius of 8 px, a width of 5 * 24 = 120 px plus
        // padding and a height of 24 px plus padding. resolveSize then fits these to the parent's
        // limits.
        int width = (int) (getCount() * 3 * radius) + getPaddingLeft() + getPaddingRight();
        int height = (int) (3 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float step = 3 * radius;
        // Starts at the centre of the first slot so that the row is centred. With a width of 200
        // and 5 slots of 24, left = (200 - 120) / 2 + 12 = 52, and the dots fall at 52, 76, 100,
        // 124 and 148.
        float left = (getWidth() - count * step) / 2 + step / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The loop runs only when getCount is above zero, which already proved that pager is
            // set.
            boolean current = i == pager.getCurrentItem();
            // 0x80FFFFFF is white at half alpha, used for the pages that are not current.
            paint.setColor(current ? Color.WHITE : 0x80FFFFFF);
            drawPage(canvas, paint, left + i * step, cy);
        }
    }

    protected void drawPage(Canvas canvas, Paint paint, float cx, float cy) {
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    public void onPageSelected(int position) {
        // Only a change of selection triggers a redraw, and scroll progress is ignored, so the
        // highlight jumps from dot to dot instead of sliding.
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}

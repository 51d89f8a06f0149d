package com.belnonex.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * The banner pagers' indicator: like CirclePageIndicator, but each page is a short bar.
 */
public class ViewPagerIndicator extends CirclePageIndicator {

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawPage(Canvas canvas, Paint paint, float cx, float cy) {
        canvas.drawRect(cx - radius, cy - radius / 2, cx + radius, cy + radius / 2, paint);
    }
}

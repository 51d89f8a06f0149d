/*
 * Draws a light grey divider over the bottom edge of each attached RecyclerView child except the
 * last one. It spans the list's width inside its left and right padding and is one
 * density-independent pixel tall.
 */
package com.belnonex.app.customViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a thin grey line (1dp) along the bottom of every item of a RecyclerView but the last.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final float height;

    public SimpleDividerItemDecoration(Context context) {
        paint.setColor(Color.LTGRAY);
        // Display density is pixels per dp, so this is 1dp in pixels: 3 pixels on a 3.0 screen,
        // 1.5 on a 1.5 screen.
        height = context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float left = parent.getPaddingLeft();
        float right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the attached child count, so the last attached child gets no line;
        // with one child or none, nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding translationY keeps the line under a child that is moved by an animation,
            // instead of at its laid-out position.
            float bottom = child.getBottom() + child.getTranslationY();
            c.drawRect(left, bottom - height, right, bottom, paint);
        }
    }
}

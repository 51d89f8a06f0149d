/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.belnonex.app.activities;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts an equal margin (4dp) around every item of a RecyclerView.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private final int margin;

    public MarginDecoration(Context context) {
        // 4dp converted to pixels once: at density 2.0 that is 8 px, at 1.5 it is 6 px.
        // Neighbouring items therefore sit twice the margin apart.
        margin = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(margin, margin, margin, margin);
    }
}

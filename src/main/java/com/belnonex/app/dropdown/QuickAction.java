/*
 * Builds a dropdown menu in a PopupWindow. addActionItem turns each item into a padded white text
 * row, with its icon at the start, inside a LinearLayout wrapped in a ScrollView, and show drops
 * the popup below an anchor view. A row's click handler reports the index the row got when it was
 * added, plus the item's action id, and then dismisses the popup. The listener field is shared by
 * all rows and read only when a row is tapped.
 */
package com.belnonex.app.dropdown;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A popup list of the added items, shown under its anchor. A tap on an item reports its position
 * and action id to the listener and closes the popup; a tap outside only closes it.
 */
public class QuickAction {

    /**
     * Equal to LinearLayout's vertical constant, so it can be passed straight to the constructor
     * as the list's orientation.
     */
    public static final int VERTICAL = LinearLayout.VERTICAL;

    private final Context context;
    private final LinearLayout list;
    private final PopupWindow popup;
    private OnActionItemClickListener listener;

    public QuickAction(Context context, int orientation) {
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(orientation);
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        // The last argument makes the popup focusable; together with the background drawable and
        // outside touches, a tap outside the popup dismisses it.
        popup = new PopupWindow(scroll, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        popup.setOutsideTouchable(true);
    }

    public void addActionItem(final ActionItem item) {
        // Taken before the row is added, so the first item reports position 0, the second 1, and
        // so on, in the order of adding.
        final int pos = list.getChildCount();
        // 12dp converted to whole pixels: at density 2.0 this is 24 pixels on every side, at 1.5
        // it is 18.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView row = new TextView(context);
        row.setText(item.getTitle());
        row.setTextColor(Color.WHITE);
        row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so it may be set before or after items are
                // added; with none set, a tap only closes the popup.
                if (listener != null) {
                    listener.onItemClick(QuickAction.this, pos, item.getActionId());
                }
                popup.dismiss();
            }
        });
        list.addView(row);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        popup.showAsDropDown(anchor);
    }

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int pos, int actionId);
    }
}

/*
 * Binds a list of Notification records to RecyclerView rows that show the message and date text.
 * onCreateViewHolder inflates the row layout, and the ViewHolder constructor looks up its three
 * views once. onBindViewHolder fills in the texts and sets two click listeners, one on the message
 * text and one on the whole row. Both open NoficationDialog with the message under the "MESSAGE"
 * extra. The list is held by reference, so changes to it show only after the caller notifies the
 * adapter.
 */
package com.belnonex.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnonex.app.R;
import com.belnonex.app.activities.NoficationDialog;
import com.belnonex.app.model.Notification;

import java.util.ArrayList;

public class ModuleAdapter extends
        RecyclerView.Adapter<ModuleAdapter.ViewHolder> {
    /**
     * Read at bind time for the texts, and again at click time using the position captured when
     * the row was bound.
     */
    private ArrayList<Notification> moduleList;
    Context context;

    public ModuleAdapter(ArrayList<Notification> moduleList, Context context) {
        this.moduleList = moduleList;
        this.context = context;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // Inflating with attachToRoot false lets the RecyclerView add the view itself while still
        // using the parent's layout parameters.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_notification, parent, false);

        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder,
                                 final int position) {

        holder.mNotification.setText(moduleList.get(position).message);
        holder.mDate.setText(moduleList.get(position).date);

        holder.mNotification.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent in = new Intent(context, NoficationDialog.class);
                in.putExtra("MESSAGE", moduleList.get(position).message);
                context.startActivity(in);
            }
        });


        // Covers taps elsewhere on the row with the same dialog as the message text.
        holder.mBaseLayout.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
                Intent in = new Intent(context, NoficationDialog.class);
                in.putExtra("MESSAGE", moduleList.get(position).message);
                context.startActivity(in);
            }
        });

    }

    // Return the size of the dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        return moduleList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mNotification, mDate;
        LinearLayout mBaseLayout;

        public ViewHolder(View v)

        {

            super(v);
            mNotification = (TextView) v.findViewById(R.id.notification_msg);

            mDate = (TextView) v.findViewById(R.id.date);

            mBaseLayout = (LinearLayout) v.findViewById(R.id.base_layout);


        }
    }
}

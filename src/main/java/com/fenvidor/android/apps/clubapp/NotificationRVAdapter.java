/*
 * Backs a RecyclerView of notifications. appendNotify grows the adapter's own list page by page
 * and reports just the new range. onBindViewHolder fills a row with title, date and a Glide
 * thumbnail and attaches a click listener. The click serializes that row's NotificationBO to JSON
 * and starts the Notification activity with it under Notification.NOTIFICATION, where it is parsed
 * back.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.NotificationBO;

import java.util.List;

public class NotificationRVAdapter extends
        RecyclerView.Adapter<NotificationRVAdapter.NotificationViewHolder> {

    /**
     * Owned by the adapter; items are only ever appended here, so the positions of existing rows
     * never shift.
     */
    List<NotificationBO> notifications = Lists.newArrayList();

    private Context context;

    NotificationRVAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: with 10 items held and 5 passed, the new ones take positions 10 to 14 and
     * notifyItemRangeInserted(10, 5) is sent, so rows already on screen are not rebound. An empty
     * list inserts a range of zero; the argument must not be null.
     */
    public void appendNotify(List<NotificationBO> notification) {
        // Read before addAll, since afterwards the size would already include the new items.
        int start = this.notifications.size();
        this.notifications.addAll(notification);
        this.notifyItemRangeInserted(start, notification.size());
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup,
                                             int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_recycler_view_row, viewGroup, false);
        return new NotificationViewHolder(v);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder notifyViewHolder, int i) {
                // Final so the click listener below can capture this row's item.
                final NotificationBO notification = notifications.get(i);
                notifyViewHolder.notificationTitle.setText(notification.getTitle());
                notifyViewHolder.notificationDate.setText("Date :" + notification.getDate());
                Glide.with(context).load(notification.getLive_photo())
                        .error(R.drawable.event_placeholder)
                        .placeholder(R.drawable.event_placeholder)
                        .into(notifyViewHolder.img_thumbnail);

                // Holders are recycled, so the listener is set again on every bind; a stale one
                // would open the notification previously shown in this view.
                notifyViewHolder.eView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(v.getContext(), Notification.class);
                        // The detail screen receives a JSON string copy of the item rather than
                        // the object itself.
                        intent.putExtra(Notification.NOTIFICATION, new Gson().toJson(notification).toString());
                        context.startActivity(intent);
                    }
                });

    }

    @Override
    public int getItemCount() {
        int size = 0;
        try {
            size = notifications.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView notificationTitle;
        TextView notificationDesc;
        TextView notificationDate;
        ImageView img_thumbnail;
        /**
         * The whole row view, used as the click target.
         */
        public final View eView;

        NotificationViewHolder(View itemView) {
            super(itemView);
            eView = itemView;
            notificationTitle = (TextView) itemView.findViewById(R.id.notification_title);
            notificationDate = (TextView) itemView.findViewById(R.id.notification_date);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}

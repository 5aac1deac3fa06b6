/*
 * Shows events as rows of name, date and thumbnail, and opens EventFeedBKDetailActivity for a
 * tapped row. The owning fragment calls appendEvents with each fetched batch. onBindViewHolder
 * fills a row from the model at its position and wires the row's click to send that model,
 * serialised with Gson, under EVENT_INFO.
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
import com.fenvidor.android.apps.clubapp.model.EventFeedbackModel;

import java.util.List;

public class EventFeedbackRecyclerViewAdapter extends RecyclerView.Adapter<EventFeedbackRecyclerViewAdapter.EventFeedbackViewHolder>
{

    /**
     * The adapter's own list of rows. appendEvents adds to it, and nothing in this adapter removes
     * or reorders items.
     */
    List<EventFeedbackModel> eventfeedback = Lists.newArrayList();
    private Context context;

    EventFeedbackRecyclerViewAdapter(Context ctx) {
            context = ctx;
    }

    /**
     * Appends the batch at the end and announces only the new range, so existing rows are not
     * rebound. With 3 rows and a batch of 2, start is 3 and positions 3 to 4 are announced; an
     * empty batch announces a range of 0.
     */
    public void appendEvents(List<EventFeedbackModel> eventfeedback)
    {
        int start = this.eventfeedback.size();
        this.eventfeedback.addAll(eventfeedback);
        notifyItemRangeInserted(start, this.eventfeedback.size() - start);
    }

    @Override
    public EventFeedbackRecyclerViewAdapter.EventFeedbackViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.eventfeedback_recycler_view_row, viewGroup, false);
        return new EventFeedbackRecyclerViewAdapter.EventFeedbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventFeedbackViewHolder eventfeedbackViewHolder, final int i) {
        // Captured as final so the click listener sends the model bound to this row; a recycled
        // holder gets a new listener on each rebind.
        final EventFeedbackModel eventfeed = eventfeedback.get(i);

        eventfeedbackViewHolder.event_name.setText(eventfeed.getName());
        eventfeedbackViewHolder.event_date.setText("Date :" + eventfeed.getEventdate());
        // Glide loads the invitation image, showing the placeholder while loading and on error.
        Glide.with(context)
                .load(eventfeed.getInvitation())
                .error(R.drawable.event_placeholder)
                .placeholder(R.drawable.event_placeholder)
                .into(eventfeedbackViewHolder.img_thumbnail);

        eventfeedbackViewHolder.eView.setOnClickListener(new View.OnClickListener() {
                                                         @Override
                                                         public void onClick(final View v) {
                                                             Intent intent = new Intent(v.getContext(), EventFeedBKDetailActivity.class);
                                                             Gson gson = new Gson();
                                                             intent.putExtra(EventFeedBKDetailActivity.EVENT_INFO, gson.toJson(eventfeed).toString());
                                                             // The activity is started through the context given
                                                             // to the constructor, the activity passed in by the
                                                             // fragment.
                                                             context.startActivity(intent);
                                                         }
                                                     }
        );
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows.
        return eventfeedback == null ? 0 : eventfeedback.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds a row's views, looked up once when the row is inflated; eView is the whole row and
     * takes the click.
     */
    public static class EventFeedbackViewHolder extends RecyclerView.ViewHolder {
        TextView event_name;
        TextView event_date;
        ImageView img_thumbnail;
        CardView cv;
        public final View eView;


        EventFeedbackViewHolder(View itemView) {
            super(itemView);
            eView = itemView;
            event_name = (TextView)itemView.findViewById(R.id.event_name);
            event_date = (TextView)itemView.findViewById(R.id.event_date);
            img_thumbnail = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}

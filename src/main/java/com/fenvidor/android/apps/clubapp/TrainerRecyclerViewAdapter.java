/*
 * Backs a RecyclerView of trainers. appendTrainers adds a batch to the list and notifies only the
 * inserted range, and onCreateViewHolder inflates a row. onBindViewHolder fills the name and photo
 * and wires a click that serializes the trainer to JSON and opens TrainerDetailActivity. The
 * context passed to the constructor is used both for Picasso and for starting the detail activity.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.TrainerModel;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Trainer list adapter. Items are only ever appended, through appendTrainers.
 */
public class TrainerRecyclerViewAdapter extends RecyclerView.Adapter<TrainerRecyclerViewAdapter.TrainerViewHolder> {

    /**
     * Backing list; adapter positions index it directly in the order batches were appended.
     */
    List<TrainerModel> trainerModelList = Lists.newArrayList();
    private Context context;

    public enum Mode {
        EVENT
    }

    TrainerRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public void appendTrainers(List<TrainerModel> trainer) {
        // The inserted range starts at the old size. For example, with 5 existing rows and 3
        // appended, positions 5 to 7 are notified and existing rows are not rebound.
        int start = trainerModelList.size();
        trainerModelList.addAll(trainer);
        notifyItemRangeInserted(start, trainer.size());
    }

    @Override
    public TrainerViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(
                        R.layout.trainer_recycler_view_row, viewGroup, false);


        return new TrainerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TrainerViewHolder trainerViewHolder, int i) {
        // Position i maps straight to the list entry; the trainer is final so the click listener
        // below captures this row's trainer.
        final TrainerModel trainer = trainerModelList.get(i);
        trainerViewHolder.trainer_name.setText(trainer.getName());

        Picasso.with(context).load(trainer.getImage())
                .error(R.drawable.happy_birthday_balloon)
                .placeholder(R.drawable.happy_birthday_balloon)
                .into(trainerViewHolder.photo);

        // The listener is replaced on every bind, so a recycled holder always opens the trainer it
        // currently shows.
        trainerViewHolder.eView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TrainerDetailActivity.class);
                // The trainer travels as JSON under TRAINER_INFO, which TrainerDetailActivity
                // parses back with Gson.
                intent.putExtra(TrainerDetailActivity.TRAINER_INFO, new Gson().toJson(trainer).toString());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return trainerModelList == null ? 0 : trainerModelList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView rv) {
        super.onAttachedToRecyclerView(rv);
    }

    public static class TrainerViewHolder extends RecyclerView.ViewHolder {
        public final View eView;
        TextView trainer_name, trainer_mobile;
        ImageView photo;

        /**
         * The views are looked up once per holder, so binding does not search the row's view tree
         * again.
         */
        TrainerViewHolder(View itemView) {
            super(itemView);
            eView = itemView;
            trainer_name = (TextView) itemView.findViewById(R.id.name);
            trainer_mobile = (TextView) itemView.findViewById(R.id.mobile);
            photo = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}

/*
 * Shows board members and their sub-committee rows in one flat list, which it edits in place to
 * collapse and expand groups. Each entry's type picks the header or child layout. A header's
 * toggle moves the child rows that follow it into its invisibleMembers and back, and notifies the
 * range that was removed or inserted. Photos load from the network when online, or from a saved
 * file offline. Headers open BodDetailActivity with the entry's JSON; child rows that have a
 * member id open MemberDetailActivity.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.google.common.base.Strings;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Board members (type 0 headers) with their sub-committee members (type 1 rows). A header's
 * invisibleMembers holds its hidden rows; null means the group is expanded, as in
 * ExpandableListAdapter. A header opens BodDetailActivity, a sub-committee member MemberDetailActivity.
 */
public class BodRvAdapter extends RecyclerView.Adapter<BodRvAdapter.BodViewHolder> {

    /**
     * Any type other than 0 is treated as a child row.
     */
    private static final int HEADER = 0;

    private final Context context;
    /**
     * The caller's list, shared and changed in place by the toggle; adapter positions are indexes
     * into it.
     */
    private final List<BodModel> data;

    public BodRvAdapter(Context context, List<BodModel> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getType();
    }

    @Override
    public BodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == HEADER ? R.layout.bod_list_header : R.layout.bod_list_child;
        return new BodViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final BodViewHolder holder, int position) {
        final BodModel bod = data.get(position);
        holder.name.setText(bod.getMemberName());
        // Online the image URL, offline the saved file named by the photo, else the placeholder.
        if (ClubAppApplication.getInstance().isOnline()) {
            Glide.with(context).load(bod.getImage()).error(R.drawable.member_holder)
                    .placeholder(R.drawable.member_holder).into(holder.photo);
        } else if (!Strings.isNullOrEmpty(bod.getPhoto())) {
            // Offline, the file is looked up by the photo name inside the private directory that
            // ClubAppApplication returns.
            File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(context) + "/" + bod.getPhoto());
            Glide.with(context).load(Uri.fromFile(imgFile)).error(R.drawable.member_holder)
                    .placeholder(R.drawable.member_holder).into(holder.photo);
        } else {
            holder.photo.setImageResource(R.drawable.member_holder);
        }
        if (bod.getType() == HEADER) {
            holder.post.setText(bod.getPost());
            // The icon follows the group's state: minus while expanded (invisibleMembers is null),
            // plus while collapsed.
            holder.toggle.setImageResource(bod.invisibleMembers == null ? R.drawable.circle_minus : R.drawable.circle_plus);
            holder.toggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up again at click time, because earlier toggles may
                    // have shifted this header since the holder was bound.
                    int pos = data.indexOf(bod);
                    if (bod.invisibleMembers == null) {
                        bod.invisibleMembers = new ArrayList<>();
                        // Collects the run of non-header rows right after the header, stopping at
                        // the next header or the end of the list. Example: for [H1, c, c, H2] with
                        // H1 at 0, both children move out and notifyItemRangeRemoved(1, 2) is
                        // sent.
                        while (data.size() > pos + 1 && data.get(pos + 1).getType() != HEADER) {
                            bod.invisibleMembers.add(data.remove(pos + 1));
                        }
                        notifyItemRangeRemoved(pos + 1, bod.invisibleMembers.size());
                        holder.toggle.setImageResource(R.drawable.circle_plus);
                    } else {
                        // Reinserts the saved rows, in their old order, right after the header.
                        // invisibleMembers is nulled only after its size has been used for the
                        // notification.
                        data.addAll(pos + 1, bod.invisibleMembers);
                        notifyItemRangeInserted(pos + 1, bod.invisibleMembers.size());
                        holder.toggle.setImageResource(R.drawable.circle_minus);
                        bod.invisibleMembers = null;
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), BodDetailActivity.class);
                    intent.putExtra(BodDetailActivity.MEMBER_INFO, new Gson().toJson(bod));
                    context.startActivity(intent);
                }
            });
        } else if (!Strings.isNullOrEmpty(bod.getMId())) {
            // Only child rows that have a member id get a click listener. The extras pass the id,
            // the name and the "bod" screen tag.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), MemberDetailActivity.class);
                    intent.putExtra("memberid", bod.getMId());
                    intent.putExtra("membername", bod.getMemberName());
                    intent.putExtra("screen", "bod");
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Header and child layouts share this holder; post and toggle are used only for header rows.
     */
    static class BodViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView post;
        final ImageView photo;
        final ImageView toggle;

        BodViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.bod_name);
            post = (TextView) itemView.findViewById(R.id.bod_post);
            photo = (ImageView) itemView.findViewById(R.id.bod_photo);
            toggle = (ImageView) itemView.findViewById(R.id.bod_expand_toggle);
        }
    }
}

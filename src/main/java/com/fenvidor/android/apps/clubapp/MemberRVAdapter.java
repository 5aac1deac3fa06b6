/*
 * Binds Member objects to RecyclerView rows in one of three modes fixed at construction. The mode
 * picks the row layout: MEMBER and SEARCH_MEMBER use the layout given to setLayout, while
 * BOARD_DIR uses a fixed board row. It also decides which text is filled in and which detail
 * activity a tap opens. Every tap passes the member as Gson JSON under "member_info". Photos come
 * from the image URL when online, from the blob image file in the install directory when offline,
 * and from the placeholder drawable otherwise.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Member;

import java.io.File;
import java.util.List;

public class MemberRVAdapter
        extends RecyclerView.Adapter<MemberRVAdapter.MemberViewHolder> {
    /**
     * Rows in display order; updateMembers replaces it with the caller's list object.
     */
    List<Member> members;
    private Context context;
    /**
     * Row layout for MEMBER and SEARCH_MEMBER. It is 0 until setLayout is called, so it must be
     * set before the first row is created in those modes.
     */
    private int layout;
    private Mode mode;

    MemberRVAdapter(Context context, Mode mode) {
        this.context = context;
        this.mode = mode;
        members = Lists.newArrayList();
    }

    public void appendMembers(List<Member> newMembers) {
        members.addAll(newMembers);
        // The start index is the old size: 10 rows plus 5 new ones notifies 5 inserted from
        // position 10.
        notifyItemRangeInserted(members.size() - newMembers.size(), newMembers.size());
    }

    public void updateMembers(List<Member> filteredMembers) {
        members = filteredMembers;
        // The whole list may differ, so every row is rebound.
        notifyDataSetChanged();
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        // Each of the three enum values has a branch, so v is always inflated.
        if (mode == Mode.MEMBER) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(layout, viewGroup, false);
        } else if (mode == Mode.BOARD_DIR) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.board_dir_recycler_view_row, viewGroup, false);
        } else if (mode == Mode.SEARCH_MEMBER) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        }

        return new MemberViewHolder(v, mode);
    }

    @Override
    public void onBindViewHolder(MemberViewHolder memberViewHolder, int position) {
        final Member member = members.get(position);
        // Shows prefix, a space, then the upper-cased name; BOARD_DIR replaces this below with the
        // plain name.
        memberViewHolder.name.setText(member.getPrefix() + " " + member.getName().toUpperCase());

        // The font is read from assets again on each bind.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
        memberViewHolder.name.setTypeface(font);
        // Online always loads the URL, even when a blob image exists; offline uses the blob file
        // only when its name is not blank.
        if (ClubAppApplication.getInstance().isOnline()) {
            Glide.with(context)
                    .load(members.get(position).getImage())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.member_holder)
                    .placeholder(R.drawable.member_holder)
                    .into(memberViewHolder.photo);
        } else if (member.getBlobImage() != null && !member.getBlobImage().trim().isEmpty()) {
            File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(context)
                    + "/" + member.getBlobImage());
            try {
                Glide.with(context)
                        .load(Uri.fromFile(imgFile))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.member_holder)
                        .placeholder(R.drawable.member_holder)
                        .into(memberViewHolder.photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            memberViewHolder.photo.setImageResource(R.drawable.member_holder);
        }

        // Profession is written only with the standard member row, so layouts set through
        // setLayout without that view are never written to.
        if (mode == Mode.MEMBER && layout == R.layout.member_recycler_view_row) {

            memberViewHolder.profession.setText(member.getBusiness());
        } else if (mode == Mode.SEARCH_MEMBER && layout == R.layout.member_recycler_view_row) {

            memberViewHolder.profession.setText(member.getBusiness());

        }

        if (mode == Mode.MEMBER) {
            // Listeners are set on every bind because holders are reused for other positions, and
            // each listener must capture the member bound now.
            memberViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), MemberDetailActivity.class);
                    // MEMBER taps also pass the id, the name and the screen tag "member".
                    intent.putExtra("member_info", new Gson().toJson(member).toString());
                    intent.putExtra("memberid", member.getId());
                    intent.putExtra("membername", member.getName());
                    intent.putExtra("screen", "member");
                    context.startActivity(intent);
                }
            });
        } else if (mode == Mode.BOARD_DIR) {

            memberViewHolder.name.setText(member.getName());

            // getPost must not be null for board rows.
            memberViewHolder.post.setText(member.getPost().toUpperCase());

            memberViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), BodDetailActivity.class);
                    intent.putExtra("member_info", new Gson().toJson(member).toString());
                    context.startActivity(intent);
                }
            });
        } else if (mode == Mode.SEARCH_MEMBER) {
            memberViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(v.getContext(), SearchDetailActivity.class);
                    intent.putExtra("member_info", new Gson().toJson(member).toString());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Guards against null because updateMembers stores whatever list the caller passes.
        return members == null ? 0 : members.size();
    }

    public enum Mode {
        MEMBER, BOARD_DIR, SEARCH_MEMBER
    }

    /**
     * Holds the row views; findViewById gives null for any id missing from the inflated layout.
     */
    public static class MemberViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        TextView memberType;
        TextView name, prefix, dob, post;
        ImageView photo;
        TextView profession;

        MemberViewHolder(View itemView, Mode mode) {
            super(itemView);
            mView = itemView;
            if (mode == Mode.MEMBER) {
            } else if (mode == Mode.BOARD_DIR) {
                // Only board rows look up the post view; in other modes post stays null, and
                // onBindViewHolder reads it only for BOARD_DIR.
                post = itemView.findViewById(R.id.member_post);
            }

            name = itemView.findViewById(R.id.member_name);
            photo = itemView.findViewById(R.id.img_thumbnail);

            profession = itemView.findViewById(R.id.profession);
        }
    }
}

/*
 * Binds video items to rows that show a title and a thumbnail. Tapping a row opens YoutubeVideo
 * with that item serialized to JSON. Items are added only through appendItems, which notifies just
 * the new range so existing rows are not rebound.
 */
package com.fenvidor.android.apps.clubapp.youtube;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.YouTube.Items;

import java.util.List;

public class YoutubeRVAdapter extends RecyclerView.Adapter<YoutubeRVAdapter.YoutubeViewHolder> {


    private Context context;
    //---List of items----//
    List<Items> items = Lists.newArrayList();

    YoutubeRVAdapter(Context context) {

        this.context = context;
    }

    /**
     * With 10 rows shown and 5 new items, start is 10 and the count is 15 - 10 = 5, so positions
     * 10 to 14 are reported as inserted.
     */
    public void appendItems(List<Items> items) {
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, this.items.size() - start);
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public YoutubeViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.youtube_row_item, viewGroup, false);
        YoutubeViewHolder ytv = new YoutubeViewHolder(v);
        return ytv;
    }

    @Override
    public void onBindViewHolder(YoutubeViewHolder youtubeViewHolder, int position) {
        final Items item = items.get(position);
        youtubeViewHolder.video_title.setText(item.getSnippet().getTitle());

        // The same drawable is the placeholder while loading and the fallback when the
        // high-resolution thumbnail fails.
        Glide.with(context).load(item.getSnippet().getThumbnails().getHigh().getUrl()).error(R.drawable.happy_birthday_balloon).placeholder(R.drawable.happy_birthday_balloon).into(youtubeViewHolder.photo);
        youtubeViewHolder.eView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), YoutubeVideo.class);
                // The whole item is sent as a JSON string under the key video_info, so it travels
                // as text instead of as a Parcelable.
                intent.putExtra("video_info", (new Gson().toJson(item)).toString());

                context.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();

    }


    public static class YoutubeViewHolder extends RecyclerView.ViewHolder {// View holder for a single video row
        /**
         * The whole row view, which onBindViewHolder uses as the click target.
         */
        public final View eView;

        TextView video_title;
        ImageView photo;

        YoutubeViewHolder(View itemView) {
            super(itemView);
            eView = itemView;
            video_title = (TextView) itemView.findViewById(R.id.video_title);
            photo = (ImageView) itemView.findViewById(R.id.img_thumbnail);
        }
    }
}

package com.fenvidor.android.apps.clubapp.youtube;

import com.fenvidor.android.apps.clubapp.EventVideo;
import com.fenvidor.android.apps.clubapp.model.YouTube.Items;
import com.google.gson.Gson;

/**
 * Plays a video of the club's playlist (extra "video_info", the playlist item's JSON) as EventVideo
 * plays an event's, under the video's title.
 */
public class YoutubeVideo extends EventVideo {

    @Override
    protected String getVideoId() {
        Items item = new Gson().fromJson(getIntent().getStringExtra("video_info"), Items.class);
        setTitle(item.getSnippet().getTitle());
        return item.getSnippet().getResourceId().getVideoId();
    }
}

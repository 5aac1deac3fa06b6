/*
 * Asks the YouTube Data API for the snippets of the club's playlist, taking base URL, playlist id
 * and key from string resources, and parses the reply into Youtube.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.YouTube.Youtube;

/**
 * The club's playlist from the YouTube Data API (playlistItems), at the settings' base URL.
 */
public class YoutubeRequest {

    public void getVideosList(BaseCallBack<Youtube> callBack) {
        ClubAppApplication app = ClubAppApplication.getInstance();
        // maxResults=50 gets one page of up to 50 items; no page token is sent, so items past that
        // are not fetched.
        String url = String.format("%s/playlistItems?part=snippet&maxResults=50&playlistId=%s&key=%s",
                app.getString(R.string.youtube_base_url), app.getString(R.string.youtube_playlist_id),
                app.getString(R.string.youtube_api_key));
        RestClient.send(url, null, Youtube.class, callBack);
    }
}

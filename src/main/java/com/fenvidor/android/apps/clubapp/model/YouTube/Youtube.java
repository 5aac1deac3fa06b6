package com.fenvidor.android.apps.clubapp.model.YouTube;

import java.util.List;

/**
 * A page of the YouTube Data API's playlistItems list.
 */
public class Youtube {

    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }
}

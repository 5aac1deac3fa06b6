package com.fenvidor.android.apps.clubapp.model;

import java.io.Serializable;

/**
 * One photo of a Facebook album: the full image and its thumbnail. Serializable because the list
 * travels in an intent to the full-image screen.
 */
public class FbPhoto implements Serializable {

    private String id;
    private String name;
    private String photo;
    private String thumbnail;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

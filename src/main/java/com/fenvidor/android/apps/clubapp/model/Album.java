package com.fenvidor.android.apps.clubapp.model;

/**
 * A photo album of the club's Facebook page, as AlbumLoader reads it from the Graph API.
 */
public class Album {

    private String id;
    private String name;
    private int count;
    private String cover_pic_link;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCover_pic_link() {
        return cover_pic_link;
    }

    public void setCover_pic_link(String cover_pic_link) {
        this.cover_pic_link = cover_pic_link;
    }
}

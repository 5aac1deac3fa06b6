package com.fenvidor.android.apps.clubapp.model;

/**
 * A row of the About lists: a name and a preformatted address or post.
 */
public class JcrtModel {

    private String name;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}

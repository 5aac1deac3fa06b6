/*
 * Carries a trainer's name, contact details, texts and photo file name; each getter returns its
 * field unchanged except getImage, which builds a URL.
 */
package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * A trainer of the zone, national or key list.
 */
public class TrainerModel {

    private String name;
    private String mobile;
    private String email;
    private String about;
    private String description;
    private String image;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAbout() {
        return about;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        // Joins the backend image URL, "/photos/" and the file name: base ".../img" with "t1.png"
        // gives ".../img/photos/t1.png".
        return String.format("%s/photos/%s", ClubAppApplication.getInstance().getBackendImageUrl(), image);
    }
}

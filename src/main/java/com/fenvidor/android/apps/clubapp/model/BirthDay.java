package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * A member or spouse whose birthday falls in the week around today.
 */
public class BirthDay {

    private String name;
    private String mobile;
    private String dob;
    private String photo;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDob() {
        return dob;
    }

    /**
     * The picture's URL, under members/ like the member's own.
     */
    public String getPhoto() {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), photo);
    }
}

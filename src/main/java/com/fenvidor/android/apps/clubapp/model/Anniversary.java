package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * A couple whose wedding day falls in the week around today: the member and the spouse, each with
 * mobile and picture.
 */
public class Anniversary {

    private String name;
    private String mobile;
    private String photo;
    private String dom;
    private String spousename;
    private String spousemobile;
    private String spousephoto;

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPhoto() {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), photo);
    }

    public String getDom() {
        return dom;
    }

    public String getSpousename() {
        return spousename;
    }

    public String getSpousemobile() {
        return spousemobile;
    }

    public String getSpousephoto() {
        return String.format("%s/members/%s", ClubAppApplication.getInstance().getBackendImageUrl(), spousephoto);
    }
}

package com.fenvidor.android.apps.clubapp.model;

import com.fenvidor.android.apps.clubapp.ClubAppApplication;

/**
 * A notification of the club: title, date, HTML description and a picture under photos/.
 */
public class NotificationBO {

    private String title;
    private String date;
    private String description;
    private String live_photo;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getLive_photo() {
        return String.format("%s/photos/%s", ClubAppApplication.getInstance().getBackendImageUrl(), live_photo);
    }
}

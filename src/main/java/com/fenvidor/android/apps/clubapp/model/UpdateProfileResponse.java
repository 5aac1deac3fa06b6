package com.fenvidor.android.apps.clubapp.model;

/**
 * The server's answer: a status code as text.
 */
public class UpdateProfileResponse {

    private String status;

    public String getStatus() {
        return status;
    }
}

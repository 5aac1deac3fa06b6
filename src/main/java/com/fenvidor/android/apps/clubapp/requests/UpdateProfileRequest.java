package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;

import java.util.Map;

/**
 * Saves the profile (image as Base64, update_details as JSON); the answer is passed on as text.
 */
public class UpdateProfileRequest {

    public UpdateProfileRequest(Context context) {
    }

    public void updateProfile(Map<String, String> params, BaseCallBack<String> callBack) {
        RestClient.send(RestClient.backend("/api/profile"), params, String.class, callBack);
    }
}

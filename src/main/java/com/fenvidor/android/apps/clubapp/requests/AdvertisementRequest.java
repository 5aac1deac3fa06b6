/*
 * Fetches the banner and full-page ad data with a GET to the backend's ads path; RestClient parses
 * it into Advertisement and calls back on the main thread.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.Advertisement;

/**
 * The banner and full-page ads.
 */
public class AdvertisementRequest {

    public AdvertisementRequest(Context context) {
    }

    public void get(BaseCallBack<Advertisement> callBack) {
        RestClient.send(RestClient.backend("/api/ads"), null, Advertisement.class, callBack);
    }
}

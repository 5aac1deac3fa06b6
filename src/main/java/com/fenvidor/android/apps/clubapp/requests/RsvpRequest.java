/*
 * Posts an RSVP to the backend's rsvp path and gives the callback the parsed RsvpResponse.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.RsvpResponse;

import java.util.Map;

/**
 * Sends an RSVP (event_id, mid, loginname, attending, spouse_attending, kids_attending, guests,
 * rsvp_type).
 */
public class RsvpRequest {

    public RsvpRequest(Context context) {
    }

    /**
     * The params go as a URL-encoded form POST; a null map would send a GET without a body
     * instead.
     */
    public void get(BaseCallBack<RsvpResponse> callBack, Map<String, String> params) {
        RestClient.send(RestClient.backend("/api/rsvp"), params, RsvpResponse.class, callBack);
    }
}

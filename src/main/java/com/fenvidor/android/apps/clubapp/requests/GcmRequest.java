package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.GcmResponse;
import com.google.common.collect.ImmutableMap;

/**
 * Registers this device's push token under the member's name; status "0" when it was taken.
 */
public class GcmRequest {

    public GcmRequest(Context context) {
    }

    public void register(String name, String token, String deviceId, BaseCallBack<GcmResponse> callBack) {
        RestClient.send(RestClient.backend("/api/gcm"), ImmutableMap.of("name", name, "token", token, "device_id", deviceId),
                GcmResponse.class, callBack);
    }
}

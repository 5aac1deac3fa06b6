/*
 * GETs the backend's notifications path and passes a Gson-parsed list of NotificationBO to the
 * callback, or its alert on failure.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.NotificationBO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The club's notifications.
 */
public class NotificationRequest {

    public void list(BaseCallBack<List<NotificationBO>> callBack) {
        RestClient.send(RestClient.backend("/api/notifications"), null, new TypeToken<List<NotificationBO>>() {
        }.getType(), callBack);
    }
}

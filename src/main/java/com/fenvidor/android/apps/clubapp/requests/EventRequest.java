/*
 * GETs the backend's events path and hands the callback a list of Event that Gson parses on
 * RestClient's background task, with no offline fallback.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.Event;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The upcoming events.
 */
public class EventRequest {

    public void list(BaseCallBack<List<Event>> callBack) {
        RestClient.send(RestClient.backend("/api/events"), null, new TypeToken<List<Event>>() {
        }.getType(), callBack);
    }
}

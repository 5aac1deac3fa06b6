/*
 * GETs the backend's events feedback path and hands the callback a list of EventFeedbackModel
 * parsed by Gson; unlike the board and member requests it has no offline path.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.EventFeedbackModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The past events, which take feedback.
 */
public class EventsFeedbackRequest {

    public void list(BaseCallBack<List<EventFeedbackModel>> callBack) {
        RestClient.send(RestClient.backend("/api/events/feedback"), null, new TypeToken<List<EventFeedbackModel>>() {
        }.getType(), callBack);
    }
}

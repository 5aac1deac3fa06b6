package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;

import java.util.Map;

/**
 * Mails an event's feedback (to, subject, message); the answer is passed on as text.
 */
public class FeedbackRequest {

    public FeedbackRequest(Context context) {
    }

    public void Feedback(Map<String, String> params, BaseCallBack<String> callBack) {
        RestClient.send(RestClient.backend("/api/feedback"), params, String.class, callBack);
    }
}

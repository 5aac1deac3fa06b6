package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;

/**
 * Birthdays of the last week, the next week and today.
 */
public class BirthdayRequest {

    public void get(BaseCallBack<BirthdayModel> callBack) {
        RestClient.send(RestClient.backend("/api/birthdays"), null, BirthdayModel.class, callBack);
    }
}

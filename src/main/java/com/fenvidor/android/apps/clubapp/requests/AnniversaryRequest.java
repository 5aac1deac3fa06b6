package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;

/**
 * Wedding anniversaries of the last week, the next week and today.
 */
public class AnniversaryRequest {

    public void get(BaseCallBack<AnniversaryModel> callBack) {
        RestClient.send(RestClient.backend("/api/anniversaries"), null, AnniversaryModel.class, callBack);
    }
}

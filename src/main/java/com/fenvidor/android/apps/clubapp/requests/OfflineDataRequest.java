/*
 * GETs the whole offline snapshot from the backend as one Offline object parsed by Gson for the
 * callback.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.Offline;

/**
 * The six tables of the offline copy.
 */
public class OfflineDataRequest {

    public void getOfflineData(BaseCallBack<Offline> callBack) {
        RestClient.send(RestClient.backend("/api/offline"), null, Offline.class, callBack);
    }
}

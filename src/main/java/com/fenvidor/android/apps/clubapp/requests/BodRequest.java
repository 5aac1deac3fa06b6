/*
 * Lists the board, picking the source by connectivity at call time: online a GET to the backend's
 * bod path, offline BodDao reading the local tables; both paths feed the same callback.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.dao.BodDao;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The board with each member's sub-committee; offline from the bod and committee tables.
 */
public class BodRequest {

    private Context context;

    public BodRequest(Context context) {
        this.context = context;
    }

    public void list(BaseCallBack<List<BodModel>> callBack) {
        if (ClubAppApplication.getInstance().isOnline()) {
            // The anonymous TypeToken keeps the generic List<BodModel> type that erasure would
            // drop from a class literal.
            RestClient.send(RestClient.backend("/api/bod"), null, new TypeToken<List<BodModel>>() {
            }.getType(), callBack);
        } else {
            new BodDao(context).findAll(callBack);
        }
    }
}

/*
 * GETs the backend's trainers path and hands the callback a Trainer object parsed by Gson.
 */
package com.fenvidor.android.apps.clubapp.requests;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.Trainer;

/**
 * The national, zone and key trainers.
 */
public class TrainerRequest {

    public void get(BaseCallBack<Trainer> callBack) {
        RestClient.send(RestClient.backend("/api/trainers"), null, Trainer.class, callBack);
    }
}

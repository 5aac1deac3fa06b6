/*
 * Loads one member's details by id, checking connectivity on each call: online a GET whose query
 * carries the id, offline MemberDetailDao searching the local copy; the context is kept only for
 * the DAO.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.dao.MemberDetailDao;
import com.fenvidor.android.apps.clubapp.model.MemberDetail;
import com.google.common.collect.ImmutableMap;

/**
 * One member with spouse and children, by member id; offline from the SQLite tables.
 */
public class MemberDetailRequest {

    private Context context;

    public MemberDetailRequest(Context context) {
        this.context = context;
    }

    public void memberDetailRequest(String id, BaseCallBack<MemberDetail> callBack) {
        if (ClubAppApplication.getInstance().isOnline()) {
            // The id is appended as given, so "17" asks for /api/member?id=17.
            RestClient.send(RestClient.backend("/api/member?id=" + id), null, MemberDetail.class, callBack);
        } else {
            // The DAO gets the id as a one-entry map under key "id".
            new MemberDetailDao(context).search(callBack, ImmutableMap.of("id", id));
        }
    }
}

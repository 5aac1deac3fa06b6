/*
 * Serves the member list two ways: getMemberList always GETs one page by offset from the backend,
 * while list fetches everything online or falls back to MemberDao offline; both parse through one
 * shared list type.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.dao.MemberDao;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Members, each with spouse and children: a page of 20 from an offset, or the whole list, which
 * offline comes from the member table.
 */
public class MemberRequest {

    /**
     * Built once and shared, since TypeToken's anonymous subclass is what keeps List<Member> past
     * erasure for Gson.
     */
    private static final Type MEMBERS = new TypeToken<List<Member>>() {
    }.getType();

    private Context context;

    public MemberRequest(Context context) {
        this.context = context;
    }

    /**
     * No connectivity check here: offline this request fails and the callback shows its alert.
     */
    public void getMemberList(String offset, BaseCallBack<List<Member>> callBack) {
        RestClient.send(RestClient.backend("/api/members?offset=" + offset), null, MEMBERS, callBack);
    }

    public void list(BaseCallBack<List<Member>> callBack) {
        if (ClubAppApplication.getInstance().isOnline()) {
            RestClient.send(RestClient.backend("/api/members"), null, MEMBERS, callBack);
        } else {
            new MemberDao(context).findAll(callBack);
        }
    }
}

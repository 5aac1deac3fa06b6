package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.Search;

import java.util.Map;

/**
 * Member search; params name, phone, blood and business, the empty ones unused.
 */
public class SearchRequest {

    public SearchRequest(Context context) {
    }

    public void get(BaseCallBack<Search> callBack, Map<String, String> params) {
        RestClient.send(RestClient.backend("/api/search"), params, Search.class, callBack);
    }
}

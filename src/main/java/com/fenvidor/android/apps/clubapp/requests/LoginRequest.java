package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.google.common.collect.ImmutableMap;

/**
 * Log-in with mobile number and password; status 1 brings the member, spouse, children and type.
 */
public class LoginRequest {

    public LoginRequest(Context context) {
    }

    public void login(String user, String password, BaseCallBack<LoginResponse> callBack) {
        RestClient.send(RestClient.backend("/api/login"), ImmutableMap.of("mobile", user, "password", password),
                LoginResponse.class, callBack);
    }
}

package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;

import com.fenvidor.android.apps.clubapp.BaseCallBack;

import java.util.Map;

/**
 * Mails the contact-us form (to, subject, message); the answer is passed on as text.
 */
public class ContactUsRequest {

    public ContactUsRequest(Context context) {
    }

    public void ContactUs(Map<String, String> params, BaseCallBack<String> callBack) {
        RestClient.send(RestClient.backend("/api/contactus"), params, String.class, callBack);
    }
}

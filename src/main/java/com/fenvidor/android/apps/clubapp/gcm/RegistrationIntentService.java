/*
 * Runs on the IntentService worker thread. It fetches the token for the configured sender and
 * broadcasts it within the app. Only when the "send" extra is true does it also register the token
 * with the backend, under the logged-in member's name and the device's ANDROID_ID.
 */
package com.fenvidor.android.apps.clubapp.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.GcmResponse;
import com.fenvidor.android.apps.clubapp.requests.GcmRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.text.DateFormat;
import java.util.Date;

/**
 * Gets this install's GCM token and broadcasts it locally as "registrationComplete" with "token",
 * which DebugBuild listens for. Started with "send" (by MainActivity), it also sends the token to
 * the backend and stores what DebugBuild stores when the backend takes it.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            // getToken blocks on the network, which the worker thread allows. If it throws,
            // nothing is broadcast or sent, and the catch below only logs.
            String token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            // The broadcast goes out before the send check, so listeners get the token even when
            // it is not sent to the backend.
            Intent registrationComplete = new Intent("registrationComplete");
            registrationComplete.putExtra("token", token);
            LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
            if (intent.getBooleanExtra("send", false)) {
                sendRegistrationToServer(token);
            }
        } catch (Exception e) {
            // Any exception in this block, including one raised while the request is being built,
            // is logged at debug level and dropped without a retry.
            Log.d("RegIntentService", "Failed to complete token refresh", e);
        }
    }

    private void sendRegistrationToServer(final String token) {
        // The application context stays valid if the callback runs after this service has stopped
        // itself.
        final Context context = getApplicationContext();
        new GcmRequest(context).register(UserUtil.getLoggedInMember(context).getName(), token,
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID), new BaseCallBack<GcmResponse>() {
                    @Override
                    public void onDataReady(GcmResponse data) {
                        // Only status "0" stores the registration flag, the token and a timestamp
                        // formatted for the default locale; any other status leaves earlier stored
                        // values as they were.
                        if (data.getStatus().equals("0")) {
                            UserUtil.gcmRegister(context);
                            UserUtil.storeGcmToken(context, token);
                            UserUtil.storeGcmUpdateTime(context, DateFormat.getDateTimeInstance().format(new Date()));
                        }
                    }
                });
    }
}

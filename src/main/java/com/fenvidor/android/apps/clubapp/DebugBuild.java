/*
 * A debug screen that shows stored push-registration details and can redo the registration.
 * bind_details fills the labels from UserUtil.getDebugBuild and the device's ANDROID_ID. A button
 * press starts RegistrationIntentService and listens for a local "registrationComplete" broadcast.
 * Only the first broadcast after each press calls sendRegistrationToServer, which posts the member
 * name, token and ANDROID_ID through GcmRequest. On a "0" status, GcmCallBack stores the token and
 * time and then refreshes the labels. The token is handed from the send step to the callback
 * through the gcmDeviceToken field.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.gcm.RegistrationIntentService;
import com.fenvidor.android.apps.clubapp.model.GcmResponse;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.requests.GcmRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;

public class DebugBuild extends Activity {
    Button btnGcmReRegister;
    TextView lblGcmDeviceToken;
    TextView lblOfflineUpdateAt;
    TextView lblDeviceId;
    TextView lblGcmUpdateAt;
    /**
     * Counts the broadcasts received since the last button press. For example, if two broadcasts
     * arrive, the first (count 1) is sent and the second (count 2) is ignored.
     */
    int registrationBroadcasts = 0;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_build);
        bind_details();
        btnGcmReRegister = (Button) findViewById(R.id.GcmReRegister);
        btnGcmReRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If Play services are not available, the press does nothing: no service is
                // started and no receiver is registered.
                if (ClubAppApplication.getInstance().checkPlayServices(DebugBuild.this)) {
                    registrationBroadcasts = 0;
                    //Intent to launch intentservice
                    Intent intent = new Intent(DebugBuild.this, RegistrationIntentService.class);
                    startService(intent);
                    // processing response; the receiver of an earlier press gives way to this one
                    if (mRegistrationBroadcastReceiver != null) {
                        // Unregistering first keeps only one receiver registered, so repeated
                        // presses do not send the token more than once.
                        LocalBroadcastManager.getInstance(DebugBuild.this).unregisterReceiver(mRegistrationBroadcastReceiver);
                    }
                    mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            registrationBroadcasts++;
                            String token = intent.getStringExtra("token");
                            // The token extra is passed on as read, so a broadcast without it
                            // sends a null token.
                            if(registrationBroadcasts == 1) sendRegistrationToServer(token);
                        }
                    };
                    //register the receiver
                    LocalBroadcastManager.getInstance(DebugBuild.this).registerReceiver(mRegistrationBroadcastReceiver,new IntentFilter("registrationComplete"));

                }

            }

        });

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here so that LocalBroadcastManager no longer delivers to it
        // after the activity is gone.
        if (mRegistrationBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        }
        super.onDestroy();
    }

    /**
     * Holds the token from the most recent send. GcmCallBack stores this value, so it must be set
     * before the request is made.
     */
    private String gcmDeviceToken;
    private void sendRegistrationToServer(String token) {

        // A logged-in member must exist, because getName is called on it without a check.
        Member member = UserUtil.getLoggedInMember(DebugBuild.this);
        String username = member.getName();
        gcmDeviceToken = token;
        // The same ANDROID_ID that bind_details displays is sent as the mobile id.
        String mobileId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (ClubAppApplication.getInstance().isOnline()) {
            GcmRequest request = new GcmRequest(getApplicationContext());
            request.register(username, token, mobileId, GcmCallBack);
        } else {
            GcmCallBack.showAlertBox();
        }
    }
    /**
     * Only status "0" counts as success. Any other status leaves the stored values and labels
     * unchanged. A null response or null status would throw here.
     */
    private final BaseCallBack<GcmResponse> GcmCallBack = new BaseCallBack<GcmResponse>(this) {
        @Override
        public void onDataReady(GcmResponse data) {
            if (data.getStatus().equals("0")) {
                UserUtil.gcmRegister(getApplicationContext());
                UserUtil.storeGcmToken(DebugBuild.this.getApplicationContext(), gcmDeviceToken);
                // The time is formatted with the default locale's date-time style and stored as
                // text. That text is what the GcmUpdatedAt label shows.
                String currentDateTimeString = DateFormat.getDateTimeInstance()
                        .format(new Date());
                UserUtil.storeGcmUpdateTime(DebugBuild.this.getApplicationContext(), currentDateTimeString);
                bind_details();
            }
        }
    };
    /**
     * Looks the views up again on each call so that it can run both from onCreate and from the
     * callback. A key missing from the map gives null, which the TextView shows as empty.
     */
    private void bind_details()
    {
        HashMap<String, String> debugBuild = UserUtil.getDebugBuild(this);
        lblGcmDeviceToken = (TextView) findViewById(R.id.GcmDeviceToken);
        lblOfflineUpdateAt = (TextView) findViewById(R.id.OfflineUpdatedAt);
        lblDeviceId = (TextView)findViewById(R.id.DeviceId);
        lblGcmUpdateAt = (TextView)findViewById(R.id.GcmUpdatedAt);
        lblGcmDeviceToken.setText(debugBuild.get("gcmDeviceToken"));
        lblOfflineUpdateAt.setText(debugBuild.get("offlineUpdateAt"));
        lblGcmUpdateAt.setText(debugBuild.get("gcmUpdateAt"));
        lblDeviceId.setText(Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }
}

package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The application: the one instance that the screens reach through getInstance, with the backend's
 * addresses (string resources), the connection check and the private directory of offline images.
 */
public class ClubAppApplication extends Application {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    private static ClubAppApplication instance;

    public static synchronized ClubAppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id));
        FacebookSdk.setClientToken(getString(R.string.facebook_client_token));
        FacebookSdk.setFacebookDomain(getString(R.string.facebook_domain));
        FacebookSdk.sdkInitialize(this);
    }

    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public String getBackendUrl() {
        return getString(R.string.backend_url);
    }

    public String getBackendImageUrl() {
        return getString(R.string.backend_image_url);
    }

    /**
     * The private "clubapp" directory that OfflineFragment saves the downloaded images into.
     */
    public String getInstallDirectoryPath(Context context) {
        return context.getDir("clubapp", Context.MODE_PRIVATE).getAbsolutePath();
    }

    public void trackScreenView(String screenName) {
        Log.d("ScreenView", screenName);
    }

    /**
     * Checks that Play services are there; where the user can mend it, their dialog is shown.
     */
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i("PlayServices", "This device is not supported.");
            }
            return false;
        }
        return true;
    }
}

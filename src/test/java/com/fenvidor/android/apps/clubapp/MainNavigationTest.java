package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Needs no server: the requests MainActivity makes on its own fail quietly behind their alerts. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationTest {

    @Test
    public void facebookTileOpensTheClubsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.facebookView).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/" + main.getString(R.string.fb_page_id), page.getDataString());
    }

    @Test
    public void debugScreenFromTheDrawerShowsTokenTimeAndDevice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserUtil.storeGcmToken(main, "token-1");
        UserUtil.storeGcmUpdateTime(main, "Dec 1, 2026");
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_debug));
        DebugBuild debug = Robolectric.buildActivity(DebugBuild.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("token-1", ((TextView) debug.findViewById(R.id.GcmDeviceToken)).getText().toString());
        assertEquals("Dec 1, 2026", ((TextView) debug.findViewById(R.id.GcmUpdatedAt)).getText().toString());
        assertEquals("device-1", ((TextView) debug.findViewById(R.id.DeviceId)).getText().toString());
    }
}

package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.ClubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private ClubBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = ClubBackend.start(8089, "stubs/backend-data.json");
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void notificationsAreListedAndARowOpensItsDetail() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> AdvertisementHandler.getAdvertisement(activity) != null);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        Await.until(() -> activity.findViewById(R.id.list) != null && ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() == 2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        TextView date = (TextView) list.getChildAt(1).findViewById(R.id.notification_date);
        assertEquals("Date :2026-12-10", date.getText().toString());

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        Notification notification = Robolectric.buildActivity(Notification.class, detail).setup().get();
        assertEquals("Family Picnic", ((CollapsingToolbarLayout) notification.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("2026-12-10", ((TextView) notification.findViewById(R.id.notification_date)).getText().toString());
    }
}

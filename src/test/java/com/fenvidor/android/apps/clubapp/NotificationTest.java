/*
 * Opens the notifications screen from MainActivity's drawer against the shipped data and checks
 * the date label of its second row. A click on that row then starts the Notification activity,
 * whose toolbar title, date and WebView content are checked.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    @Test
    public void notificationsAreListedAndARowOpensItsDetail() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home screen has an advertisement before using the drawer.
        Await.until(() -> AdvertisementHandler.getAdvertisement(activity) != null);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notifications, 0);
        // The shipped data gives two notifications.
        RecyclerView list = Screens.list(activity, R.id.list, rows -> rows.getChildCount() == 2);
        TextView date = (TextView) list.getChildAt(1).findViewById(R.id.notification_date);
        // In the list the date has a "Date :" prefix; the detail screen shows it bare.
        assertEquals("Date :2026-12-10", date.getText().toString());

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        Notification notification = Robolectric.buildActivity(Notification.class, detail).setup().get();
        assertEquals("Family Picnic", ((CollapsingToolbarLayout) notification.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("2026-12-10", ((TextView) notification.findViewById(R.id.notification_date)).getText().toString());
        // The description goes to the WebView through loadDataWithBaseURL and must arrive
        // unchanged, with its percent sign and hash.
        assertEquals("<p>Register for the picnic on 20 February: 50% off for children, meet at gate #2.</p>",
                shadowOf((WebView) notification.findViewById(R.id.notification_desc)).getLastLoadDataWithBaseURL().data);
    }
}

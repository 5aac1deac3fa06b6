/*
 * Drives MainActivity and BodDetailActivity against a Backend rule loaded with the shared test
 * data, waiting with Await for network-loaded images before tapping them; the helpers read which
 * drawable an ImageView came from and work the popup dialogs that ShadowDialog tracks.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ads that MainActivity loads and stores: the full-page ads of home and events, the banner that
 * the detail screens rotate (the image from the backend online, the default image offline without
 * a saved one), and the popup a tap on an ad opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * A JUnit rule, so each test gets the backend serving Backend.DATA.
     */
    @Rule
    public final Backend backend = new Backend(Backend.DATA);
    private MainActivity main;

    @Test
    public void homeShowsItsFullPageAdAndTheDetailScreensRotateTheBanners() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Home opens its full-page ad as a dialog once the ad data arrives, so the test waits for
        // it.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView full = (ImageView) dialog.findViewById(R.id.fullImageview);
        // The default drawable shows first; the wait ends when the downloaded ad replaces it.
        Await.until(() -> full.getDrawable() != null && !shows(full, R.drawable.your_ad_here));
        assertEquals("NAIR INTERIORS", tap(full));
        // The third popup entry of this ad starts a dial intent with its number.
        popupItem(2);
        assertEquals("tel:+91 9000000004", shadowOf(main).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.ad_close).performClick();
        assertFalse(dialog.isShowing());
        // The listener is cleared after the close; 3.2 seconds later a rotation still running
        // would have set a new one, so none must be there.
        Screens.idle(100);
        full.setOnClickListener(null);
        Thread.sleep(3200);
        Screens.idle(100);
        assertFalse("the closed ad still rotates", full.hasOnClickListeners());

        ImageView banner = (ImageView) openDetail().findViewById(R.id.adView);
        Await.until(() -> banner.getDrawable() != null && !shows(banner, R.drawable.happy_birthday_balloon));
        // The banner rotates, so either of the two banner ads may be on screen when tapped.
        assertTrue(Arrays.asList("RAO TEXTILES", "MENON PHARMACY").contains(tap(banner)));
    }

    @Test
    public void offlineWithoutSavedImagesTheDefaultsShowAndEventsGetTheirOwnAd() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        // Dismisses home's own ad so the next latest dialog is the event ad.
        ShadowDialog.getLatestDialog().dismiss();
        // No active network makes the app take its offline branch from here on.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        new AdvertisementHandler(main).fullPageAdvertisement("event");
        ImageView full = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.fullImageview);
        ImageView banner = (ImageView) openDetail().findViewById(R.id.adView);
        Await.until(() -> full.getDrawable() != null && banner.getDrawable() != null);
        // Offline with no saved image, both views fall back to their default drawables yet still
        // open the ad's popup.
        assertTrue(shows(full, R.drawable.your_ad_here));
        assertTrue(shows(banner, R.drawable.happy_birthday_balloon));
        assertEquals("LAKE PARK RESORT", tap(full));
        popupItem(0);
        assertEquals("http://resort.example", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Passes if nothing throws while a rotation started for the fragment runs on after the
     * fragment is removed; the finally block stops it even when the wait fails.
     */
    @Test
    public void theBannerOfAFragmentThatWasTakenAwayIsLeftAlone() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        Fragment fragment = new Fragment();
        main.getSupportFragmentManager().beginTransaction().add(fragment, "ads").commitNow();
        AdvertisementHandler banner = new AdvertisementHandler(fragment);
        banner.shuffleAdvertisement();
        try {
            main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            Thread.sleep(5200);
            Screens.idle(100);
        } finally {
            banner.stopAdvertisement(false);
        }
    }

    /**
     * Opens the board member detail screen, which shows the banner, from a minimal member JSON in
     * its extra.
     */
    private Activity openDetail() {
        Intent intent = new Intent(main, BodDetailActivity.class).putExtra(BodDetailActivity.MEMBER_INFO,
                "{\"MemberName\":\"Arjun Rao\",\"Mobile\":\"9000000001\",\"Photo\":\"m1.png\"}");
        return Robolectric.buildActivity(BodDetailActivity.class, intent).setup().get();
    }

    private static boolean shows(ImageView view, int drawable) {
        // Compares the resource id Robolectric recorded when the drawable was created.
        return shadowOf(view.getDrawable()).getCreatedFromResId() == drawable;
    }

    /** Taps the ad and gives the title of the popup it opens. */
    private static String tap(ImageView ad) {
        ad.performClick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Clicks the list row at that position of the latest AlertDialog, as a user tap on the item
     * would.
     */
    private static void popupItem(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
    }
}

/*
 * Clicks the Facebook tile and checks that the recorded intent is an ACTION_VIEW of the Facebook
 * page URL.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Needs no server: the requests MainActivity makes on its own fail quietly behind their alerts. */
@RunWith(RobolectricTestRunner.class)
public class FacebookPageTest {

    @Test
    public void facebookTileOpensTheClubsPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.facebookView).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The expected URL is built from the fb_page_id resource, so the test follows whatever id
        // the build provides.
        assertEquals("https://www.facebook.com/" + main.getString(R.string.fb_page_id), page.getDataString());
    }
}

/*
 * Before each test, the shipped events are re-dated around today and written to a copy, the server
 * is started on it, and the member logs in. The first test opens the event list, opens the second
 * event, checks the detail screen's own full-page ad and submits an RSVP with the recorded fields.
 * The second stores an empty advertisement and builds detail screens straight from event JSON. It
 * checks which parts are hidden and what a refused RSVP shows.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.model.Event;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    @Rule
    public final Backend backend = new Backend();
    /**
     * The changed array is kept so the second test can build detail screens from single events.
     */
    private JsonArray events;

    /** The data file's events dated yesterday, today and tomorrow, without a video to fetch from outside. */
    @Before
    public void startBackend() throws Exception {
        JsonObject data = Backend.data();
        events = data.getAsJsonArray("events");
        for (int i = 0; i < events.size(); i++) {
            // Event i is moved to today plus i-1 days: index 0 to yesterday, 1 to today, 2 to
            // tomorrow.
            events.get(i).getAsJsonObject().addProperty("eventdate", LocalDate.now().plusDays(i - 1).toString());
            events.get(i).getAsJsonObject().addProperty("videolink", "");
        }
        backend.start(Backend.write(data));
        // The stored session is where the RSVP's mid 1 and loginname 9000000001 come from.
        Await.loggedIn("9000000001", "arjun123");
    }

    @Test
    public void upcomingEventOpensWithItsAdAndTakesAnRsvp() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.eventsView).performClick();
        // Waits for the fragment, its adapter and a stored advertisement together. This way the
        // list and the home ad dialog both exist before anything is asserted.
        Await.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof EventListFragment
                && ((EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListAdapter() != null
                && AdvertisementHandler.getAdvertisement(main) != null);
        ListView list = ((EventListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
        assertEquals(2, list.getCount());
        assertEquals("Blood Donation Camp", ((Event) list.getItemAtPosition(0)).getName());
        // Clicking position 1 starts the detail screen with the event as JSON under EVENT_INFO.
        list.performItemClick(null, 1, 1);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("Family Picnic", new Gson().fromJson(intent.getStringExtra(EventDetailActivity.EVENT_INFO), Event.class).getName());
        // The home ad is kept so that the detail screen's own ad can be told apart from it by
        // identity.
        Dialog homeAd = ShadowDialog.getLatestDialog();
        final EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        Dialog eventAd = ShadowDialog.getLatestDialog();
        assertNotSame(homeAd, eventAd);
        assertTrue(eventAd.isShowing() && eventAd.findViewById(R.id.fullImageview) != null);

        ((Switch) detail.findViewById(R.id.togglebutton)).setChecked(true);
        ((Spinner) detail.findViewById(R.id.child_spinner)).setSelection(6);
        detail.findViewById(R.id.btn_add_rsvp).performClick();
        Await.until(() -> detail.findViewById(R.id.snackbar_text) != null);
        assertEquals("RSVP Submitted!", ((TextView) detail.findViewById(R.id.snackbar_text)).getText().toString());
        Map<String, String> rsvp = backend.recorded("rsvp").get(0);
        // The seven fields are joined into one string so that a single assert covers them. They
        // are event 3, mid 1, the login, attending true, spouse false, 6 kids from spinner index
        // 6, and 0 guests.
        assertEquals("3 1 9000000001 true false 6 0", rsvp.get("event_id") + " " + rsvp.get("mid") + " " + rsvp.get("loginname")
                + " " + rsvp.get("attending") + " " + rsvp.get("spouse_attending") + " " + rsvp.get("kids_attending") + " " + rsvp.get("guests"));
    }

    @Test
    public void flagsHideTheirPartsAndARefusedRsvpSaysTryAgain() throws Exception {
        // The empty advertisement is stored before the detail screens are built.
        AdvertisementHandler.storeAdvertisement(Robolectric.buildActivity(MainActivity.class).get(),
                new Gson().fromJson("{\"ad_details\":[],\"ad_fullpage\":[]}", Advertisement.class));
        // The first event, dated yesterday, shows no RSVP card at all.
        assertEquals(View.GONE, detail(events.get(0).getAsJsonObject()).findViewById(R.id.rsvpCardView).getVisibility());

        JsonObject unknown = events.get(1).getAsJsonObject();
        // With id 99 the backend refuses the RSVP. The snackbar says Try Again and nothing is
        // recorded. This event's own flags hide the child views but keep the guest and spouse
        // ones.
        unknown.addProperty("id", "99");
        final EventDetailActivity detail = detail(unknown);
        assertEquals(View.GONE, detail.findViewById(R.id.child_attending).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.child_spinner).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.guest_spinner).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.spousetogglebutton).getVisibility());
        detail.findViewById(R.id.btn_add_rsvp).performClick();
        Await.until(() -> detail.findViewById(R.id.snackbar_text) != null);
        assertEquals("Try Again", ((TextView) detail.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(backend.recorded("rsvp").isEmpty());
    }

    /**
     * Builds the detail screen directly from one event's JSON, skipping the list.
     */
    private static EventDetailActivity detail(JsonObject event) {
        return Robolectric.buildActivity(EventDetailActivity.class, new Intent()
                .putExtra(EventDetailActivity.EVENT_INFO, event.toString())).setup().get();
    }
}

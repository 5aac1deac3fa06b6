/*
 * Checks the trainers screen against a backend whose data gets an empty zone list added under
 * trainers. The list is fetched and stored, and the first tab shows rows. A row opens that
 * trainer's details, and the second tab, which the test expects to be empty, shows the error
 * image.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainerTest {

    /**
     * Not started by the rule; the test starts it with its own data.
     */
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void trainersAreFetchedStoredAndShownByTab() throws Exception {
        JsonObject data = Backend.data();
        data.getAsJsonObject("trainers").add("zone", new JsonArray());
        // start() takes what Backend.write returns for the edited copy, so the edit is in place
        // before the activity asks for trainers.
        backend.start(Backend.write(data));

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trainers, 0);
        // Waits until at least one row is laid out, which also means the fetch has come back.
        RecyclerView list = Screens.list(activity, R.id.list, rows -> rows.getChildCount() > 0);
        // The stored list's first name differs from the first row shown, so this line checks the
        // stored data and the next one checks the tab's rows.
        assertEquals("Nisha Pillai", UserUtil.getTrainer(activity).getKey().get(0).getName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgError).getVisibility());
        assertEquals("Harish Kumar", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // The detail screen is built from the intent that the row click started.
        TrainerDetailActivity trainer = Robolectric.buildActivity(TrainerDetailActivity.class, detail).setup().get();
        assertEquals("Mobile :9000000302", ((TextView) trainer.findViewById(R.id.mobile_num)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // Runs the looper so the tab switch has taken effect before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgError).getVisibility());
    }
}

/*
 * Checks, in Robolectric, that tapping the About tile shows five tabs and that each tab fills the
 * shared list with its expected row count and first name.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutTileShowsTheFiveListsAsTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.aboutView).performClick();
        // Runs the posted work on the main looper so the click's screen change is done before the
        // views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // Parallel arrays by tab index: rows[i] is the expected count and firsts[i] the first
        // row's name.
        int[] rows = {34, 42, 30, 10, 39};
        String[] firsts = {"Jc.Nikhil Varma", "JCI Sen. SAMPLE MEMBER 01", "JFP Arjun Sample", "Jcrt Alice Newton", "Jc. Alan Brook R."};
        assertEquals(rows.length, tabs.getTabCount());
        for (int i = 0; i < rows.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows[i], list.getAdapter().getItemCount());
            // getChildAt(0) is the first laid-out row of the list after the tab switch.
            assertEquals(firsts[i], ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        }
    }
}

/*
 * Checks the anniversary screen opened from the drawer: couples sorted by the last week, the next
 * week and today with collapsible headers, and the per-day cache that answers when the server is
 * absent or the device offline.
 */
package com.fenvidor.android.apps.clubapp;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnniversaryTest {

    /**
     * Starts with no data; the first test starts it itself with edited data.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The Raos married on this day, the Iyers three days ago; the other couples outside the weeks. */
    @Test
    public void couplesShowByWeekAndTheDayIsCached() throws Exception {
        JsonObject data = Backend.data();
        JsonArray members = data.getAsJsonArray("members");
        for (int i = 0; i < members.size(); i++) {
            // Sets each couple's wedding date: index 0 today, index 1 three days back, the rest 30
            // days ahead, all moved to 2005 so only month and day can match.
            members.get(i).getAsJsonObject().addProperty("dom", LocalDate.now().plusDays(i == 0 ? 0 : i == 1 ? -3 : 30).withYear(2005).toString());
        }
        backend.start(Backend.write(data));

        RecyclerView list = open();
        // The last-week group starts collapsed, so only today's couple shows under the headers.
        assertEquals("LAST WEEK|NEXT WEEK|TODAY|ARJUN RAO LAKSHMI RAO", rows(list));
        // Expanding the first header, LAST WEEK, adds the couple married three days ago.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_expand_toggle).performClick();
        Screens.idle(1000);
        assertEquals("LAST WEEK|MEERA IYER VIKRAM IYER|NEXT WEEK|TODAY|ARJUN RAO LAKSHMI RAO", rows(list));
        // Loading also stores today's date as the cache date.
        assertEquals(UserUtil.getCurrentDate(), UserUtil.getCelebrationAnniversaryCacheDate(RuntimeEnvironment.getApplication()));
    }

    /** No server here: online this day's cache shows, offline any day's. */
    @Test
    public void theCacheOfTheDayServesOnlineAndAnyDaysOffline() throws Exception {
        AnniversaryModel cached = new Gson().fromJson("{\"present_aday\":[{\"name\":\"Cached\",\"spousename\":\"Couple\"}]}",
                AnniversaryModel.class);
        // Cached under today's date, it is shown while online even though this test's backend has
        // no data started.
        UserUtil.storeAnniversaryDetails(RuntimeEnvironment.getApplication(), UserUtil.getCurrentDate(), cached);
        assertEquals("LAST WEEK|NEXT WEEK|TODAY|CACHED COUPLE", rows(open()));
        // Re-stored under an old date and with the network gone, the offline path still shows it.
        UserUtil.storeAnniversaryDetails(RuntimeEnvironment.getApplication(), "01/01/2000", cached);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals("LAST WEEK|NEXT WEEK|TODAY|CACHED COUPLE", rows(open()));
    }

    private static RecyclerView open() throws Exception {
        // Opens the drawer entry and waits until the list has rows.
        return Screens.list(Screens.drawer(R.id.nav_anniversaries), R.id.birthdayRV, list -> list.getChildCount() > 0);
    }

    /** Each shown row: a header's title, or a couple's names. */
    private static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = (TextView) list.getChildAt(i).findViewById(R.id.header_title);
            // A row with a header title is a group header; any other is a couple row read as
            // member and spouse.
            rows.append(i == 0 ? "" : "|").append(header != null ? header.getText()
                    : ((TextView) list.getChildAt(i).findViewById(R.id.memberName)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.spouseName)).getText());
        }
        return rows.toString();
    }
}

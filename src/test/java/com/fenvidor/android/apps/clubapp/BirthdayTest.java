/*
 * Runs the birthday screen of MainActivity against the local ClubBackend. The first test uses a
 * rewritten copy of the shipped data, with three birthdays at known offsets from today, and checks
 * the status line, the three section headers, expanding and collapsing, and the member popup. The
 * second wraps the activity in a context that refuses calls and checks that the popup stays open.
 * The third opens the screen through the drawer with cached birthday and anniversary models and no
 * server. It then opens it again with an old cache date and no active network.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import static com.fenvidor.android.apps.clubapp.Screens.texts;
import static com.fenvidor.android.apps.clubapp.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest {

    /**
     * Built without a data file, so before() starts nothing and the first test starts the server
     * itself. after() still stops it and finishes any activities that were opened.
     */
    @Rule
    public final Backend backend = new Backend();

    /** The shipped data with every birthday far from today but Arjun's (3 days ago), Meera's (in 2 days) and Lakshmi's (today). */
    private static String dataFile() throws Exception {
        JsonObject data = Backend.data();
        // Moving every member and spouse 100 days ahead first keeps the shipped birthdays away
        // from today. The three overrides below come after this loop so their values win.
        for (String table : new String[]{"members", "spouses"}) {
            for (JsonElement person : data.getAsJsonArray(table)) {
                person.getAsJsonObject().addProperty("dob", day(100));
            }
        }
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("dob", day(-3));
        data.getAsJsonArray("members").get(1).getAsJsonObject().addProperty("dob", day(2));
        data.getAsJsonArray("spouses").get(0).getAsJsonObject().addProperty("dob", day(0));
        return Backend.write(data);
    }

    /**
     * Shifts today by the given days and then replaces the year with 1980. The result, in ISO
     * yyyy-MM-dd form, is also the date string the list shows under each name.
     */
    private static String day(int days) {
        return LocalDate.now().plusDays(days).withYear(1980).toString();
    }

    /**
     * withText finds the header's text view, and its parent is the row that holds
     * btn_expand_toggle. Screens.idle(100) runs before the caller reads the list again.
     */
    private static void toggle(View list, String header) {
        ((View) withText(list, header).getParent()).findViewById(R.id.btn_expand_toggle).performClick();
        Screens.idle(100);
    }

    @Test
    public void theStatusOpensTheThreeSectionsThatExpandCollapseAndOpenThePopup() throws Exception {
        backend.start(dataFile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView status = (TextView) main.findViewById(R.id.statusView);
        // The status text is filled only after the request answers. Only the spouse set to day(0)
        // falls on today, so the text starts with "1 Birthday".
        Await.until(() -> status.getText().toString().startsWith("1 Birthday"));
        status.performClick();
        // birthdayRV may not exist right after the click, so the wait checks that it exists and
        // that it shows the TODAY header.
        Await.until(() -> main.findViewById(R.id.birthdayRV) != null && withText(main.findViewById(R.id.birthdayRV), "TODAY") != null);
        View list = main.findViewById(R.id.birthdayRV);
        // At first only TODAY is open. Its one entry shows the name in upper case above the
        // 1980-based date.
        assertEquals(Arrays.asList("LAST WEEK", "NEXT WEEK", "TODAY", "LAKSHMI RAO", day(0)), texts(list));

        toggle(list, "LAST WEEK");
        // After LAST WEEK opens, its day(-3) member sits between that header and NEXT WEEK.
        // Closing it again leaves the open NEXT WEEK row right after the NEXT WEEK header.
        assertEquals(Arrays.asList("LAST WEEK", "ARJUN RAO", day(-3), "NEXT WEEK"), texts(list).subList(0, 4));
        toggle(list, "NEXT WEEK");
        assertTrue(texts(list).contains("MEERA IYER"));
        toggle(list, "LAST WEEK");
        assertEquals(Arrays.asList("LAST WEEK", "NEXT WEEK", "MEERA IYER"), texts(list).subList(0, 3));

        ((View) withText(list, "LAKSHMI RAO").getParent()).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("LAKSHMI RAO", ((TextView) popup.findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    public void aCallThatTheDeviceRefusesLeavesThePopupOpen() {
        // The wrapper's startActivity throws the SecurityException that the platform raises
        // without CALL_PHONE. The test passes only if the popup outlives that failed call.
        Context withoutCallPermission = new ContextWrapper(Robolectric.buildActivity(MainActivity.class).setup().get()) {
            @Override
            public void startActivity(Intent intent) {
                throw new SecurityException("Permission Denial: " + intent.getAction() + " requires android.permission.CALL_PHONE");
            }
        };
        PopUpHandler.showOverlayPopup(withoutCallPermission, "LAKSHMI RAO", "9000000101", null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_call).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theDaysCacheIsShownWithoutARequestAndOfflineAnOldOne() throws Exception {
        // The cache is stored under today's date and no backend is started, so anything shown
        // comes from this cache.
        BirthdayModel cached = new Gson().fromJson("{\"present_bday\":[{\"name\":\"Ravi\",\"dob\":\"1980-01-01\"}]}", BirthdayModel.class);
        UserUtil.storeBirthdayDetails(RuntimeEnvironment.getApplication(), UserUtil.getCurrentDate(), cached);
        UserUtil.storeAnniversaryDetails(RuntimeEnvironment.getApplication(), UserUtil.getCurrentDate(), new AnniversaryModel());
        MainActivity main = Screens.drawer(R.id.nav_birthdays);
        View list = main.findViewById(R.id.birthdayRV);
        assertEquals(Arrays.asList("LAST WEEK", "NEXT WEEK", "TODAY", "RAVI", "1980-01-01"), texts(list));
        toggle(list, "LAST WEEK");
        // The "NO BIRTHDAY" row under LAST WEEK must open no dialog. This is checked by comparing
        // the number of shown dialogs before and after the click.
        int dialogs = ShadowDialog.getShownDialogs().size();
        ((View) withText(list, "NO BIRTHDAY").getParent()).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // The cache is re-stored under an old date with the network removed. The stale entry must
        // still be shown when the screen opens again.
        UserUtil.storeBirthdayDetails(RuntimeEnvironment.getApplication(), "01/01/2000", cached);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        main = Screens.drawer(R.id.nav_birthdays);
        assertTrue(texts(main.findViewById(R.id.birthdayRV)).contains("RAVI"));
    }
}

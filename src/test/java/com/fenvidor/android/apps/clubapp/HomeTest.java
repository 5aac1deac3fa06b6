/*
 * Drives the home screen under Robolectric against the test backend rule. Each test starts the
 * backend with a data set, stores a login through Await and builds MainActivity. It then reads
 * which fragment fills the content frame, idling the main looper first so that pending
 * transactions are applied. Tests that need set birthdays, anniversaries or member counts take the
 * shipped data from data(), edit the JSON and start the backend on what Backend.write gives. Each
 * screen reached from home is built as its own activity from the intent the previous one started,
 * so every hop checks the intent and then the new activity.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.facebook.AlbumsActivity;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen and what it leads to: tiles, the celebration counts, quick search, members, log out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Made with no data set, so nothing is served until home (or the test) starts it; the other
     * test classes pass their data to the constructor instead.
     */
    @Rule
    public final Backend backend = new Backend();

    private MainActivity home(String dataFile) throws Exception {
        // Started before the session is stored and the activity built, so the backend is already
        // running when MainActivity is set up.
        backend.start(dataFile);
        Await.loggedIn("9000000001", "arjun123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during setup, such as the first fragment transaction, so callers
        // find the home fragment in place.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static Fragment shown(MainActivity main) {
        // Clicks and back presses commit fragment transactions that only run when the looper does;
        // without this idle the previous fragment would be returned.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static RecyclerView listOf(MainActivity main, int rows) throws Exception {
        final RecyclerView list = (RecyclerView) shown(main).getView().findViewById(R.id.list);
        // Waits for an exact row count, not just for any rows, so a later call with a larger count
        // can wait for the next page to arrive.
        Await.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // Gives the list time to lay out its rows so that findViewHolderForAdapterPosition returns
        // holders instead of null.
        Screens.idle(100);
        return list;
    }

    /** The shipped data with every date moved away from today, then changed by the test. */
    private static JsonObject data() throws Exception {
        JsonObject data = Backend.data();
        // A day 100 days ahead can never share today's month and day, because 100 days is under a
        // year; moving it to 1980, a leap year, keeps a 29 February valid, so no one counts for a
        // birthday or anniversary today.
        String away = LocalDate.now().plusDays(100).withYear(1980).toString();
        // Both dates are overwritten for spouses as well as members, so tests then set exactly the
        // people who should count.
        for (String table : new String[]{"members", "spouses"}) {
            for (JsonElement person : data.getAsJsonArray(table)) {
                person.getAsJsonObject().addProperty("dob", away);
                person.getAsJsonObject().addProperty("dom", away);
            }
        }
        return data;
    }

    @Test
    public void theTilesLeadToTheirScreens() throws Exception {
        MainActivity main = home(Backend.DATA);
        // Each row pairs a tile's view id with the fragment class its click should show in the
        // content frame.
        Object[][] tiles = {{R.id.membersView, MemberListFragment.class}, {R.id.bodView, BodListFragment.class},
                {R.id.statusView, BirthdayFragment.class}};
        for (Object[] tile : tiles) {
            shown(main).getView().findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], shown(main).getClass());
            // Back must return to the home fragment before the next tile is looked up in its view.
            main.onBackPressed();
            assertEquals(FirstFragment.class, shown(main).getClass());
        }
        // The albums tile starts a separate activity instead of swapping a fragment, so it is
        // checked through the started intent.
        shown(main).getView().findViewById(R.id.albumsView).performClick();
        assertEquals(AlbumsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOnHomeLeavesTheApp() throws Exception {
        MainActivity main = home(Backend.DATA);
        main.onBackPressed();
        // Back on home starts LoginActivity; built from that intent with the session gone, the
        // log-in screen starts nothing further and finishes.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(login.isFinishing());
    }

    @Test
    public void theCountsComeFromTheBackendOnceADay() throws Exception {
        JsonObject data = data();
        // Only month and day must match today; the year is set to 1980 like the dates moved away
        // in data().
        String today = LocalDate.now().withYear(1980).toString();
        // Two members married today and one spouse born today give one birthday and two
        // anniversaries.
        data.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("dom", today);
        data.getAsJsonArray("members").get(1).getAsJsonObject().addProperty("dom", today);
        data.getAsJsonArray("spouses").get(0).getAsJsonObject().addProperty("dob", today);
        final TextView status = (TextView) shown(home(Backend.write(data))).getView().findViewById(R.id.statusView);
        // The counts arrive after a request, so the test waits for the anniversary word before
        // reading the whole text.
        Await.until(() -> status.getText().toString().contains("Anniversar"));
        // The text built from the backend has this exact spacing, and the one shown later has
        // different wording and spacing, so each is pinned as it stands.
        assertEquals("1 Birthday,  2 Anniversaries ", status.getText().toString());

        // With the backend stopped, the second activity cannot fetch, so the counts it shows must
        // come from what the first run kept.
        backend.stop();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("1 Birthdays, 2 Anniversaries",
                ((TextView) shown(again).getView().findViewById(R.id.statusView)).getText().toString());
    }

    @Test
    public void quickSearchFindsByNameOrPhoneAndOpensTheMember() throws Exception {
        MainActivity main = home(Backend.DATA);
        // Each pair holds the query typed and the full name expected; the first searches by name,
        // the second by phone number.
        String[][] searches = {{"Meera", "Meera Iyer"}, {"9000000003", "Kiran Shah"}};
        for (String[] search : searches) {
            EditText searchBar = (EditText) shown(main).getView().findViewById(R.id.searchBar);
            searchBar.setText(search[0]);
            searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Await.until(() -> shown(main) instanceof SearchResult);
            View row = listOf(main, 1).findViewHolderForAdapterPosition(0).itemView;
            // The result row shows the name upper-cased after a "JC " prefix.
            assertEquals("JC " + search[1].toUpperCase(), ((TextView) row.findViewById(R.id.member_name)).getText().toString());
            row.performClick();
            Intent detail = shadowOf(main).getNextStartedActivity();
            SearchDetailActivity activity = Robolectric.buildActivity(SearchDetailActivity.class, detail).setup().get();
            assertEquals(search[1], ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
            // Returns from the result fragment to home, so the next pass finds the search bar
            // again.
            main.onBackPressed();
        }
        EditText searchBar = (EditText) shown(main).getView().findViewById(R.id.searchBar);
        searchBar.setText("Nobody");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query matching no one shows a snackbar; the helper from LoginTest reads its text.
        Await.until(() -> "No Data Found".equals(LoginTest.snackbar(main)));
    }

    @Test
    public void membersComeInPagesAndLeadToTheMemberAndTheSpouse() throws Exception {
        JsonObject data = data();
        JsonObject template = data.getAsJsonArray("members").get(2).getAsJsonObject();
        // Nineteen copies of the third member, with ids 100 to 118, names "Zubin A" to "Zubin S"
        // and distinct mobiles, join the six shipped members for 25 in all.
        for (int i = 0; i < 19; i++) {
            JsonObject member = template.deepCopy();
            member.addProperty("id", String.valueOf(100 + i));
            member.addProperty("name", "Zubin " + (char) ('A' + i));
            member.addProperty("mobile", "91000000" + (10 + i));
            data.getAsJsonArray("members").add(member);
        }
        MainActivity main = home(Backend.write(data));
        main.iconClick(FirstFragment.Icons.MEMBERS, null);
        // The first page holds 20 of the 25 members.
        RecyclerView list = listOf(main, 20);
        // Scrolling to the last loaded row makes the list fetch the next page, which brings the
        // count to 25.
        list.scrollToPosition(19);
        listOf(main, 25);

        // Back at the top so that the holder for position 0 is laid out and can be clicked.
        list.scrollToPosition(0);
        Screens.idle(100);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The member's name travels in the intent extra "membername".
        assertEquals("Arjun Rao", detail.getStringExtra("membername"));
        final MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, detail).setup().get();
        final TextView spouseName = (TextView) member.findViewById(R.id.spouseName);
        // The spouse name is filled after a load, so the test waits for it before clicking its
        // row.
        Await.until(() -> "Lakshmi Rao".equals(spouseName.getText().toString()));
        member.findViewById(R.id.spouseNameLayout).performClick();
        SpouseActivity spouse = Robolectric.buildActivity(SpouseActivity.class, shadowOf(member).getNextStartedActivity()).setup().get();
        assertEquals("Lakshmi Rao", ((CollapsingToolbarLayout) spouse.findViewById(R.id.collapsing_toolbar)).getTitle());

        // Leaving for the board list and coming back must rebuild the member list from its first
        // page of 20, not keep the 25 loaded before.
        main.iconClick(FirstFragment.Icons.BOD, null);
        main.onBackPressed();
        listOf(main, 20);
    }

    @Test
    public void detailsLeaveOutWhatAMemberOrSpouseHasNot() throws Exception {
        JsonObject data = data();
        // The third member loses the mobile key entirely, and six other fields become empty
        // strings; both forms must hide their rows.
        JsonObject kiran = data.getAsJsonArray("members").get(2).getAsJsonObject();
        kiran.remove("mobile");
        for (String field : new String[]{"bloodgroup", "business", "dob", "email", "res_add1", "extra_column1"}) {
            kiran.addProperty(field, "");
        }
        // A spouse row linked by mid "3" with an empty name, which the member's detail screen must
        // hide.
        JsonObject nameless = new JsonObject();
        nameless.addProperty("id", "9");
        nameless.addProperty("mid", "3");
        nameless.addProperty("name", "");
        data.getAsJsonArray("spouses").add(nameless);
        // The third spouse loses its mobile; the spouse reached from the second member's row is
        // expected to show no mobile row.
        data.getAsJsonArray("spouses").get(2).getAsJsonObject().remove("mobile");
        MainActivity main = home(Backend.write(data));
        main.iconClick(FirstFragment.Icons.MEMBERS, null);
        RecyclerView list = listOf(main, 6);

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        MemberDetailActivity member = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The office card is hidden once the details are bound, so it serves as the sign to start
        // checking the rest.
        Await.until(() -> member.findViewById(R.id.officeCardView).getVisibility() == View.GONE);
        for (int id : new int[]{R.id.mobileLayout, R.id.bloodGroupLayout, R.id.businessLayout, R.id.birthdayLayout, R.id.emailLayout,
                R.id.spouseNameLayout, R.id.residentialCardView, R.id.extraCardView}) {
            // The message is the view's resource name, so a failure names the row still showing.
            assertEquals(member.getResources().getResourceEntryName(id), View.GONE, member.findViewById(id).getVisibility());
        }

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MemberDetailActivity deepa = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Await.until(() -> "Anil Nair".equals(((TextView) deepa.findViewById(R.id.spouseName)).getText().toString()));
        deepa.findViewById(R.id.spouseNameLayout).performClick();
        SpouseActivity spouse = Robolectric.buildActivity(SpouseActivity.class, shadowOf(deepa).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, spouse.findViewById(R.id.mobileLayout).getVisibility());

        // Back to home to check that the search detail screen also hides a missing mobile.
        main.onBackPressed();
        EditText searchBar = (EditText) shown(main).getView().findViewById(R.id.searchBar);
        searchBar.setText("Kiran");
        searchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Await.until(() -> shown(main) instanceof SearchResult);
        listOf(main, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        SearchDetailActivity found = Robolectric.buildActivity(SearchDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, found.findViewById(R.id.mobileLayout).getVisibility());
    }

    @Test
    public void offlineTheSpouseShowsHerOwnSavedPhoto() throws Exception {
        MainActivity main = home(Backend.DATA);
        // Waits until the home screen has an advertisement before the image is copied and the
        // network is switched off.
        Await.until(() -> AdvertisementHandler.getAdvertisement(main) != null);
        // Puts an image under the name the spouse's blobImage gives, in the folder the offline
        // copy uses.
        Files.copy(Paths.get("stubs/images/person.png"),
                Paths.get(ClubAppApplication.getInstance().getInstallDirectoryPath(main), "s1.png"), StandardCopyOption.REPLACE_EXISTING);
        // With no active network, the screen cannot fetch the photo and must use the saved file.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Intent intent = new Intent(main, SpouseActivity.class).putExtra("screen", "member").putExtra(SpouseActivity.MEMBER_DETAIL_INFO,
                "{\"name\":\"Arjun Rao\",\"blobImage\":\"\",\"children\":[],\"spouse\":{\"name\":\"Lakshmi Rao\",\"mobile\":\"9000000101\",\"blobImage\":\"s1.png\"}}");
        ImageView photo = (ImageView) Robolectric.buildActivity(SpouseActivity.class, intent).setup().get().findViewById(R.id.backdrop);
        // The backdrop must show a drawable not made from the placeholder resource, that is, the
        // saved photo.
        Await.until(() -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.person_placeholder_1);
    }

    @Test
    public void logOutClearsTheSessionAndShowsTheLogIn() throws Exception {
        MainActivity main = home(Backend.DATA);
        // Opening the trainers screen stores LOGGED_IN_TRAINER, so its removal at log-out can be
        // checked.
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_trainers));
        SharedPreferences session = main.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
        Await.until(() -> session.contains("LOGGED_IN_TRAINER"));
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_logout));
        assertFalse(UserUtil.isUserLoggedIn(main));
        // Each session key must be gone after log-out; the key is the assertion message, so a
        // failure names the one left.
        for (String key : new String[]{"LOGGED_IN_PWD", "LOGGED_IN_MEMBER_SPOUSE_INFO", "LOGGED_IN_MEMBER_CHILD_INFO",
                "member_type", "LOGGED_IN_TRAINER"}) {
            assertFalse(key, session.contains(key));
        }
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Log-out starts the log-in screen and finishes MainActivity.
        assertTrue(main.isFinishing());
    }
}

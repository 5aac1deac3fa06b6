/*
 * Tests the request classes directly, without screens. Each request answers through a callback
 * built with into(), and answer() reads the captured result back. One test works offline from rows
 * written to SQLite, and one has no server running. Another builds its own members to test the
 * birthday windows, and the last runs log-in and profile update against the backend. Each test
 * starts the backend rule itself, with default or custom data, or leaves it stopped.
 */
package com.fenvidor.android.apps.clubapp.requests;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvidor.android.apps.clubapp.Backend;
import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.dao.BodDao;
import com.fenvidor.android.apps.clubapp.dao.MemberDao;
import com.fenvidor.android.apps.clubapp.dao.SpouseDao;
import com.fenvidor.android.apps.clubapp.model.BirthDay;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.MemberDetail;
import com.fenvidor.android.apps.clubapp.model.Spouse;
import com.fenvidor.android.apps.clubapp.model.UpdateProfileResponse;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.fenvidor.android.apps.clubapp.Await.answer;
import static com.fenvidor.android.apps.clubapp.Await.into;
import static com.fenvidor.android.apps.clubapp.Await.logIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * The Robolectric application serves as the context for both the DAOs and the requests, so
     * they use the same context.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final Backend backend = new Backend();

    @Test
    @SuppressWarnings("unchecked")
    public void offlineMembersDetailAndBoardComeFromSqliteAndCloseTheirCursors() throws Exception {
        // No active network, so the three requests are expected to read what the DAOs wrote
        // instead of calling the backend.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        new MemberDao(context).writeToDb(Lists.newArrayList(new Member.Builder().withId("1").withName("Arjun Rao")
                .withMobile("9000000001").build()));
        // The spouse's mid of 1 links her to the member with id 1, which is how the member list
        // gets her name.
        new SpouseDao(context).writeToDb(Lists.newArrayList(new Spouse.Builder().withId("1").withMid("1")
                .withName("Lakshmi Rao").build()));
        BodModel president = new BodModel();
        president.setMid("1");
        president.setPost("President");
        // The board entry also points at member 1 through its mid.
        new BodDao(context).writeToDb(Lists.newArrayList(president));

        AtomicReference<List<Member>> members = new AtomicReference<>();
        new MemberRequest(context).list(into(members));
        assertEquals("Lakshmi Rao", answer(members).get(0).getSpouse().getName());
        AtomicReference<MemberDetail> detail = new AtomicReference<>();
        // Asks for member 1's detail, which must come back with the mobile stored above.
        new MemberDetailRequest(context).memberDetailRequest("1", into(detail));
        assertEquals("9000000001", answer(detail).getMember().getMobile());
        AtomicReference<List<BodModel>> board = new AtomicReference<>();
        new BodRequest(context).list(into(board));
        assertEquals("President", answer(board).get(0).getPost());
        // ShadowCloseGuard collects objects left unclosed, and none may mention a cursor.
        // String.valueOf turns a null message into the text null, so contains does not throw.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse(String.valueOf(open.getMessage()).contains("Cursor"));
        }
    }

    @Test
    public void anUnreachableServerGetsTheAlertInsteadOfAnAnswer() throws Exception {
        final AtomicReference<String> outcome = new AtomicReference<>();
        // backend.start is not called in this test, so the call cannot connect and only
        // showAlertBox should run.
        new LoginRequest(context).login("9000000001", "arjun123", new BaseCallBack<LoginResponse>() {
            @Override
            public void onDataReady(LoginResponse data) {
                outcome.set("answer");
            }

            @Override
            public void showAlertBox() {
                outcome.set("alert");
            }
        });
        // Had onDataReady been called instead, the reference would hold answer and this would
        // fail.
        assertEquals("alert", answer(outcome));
    }

    @Test
    public void birthdaysAreTheLastSevenDaysTheNextSevenAndToday() throws Exception {
        JsonArray members = new JsonArray();
        // Birthdays run from 8 days ago to 8 days ahead, moved to 1980 so only month and day can
        // matter; for day 0 the date is today's month and day in 1980.
        for (int day : new int[]{-8, -7, 0, 7, 8}) {
            JsonObject member = new JsonObject();
            member.addProperty("id", String.valueOf(day));
            member.addProperty("name", "day " + day);
            member.addProperty("dob", LocalDate.now().plusDays(day).withYear(1980).toString());
            members.add(member);
        }
        JsonObject data = new JsonObject();
        data.add("members", members);
        data.add("spouses", new JsonArray());
        // No spouses, so the five members are the only birthdays.
        backend.start(Backend.write(data));

        AtomicReference<BirthdayModel> birthdays = new AtomicReference<>();
        new BirthdayRequest().get(into(birthdays));
        BirthdayModel model = answer(birthdays);
        // Each window holds exactly one member: -7 is past, 0 is today and 7 is future, while -8
        // and 8 fall outside all three.
        assertEquals("day -7", only(model.getPast_bday()).getName());
        assertEquals("day 0", only(model.getPresent_bday()).getName());
        assertEquals("day 7", only(model.getFuture_bday()).getName());
    }

    @Test
    public void logInChecksThePasswordAndAProfileUpdateChangesTheNextLogIn() throws Exception {
        // Started with no file, so the backend's default data is served.
        backend.start();
        // A wrong password gives status 0 rather than an error.
        assertEquals(0, logIn("9000000001", "wrong").getStatus());
        LoginResponse first = logIn("9000000001", "arjun123");
        assertEquals("Lakshmi Rao", first.getSpouse().getName());
        assertEquals(2, first.getChildren().size());
        assertEquals("member", first.getMemberType());

        AtomicReference<String> update = new AtomicReference<>();
        // Sends an empty image and a JSON update_details that sets mem_prof for member 1.
        new UpdateProfileRequest(context).updateProfile(ImmutableMap.of("image", "",
                "update_details", "{\"id\":\"1\",\"membertype\":\"member\",\"mem_prof\":\"Silk Exports\"}"), into(update));
        assertEquals("1", new Gson().fromJson(answer(update), UpdateProfileResponse.class).getStatus());
        // The next log-in shows mem_prof as the member's business, so the update is kept on the
        // backend.
        assertEquals("Silk Exports", logIn("9000000001", "arjun123").getMember().getBusiness());
        // Log-ins are not recorded under profile; only the single update is.
        assertEquals(1, backend.recorded("profile").size());
    }

    /**
     * Fails unless the list has exactly one entry, then returns that entry.
     */
    private static BirthDay only(List<BirthDay> birthdays) {
        assertEquals(1, birthdays.size());
        return birthdays.get(0);
    }

}

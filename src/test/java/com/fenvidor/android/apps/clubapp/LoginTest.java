/*
 * Checks the log-in screen against a backend the rule starts with the shipped data: a stored
 * session skips ahead, good credentials store the session and offer the offline download, each
 * failure shows its own message, and back must be pressed twice to leave. logIn builds a fresh
 * LoginActivity for each attempt, fills both fields and clicks the button without waiting, so
 * callers wait or idle themselves. snackbar finds the snackbar text by scanning every TextView
 * under the window's decor view, and HomeTest uses it too.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.dao.OfflineFragment;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    /** The text of the snackbar the activity shows last, or null. */
    static String snackbar(Activity activity) {
        // Idles first so a snackbar posted by the last action is in the view tree.
        shadowOf(getMainLooper()).idle();
        String shown = null;
        // The loop keeps the last match in traversal order, and the result stays null when no
        // snackbar is showing.
        for (TextView text : Screens.views(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.getId() == android.support.design.R.id.snackbar_text) {
                shown = text.getText().toString();
            }
        }
        return shown;
    }

    private static LoginActivity logIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        // Returns right after the click; any request it starts finishes later.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void aStoredLoginSkipsToTheMainScreen() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A stored session makes the log-in screen start MainActivity and finish at once.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void goodCredentialsStoreTheSessionAndOfferTheOfflineDownload() throws Exception {
        final LoginActivity login = logIn("9000000001", "arjun123");
        // A good log-in shows the offline download fragment under the tag "offline", with "login"
        // as its screen argument.
        Await.until(() -> login.getSupportFragmentManager().findFragmentByTag("offline") instanceof OfflineFragment);
        assertTrue(UserUtil.isUserLoggedIn(login));
        assertEquals("Arjun Rao", UserUtil.getLoggedInMember(login).getName());
        assertEquals("login", login.getSupportFragmentManager().findFragmentByTag("offline").getArguments().getString("screen"));
    }

    @Test
    public void eachFailedLoginGetsItsMessage() throws Exception {
        // Empty fields fail before any request, so the snackbar can be read at once; a wrong
        // password needs the wait below.
        assertEquals("Please enter a username.", snackbar(logIn("", "arjun123")));
        assertEquals("Please enter a password.", snackbar(logIn("9000000001", "")));
        final LoginActivity wrong = logIn("9000000001", "wrong");
        Await.until(() -> snackbar(wrong) != null);
        assertEquals("Invalid UserName or Password", snackbar(wrong));
        assertFalse(UserUtil.isUserLoggedIn(wrong));

        // Set through the previous activity, the missing network is expected to reach the next
        // one, as the assertions below rely on.
        shadowOf((ConnectivityManager) wrong.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        LoginActivity offline = logIn("9000000001", "arjun123");
        shadowOf(getMainLooper()).idle();
        // Offline, the log-in shows a SweetAlertDialog instead of a snackbar and stores no
        // session.
        assertTrue(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertNull(snackbar(offline));
        assertFalse(UserUtil.isUserLoggedIn(offline));
    }

    @Test
    public void backTwiceLeaves() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.onBackPressed();
        // The first back only shows this prompt and leaves the activity open; the second finishes
        // it.
        assertEquals("Press Back again to Exit.", snackbar(login));
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }
}

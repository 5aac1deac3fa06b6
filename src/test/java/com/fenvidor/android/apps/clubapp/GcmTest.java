/*
 * Delivers GCM messages by starting NotificationGcmListenerService with the message extras. It
 * checks the one notification posted: its text, picture width and action titles, and what each
 * action does when its PendingIntent is sent. Event actions record RSVPs at the backend, or show a
 * no-connection toast when offline. Birthday actions depend on whether a com.whatsapp package is
 * installed. Two tests cover token registration: RegistrationIntentService, started by
 * MainActivity or the debug screen, is run by hand, and the sent token must match the stored or
 * shown one. Each test first logs in as the same member.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.gcm.NotificationGcmListenerService;
import com.fenvidor.android.apps.clubapp.gcm.RegistrationIntentService;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GcmTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    @Before
    public void logIn() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
    }

    /** Delivers a push message as the GCM host does: the service started with the message's extras. */
    private Notification deliver(String... extras) throws Exception {
        // Clears earlier notifications so that the wait for exactly one sees only this message's
        // notification.
        manager.cancelAll();
        Intent message = new Intent(app, NotificationGcmListenerService.class).putExtra("from", "1234");
        // Extras are given as key, value pairs, so the count must be even.
        for (int i = 0; i < extras.length; i += 2) {
            message.putExtra(extras[i], extras[i + 1]);
        }
        // Robolectric does not run services from intents, so the service is created and its start
        // command run by hand. The notification may be posted after background work, hence the
        // wait.
        Robolectric.buildService(NotificationGcmListenerService.class, message).create().startCommand(0, 1);
        Await.until(() -> shadowOf(manager).size() == 1);
        return shadowOf(manager).getAllNotifications().get(0);
    }

    private static String titles(Notification n) {
        StringBuilder titles = new StringBuilder();
        // A notification without actions gives "". Otherwise the titles are joined by spaces and
        // trimmed, giving for example "Yes No".
        for (Notification.Action action : n.actions == null ? new Notification.Action[0] : n.actions) {
            titles.append(action.title).append(' ');
        }
        return titles.toString().trim();
    }

    @Test
    public void eventMessageAnswersYesAndNoWithAnRsvp() throws Exception {
        Notification n = deliver("type", "event", "message", "Family Picnic on Sunday", "eventid", "3");
        assertEquals("Family Picnic on Sunday", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Yes No", titles(n));
        // Both answers are sent back to back. The wait needs two recorded RSVPs and two toasts,
        // and the first record has attending true with rsvp_type notification.
        n.actions[0].actionIntent.send();
        n.actions[1].actionIntent.send();
        List<Map<String, String>> rsvp = backend.recorded("rsvp");
        Await.until(() -> rsvp.size() == 2 && ShadowToast.shownToastCount() == 2);
        assertEquals("RSVP Submitted!", ShadowToast.getTextOfLatestToast());
        assertEquals("3 9000000001 true notification", rsvp.get(0).get("event_id") + " " + rsvp.get(0).get("loginname")
                + " " + rsvp.get(0).get("attending") + " " + rsvp.get(0).get("rsvp_type"));
        assertEquals("false", rsvp.get(1).get("attending"));

        // With no active network, Yes shows "No Internet Connection" and records nothing, so the
        // count stays at 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        n.actions[0].actionIntent.send();
        Await.until(() -> ShadowToast.shownToastCount() == 3);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rsvp.size());
    }

    @Test
    public void birthdayMessageShowsThePhotoAndStartsWhatsAppCallAndSms() throws Exception {
        Notification n = deliver("type", "birthday", "message", "Happy birthday Meera", "mobile", "9000000002",
                "image", "localhost:8089/images/members/meera.png");
        assertEquals("WhatsApp Call Sms", titles(n));
        // The image is given without a scheme and points at this backend. The decoded picture is
        // asserted 16 wide.
        assertEquals(16, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

        // Before WhatsApp is installed, its action only shows a toast.
        n.actions[0].actionIntent.send();
        Await.until(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(app.getPackageManager()).installPackage(whatsApp);
        String started = "";
        // Each action is sent in turn, the main looper is idled so its activity gets recorded, and
        // the recorded intent is read back. The expected results are WhatsApp to SENDTO smsto,
        // Call to ACTION_CALL tel, and Sms to VIEW sms.
        for (Notification.Action action : n.actions) {
            action.actionIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            started += intent.getAction() + " " + intent.getDataString() + "; ";
        }
        assertEquals(Intent.ACTION_SENDTO + " smsto:9000000002; " + Intent.ACTION_CALL + " tel:9000000002; "
                + Intent.ACTION_VIEW + " sms:9000000002; ", started);
    }

    @Test
    public void anniversaryAndNormalMessagesShowTheirPictures() throws Exception {
        Notification n = deliver("type", "anniversary", "message", "Happy anniversary", "mobile", "9000000004", "image", "localhost:8089/none/x.png");
        assertEquals("WhatsApp Call Sms", titles(n));
        // With this image path the picture is asserted 48 wide. The plain "agm.png" of the normal
        // message gives 16, and that message has no actions.
        assertEquals(48, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
        n = deliver("type", "normal", "message", "General body meeting", "image", "agm.png");
        assertEquals("", titles(n));
        assertEquals("General body meeting", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(16, ((Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());
    }

    @Test
    public void theMainScreenSendsTheTokenUntilTheBackendHasOne() throws Exception {
        // Fixing ANDROID_ID makes the sent device_id a known value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity's started service is fetched and run with that same intent. The wait lasts
        // until UserUtil reports the device as registered.
        Robolectric.buildService(RegistrationIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Await.until(() -> UserUtil.isGcmRegistered(app));
        Map<String, String> sent = backend.recorded("gcm").get(0);
        assertEquals("Arjun Rao a1b2c3", sent.get("name") + " " + sent.get("device_id"));
        assertEquals(sent.get("token"), UserUtil.getDebugBuild(app).get("gcmDeviceToken"));

        // Once registered, a new MainActivity starts no service and nothing more is recorded.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(1, backend.recorded("gcm").size());
    }

    @Test
    public void debugScreenReRegistersTheToken() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        MainActivity main = Screens.drawer(R.id.nav_debug);
        shadowOf(app).getNextStartedService(); // the main screen's own registration, not run here
        DebugBuild debug = Robolectric.buildActivity(DebugBuild.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TextView token = debug.findViewById(R.id.GcmDeviceToken);
        // Before re-registering, the token view is empty.
        assertEquals("", token.getText().toString());

        debug.findViewById(R.id.GcmReRegister).performClick();
        // The click starts the service, which is then run by hand. The token view fills once the
        // registration has answered.
        Robolectric.buildService(RegistrationIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        Await.until(() -> token.getText().length() > 0);
        Map<String, String> sent = backend.recorded("gcm").get(0);
        assertEquals("Arjun Rao a1b2c3", sent.get("name") + " " + sent.get("device_id"));
        assertEquals(sent.get("token"), token.getText().toString());
        assertTrue(((TextView) debug.findViewById(R.id.GcmUpdatedAt)).getText().length() > 0);
        assertEquals("a1b2c3", ((TextView) debug.findViewById(R.id.DeviceId)).getText().toString());
    }
}

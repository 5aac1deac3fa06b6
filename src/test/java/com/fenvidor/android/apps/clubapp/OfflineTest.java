/*
 * Covers the offline download. It is offered after log-in and from the home drawer, saves images
 * into the install folder, replaces six tables, and can report progress as a notification. Each
 * test shares one writable database handle, opened as a field so that tests can seed and count
 * rows. logInAndDownload logs in, accepts the offer and waits until UserUtil reports "offline"
 * access. awaitTheCopy polls the six tables until they hold exactly the backend's row counts. The
 * last test switches the network off afterwards and checks that lists and images come from the
 * copy, with loaded() telling a saved image from the default one.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.GenericRequest;
import com.fenvidor.android.apps.clubapp.dao.DbHelper;
import com.fenvidor.android.apps.clubapp.dao.MemberDao;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.common.collect.Lists;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The offline copy (OfflineFragment): offered after log-in and from the home drawer, it saves the
 * images and replaces the six tables; sent to the background it reports progress as a notification;
 * offline, the screens then read the copy.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * JUnit builds a new instance for each test, so the rule and the database field below are set
     * up again each time.
     */
    @Rule
    public final Backend backend = new Backend(Backend.DATA);
    /** Opened first, so that the app's DAOs find the database made. */
    private final SQLiteDatabase db = new DbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    @Test
    public void afterLogInTheDownloadSavesTheImagesReplacesTheTablesAndOpensTheMainScreen() throws Exception {
        // A stray row with id 99 in every table; the exact counts in awaitTheCopy then show these
        // rows were replaced, not kept.
        for (String table : new String[]{"member", "spouse", "children", "advertisement", "bod", "committee"}) {
            db.execSQL("INSERT INTO " + table + " (id) VALUES (99)");
        }
        Activity login = logInAndDownload();
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // After the sync the log-in screen starts MainActivity and shows this toast.
        assertEquals("All Data synced", ShadowToast.getTextOfLatestToast());
        awaitTheCopy();
        String[] images = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(login)).list();
        // Eighteen files are the images saved for the shipped data.
        assertEquals(18, images.length);
    }

    @Test
    public void aCopyWithoutTheAdsTableStillStoresTheOtherTables() throws Exception {
        JsonObject data = Backend.data();
        // Drops the advertisement list from the served data, then restarts the backend on it.
        data.remove("ads");
        backend.stop();
        backend.start(Backend.write(data));
        logInAndDownload();
        // Members and committee are stored even with no advertisements in the data.
        Await.until(() -> DatabaseUtils.queryNumEntries(db, "member") == 6 && DatabaseUtils.queryNumEntries(db, "committee") == 3);
    }

    @Test
    public void membersTheFullDatabaseRefusesAreNotShownAsSynced() throws Exception {
        // The block in the anonymous subclass caps the database at 1 byte, which Android rounds up
        // to one page, so saving 100 members cannot fit.
        MemberDao full = new MemberDao(RuntimeEnvironment.getApplication()) {{
            dbHelper.getWritableDatabase().setMaximumSize(1);
        }};
        List<Member> members = Lists.newArrayList();
        for (int i = 0; i < 100; i++) {
            members.add(new Member.Builder().withId(String.valueOf(i)).withName("Member " + i).build());
        }
        full.save(members);
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // A save the database refuses ends in this toast instead of a success one.
        assertEquals("Data sync failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fromHomeInTheBackgroundAndThenOfflineTheScreensReadTheCopy() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A dialog opens on start and is dismissed first so the offline prompt is the next one
        // seen.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().dismiss();
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_offline, 0);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Declining the prompt starts no activity.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE));
        assertNull(shadowOf(main).getNextStartedActivity());

        drawer.getMenu().performIdentifierAction(R.id.nav_offline, 0);
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // The positive button of the progress dialog sends the download to the background:
        // MainActivity is started again and a toast says so.
        click(((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("download running in background", ShadowToast.getTextOfLatestToast());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Progress is posted as notification 1 and must reach 100.
        Await.until(() -> shadowOf(notifications).getNotification(1) != null
                && shadowOf(notifications).getNotification(1).extras.getInt(Notification.EXTRA_PROGRESS) == 100);
        Await.until(() -> "offline".equals(UserUtil.getOfflineAccess(main)));
        awaitTheCopy();
        main.finish();

        // With no network, a new MainActivity must read the copy.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.fullImageview) != null);
        ImageView homeAd = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.fullImageview);
        // The home advertisement must be a saved image, not the default advertisement drawable.
        Await.until(() -> loaded(homeAd, R.drawable.your_ad_here));
        ShadowDialog.getLatestDialog().dismiss();

        offline.findViewById(R.id.membersView).performClick();
        RecyclerView members = Screens.list(offline, R.id.list, list -> list.getChildCount() > 0);
        // All six members come from the copy.
        assertEquals(6, members.getAdapter().getItemCount());
        members.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(MemberDetailActivity.class, shadowOf(offline).getNextStartedActivity()).setup().get();
        assertEquals("9000000001", ((TextView) detail.findViewById(R.id.mobileNumber)).getText().toString());
        // Both the member's backdrop and the advertisement on the detail screen must be saved
        // images, not their defaults.
        Await.until(() -> loaded((ImageView) detail.findViewById(R.id.backdrop), R.drawable.person_placeholder_1)
                && loaded((ImageView) detail.findViewById(R.id.adView), R.drawable.happy_birthday_balloon));
        detail.finish();

        drawer = (NavigationView) offline.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_bod, 0);
        // Waits until the list uses the board adapter and shows three rows, since the member list
        // could still be in place.
        RecyclerView board = Screens.list(offline, R.id.list, list -> list.getAdapter() instanceof BodRvAdapter && list.getChildCount() == 3);
        assertEquals("President", ((TextView) board.getChildAt(0).findViewById(R.id.bod_post)).getText().toString());
        // Reads Glide's private model field by reflection from the request kept in the image
        // view's tag.
        Field model = GenericRequest.class.getDeclaredField("model");
        model.setAccessible(true);
        File photo = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(offline), "m1.png");
        ImageView president = (ImageView) board.getChildAt(0).findViewById(R.id.bod_photo);
        // The president's photo is requested from the saved m1.png file.
        assertEquals(Uri.fromFile(photo), model.get(president.getTag()));
        Await.until(() -> loaded(president, R.drawable.member_holder));
    }

    /** Logs in with the offline download offered and takes it; gives the log-in screen once the sync is done. */
    private static Activity logInAndDownload() throws Exception {
        // A fresh log-in screen with the stored test credentials.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.input_email)).setText("9000000001");
        ((TextView) login.findViewById(R.id.input_password)).setText("arjun123");
        login.findViewById(R.id.btn_login).performClick();
        // The offline offer arrives as an AlertDialog whose positive button takes the download.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Returns only after UserUtil reports "offline" access.
        Await.until(() -> "offline".equals(UserUtil.getOfflineAccess(login)));
        return login;
    }

    /** The six tables hold the backend's rows and nothing else. */
    private void awaitTheCopy() throws Exception {
        // Six members, four spouses, four children, four advertisements, three board and three
        // committee rows, exactly what the backend serves.
        Await.until(() -> DatabaseUtils.queryNumEntries(db, "member") == 6 && DatabaseUtils.queryNumEntries(db, "spouse") == 4
                && DatabaseUtils.queryNumEntries(db, "children") == 4 && DatabaseUtils.queryNumEntries(db, "advertisement") == 4
                && DatabaseUtils.queryNumEntries(db, "bod") == 3 && DatabaseUtils.queryNumEntries(db, "committee") == 3);
    }

    private static void click(Button button) {
        button.performClick();
        // Idles so the click's callbacks, such as showing the next dialog, run before the caller
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A saved image shows, not the default one. */
    private static boolean loaded(ImageView view, int defaultImage) {
        // A drawable decoded from a file has no source resource id, so any id other than the
        // default's means the saved image is showing.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != defaultImage;
    }
}

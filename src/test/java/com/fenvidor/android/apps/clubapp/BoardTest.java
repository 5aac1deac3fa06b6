/*
 * Goes from the home tile to the board list and expands the first row's sub-committee. It opens
 * detail screens by replaying the intents their clicks started and checks the SMS and mail intents
 * sent from the menu. It also checks that a detail screen whose JSON has no mobile hides the
 * mobile row.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The board (BodListFragment) from the home tile: board members with their sub-committees, the
 * detail screens, and SMS or mail to the whole committee from the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    /**
     * Given Backend.DATA, the rule starts the server in before(), so it is running before the
     * activity is built.
     */
    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    @Test
    public void boardWithSubCommitteesDetailsAndMessagesToAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.bodView).performClick();
        // Waits for the first three rows, with the President in row 0.
        RecyclerView list = Screens.list(main, R.id.list, rows -> rows.getChildCount() == 3);
        assertEquals("President", text(list, 0, R.id.bod_post));

        // Expanding row 0 inserts two rows below it, taking the count from 3 to 5, and row 1
        // becomes the first sub-committee member.
        list.getChildAt(0).findViewById(R.id.bod_expand_toggle).performClick();
        Await.until(() -> list.getChildCount() == 5);
        assertEquals("Kiran Shah", text(list, 1, R.id.bod_name));
        list.getChildAt(1).performClick();
        // Robolectric records started activities instead of launching them, so open builds the
        // recorded one.
        Activity member = open(main);
        // The member's mobile shows up only after background work, so it is awaited. The
        // President's fields are asserted at once.
        Await.until(() -> "9000000003".equals(((TextView) member.findViewById(R.id.mobileNumber)).getText().toString()));

        list.getChildAt(0).performClick();
        Activity head = open(main);
        assertEquals("President", ((TextView) head.findViewById(R.id.postName)).getText().toString());
        assertEquals("9000000001", ((TextView) head.findViewById(R.id.mobileNumber)).getText().toString());

        list.getChildAt(0).findViewById(R.id.bod_expand_toggle).performClick();
        Await.until(() -> list.getChildCount() == 3);

        assertNotNull(main.findViewById(R.id.action_sms_mail));
        shadowOf(main).clickMenuItem(R.id.action_sms_mail);
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.message_sms));
        // The SMS intent is one sms: URI of "+91 "-prefixed numbers joined by commas. The mail
        // addresses come with a trailing comma, and the mail intent is read from EXTRA_INTENT of
        // the started one.
        assertEquals("sms:+91 9000000001,+91 9000000002,+91 9000000005", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.message_email));
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("arjun@club.example,meera@club.example,ravi@club.example,", mail.getData().getSchemeSpecificPart());

        Intent noMobile = new Intent(main, BodDetailActivity.class).putExtra(BodDetailActivity.MEMBER_INFO, "{\"MemberName\":\"Arjun Rao\"}");
        Activity withoutMobile = Robolectric.buildActivity(BodDetailActivity.class, noMobile).setup().get();
        assertEquals(View.GONE, withoutMobile.findViewById(R.id.mobileLayout).getVisibility());
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Loads the class named in the intent's component and builds it with that same intent, so the
     * screen receives the extras the click put in.
     */
    private static Activity open(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }
}

/*
 * Drives the profile screen end to end in Robolectric for two logged-in users. Each test opens
 * Profile from the drawer, checks the fields loaded for that user, edits the form, feeds a photo
 * back as an activity result and then saves. save() presses the update button, waits for the
 * confirmation text and hands back the update_details JSON the backend recorded. Each test then
 * checks both what was sent and what the logged-in member holds afterwards. text() and save() read
 * from the main field, so each test must set it first.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Map;

import static com.fenvidor.android.apps.clubapp.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Built with Backend.DATA; neither test starts it any further before logging in.
     */
    @Rule
    public final Backend backend = new Backend(Backend.DATA);
    private MainActivity main;

    /**
     * The cast assumes the id belongs to an EditText; any other view type throws
     * ClassCastException.
     */
    private String text(int id) {
        return ((EditText) main.findViewById(id)).getText().toString();
    }

    /** Saves the form, waits for the refreshed session and returns what the backend got. */
    private JsonObject save() throws Exception {
        main.findViewById(R.id.btn_update_profile).performClick();
        // texts() lists each TextView's text, so this waits until one of them reads exactly
        // Profile Updated.
        Await.until(() -> texts(main.getWindow().getDecorView()).contains("Profile Updated"));
        // Only the first recorded profile request is read, so each test is expected to save once.
        Map<String, String> sent = backend.recorded("profile").get(0);
        // Both tests pick a photo before saving, so the image parameter must not be empty; a
        // missing one would throw a NullPointerException here instead.
        assertFalse(sent.get("image").isEmpty());
        return JsonParser.parseString(sent.get("update_details")).getAsJsonObject();
    }

    @Test
    public void aMemberEditsADateAndTheBusinessTakesAPhotoAndSaves() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
        main = Screens.drawer(R.id.nav_profile);
        assertEquals("Arjun Rao", text(R.id.member_name));
        assertEquals("B+", ((Spinner) main.findViewById(R.id.bloodGroup)).getSelectedItem());
        assertEquals("2005-11-20", text(R.id.dom));
        assertEquals("12 Lake View Road", text(R.id.residentialAddress));
        assertTrue(texts(main.findViewById(R.id.childLinear)).contains("Rohan Rao"));

        main.findViewById(R.id.dob).performClick();
        AlertDialog calendar = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // DatePicker months count from zero, so 2 is March; the field is expected to show the date
        // unpadded, 1978-3-5.
        Screens.views(calendar.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(1978, 2, 5);
        calendar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the main looper run so the dialog's result reaches the dob field before it is read.
        Screens.idle(100);
        assertEquals("1978-3-5", text(R.id.dob));
        ((EditText) main.findViewById(R.id.business)).setText("Silk Exports");

        main.findViewById(R.id.change_photo).performClick();
        main.findViewById(R.id.img_camera).performClick();
        // Answers the camera intent the button just started with an 8×8 bitmap in the data extra,
        // the way a camera thumbnail comes back.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        JsonObject details = save();
        assertEquals("1978-3-5", details.get("mem_dob").getAsString());
        // The session member is read after the save, so these checks cover the refreshed session
        // and not just the form.
        assertEquals("Silk Exports", UserUtil.getLoggedInMember(main).getBusiness());
        assertEquals("upload_m1.png", UserUtil.getLoggedInMember(main).getPhoto());
    }

    @Test
    public void aSpouseSeesTheHouseholdsAddressAndSavesAPhotoFromTheGallery() throws Exception {
        Await.loggedIn("9000000101", "lakshmi123");
        main = Screens.drawer(R.id.nav_profile);
        assertEquals("Lakshmi Rao", text(R.id.member_name));
        assertEquals("Boutique", text(R.id.business));
        assertEquals("12 Lake View Road", text(R.id.residentialAddress));
        assertEquals("2005-11-20", text(R.id.dom));
        assertEquals(View.GONE, main.findViewById(R.id.website).getVisibility());

        // Keeps the current drawable so the next step can show that an unresolvable gallery pick
        // changes nothing.
        ImageView photo = (ImageView) main.findViewById(R.id.member_image);
        Drawable before = photo.getDrawable();
        main.findViewById(R.id.img_gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://cloud/pictures/7")));
        // No cursor is set yet, so this content URI resolves to nothing and the photo must stay
        // the very same object.
        assertSame(before, photo.getDrawable());

        final String picture = new File("stubs/images/person.png").getAbsolutePath();
        // From here every query on the resolver gets this cursor. Each column name maps to index
        // 0, a first row is always there, and every string read returns the absolute path of
        // stubs/images/person.png, so the second pick resolves to that file.
        shadowOf(main.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public int getColumnIndex(String column) {
                return 0;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return picture;
            }
        });
        main.findViewById(R.id.img_gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/images/1")));
        // The spouse's save must send membertype spouse, and her stored photo is expected as
        // upload_s1.png where the member test expects upload_m1.png.
        assertEquals("spouse", save().get("membertype").getAsString());
        assertEquals("upload_s1.png", UserUtil.getLoggedInMember(main).getPhoto());
    }
}

/*
 * Logs in as the first member from the shipped data and opens Contact Us from the drawer. An empty
 * send must show a prompt, and 201 characters must set an error on the field. A valid message must
 * reach the backend's contactus record with the member's mobile at the start of the subject.
 */
package com.fenvidor.android.apps.clubapp;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import com.google.common.base.Strings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.fenvidor.android.apps.clubapp.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    @Test
    public void anEmptyMessageIsRefusedAndOneOfUpTo200CharactersSent() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
        MainActivity main = Screens.drawer(R.id.nav_contact_us);
        View send = main.findViewById(R.id.btn_feedback);
        send.performClick();
        Screens.idle(100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("Please Enter Feedback"));

        TextInputLayout field = (TextInputLayout) main.findViewById(R.id.text1);
        // 201 characters is one past the 200 limit, so the layout shows an error.
        field.getEditText().setText(Strings.repeat("a", 201));
        assertNotNull(field.getError());
        ((EditText) main.findViewById(R.id.feedback)).setText("Please add a car pool list");
        assertNull(field.getError());
        send.performClick();
        List<Map<String, String>> sent = backend.recorded("contactus");
        // The recorded list is read before the send answers, so the wait is on its size.
        Await.until(() -> sent.size() == 1);
        assertEquals("9000000001_Club App_general_feedback", sent.get(0).get("subject"));
        assertEquals("Please add a car pool list", sent.get(0).get("message"));
        // The thank-you text is expected only after idling 3000 ms.
        Screens.idle(3000);
        assertTrue(texts(main.getWindow().getDecorView()).contains("Thank you for the Valuable feedback., Have a Nice day.!"));
    }
}

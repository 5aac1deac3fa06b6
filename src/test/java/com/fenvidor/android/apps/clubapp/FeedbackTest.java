/*
 * Logs in and opens the feedback list from the drawer, then opens the first event's feedback
 * screen from the recorded intent. On that screen it checks the empty-text prompt, a normal send
 * and an anonymous send as recorded by the backend, the thank-you text and the 1000-character
 * limit.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.google.common.base.Strings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static com.fenvidor.android.apps.clubapp.Screens.texts;
import static com.fenvidor.android.apps.clubapp.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    /** Empty, then sent with the member's mobile in the subject, then with the anonymous box checked. */
    @Test
    public void theListOpensTheEventWhoseFeedbackGoesWithOrWithoutTheMobile() throws Exception {
        Await.loggedIn("9000000001", "arjun123");
        MainActivity main = Screens.drawer(R.id.nav_feedback);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // The list fills when its request answers. The stored ad is awaited as well, so it is in
        // place before the detail screen is built.
        Await.until(() -> withText(list, "Installation Night") != null);
        Await.until(() -> AdvertisementHandler.getAdvertisement(main) != null);
        list.getChildAt(0).performClick();
        Activity detail = Robolectric.buildActivity(EventFeedBKDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Installation Night", ((android.widget.TextView) detail.findViewById(R.id.event_name)).getText().toString());

        detail.findViewById(R.id.btn_feedback).performClick();
        Screens.idle(100);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Please Enter Your Feedback"));
        ((EditText) detail.findViewById(R.id.feedback)).setText("Lovely evening");
        detail.findViewById(R.id.btn_feedback).performClick();
        // Checking item_check between the two sends makes the second one anonymous, so its subject
        // loses the "9000000001_" prefix.
        detail.findViewById(R.id.item_check).performClick();
        detail.findViewById(R.id.btn_feedback).performClick();
        List<Map<String, String>> sent = backend.recorded("feedback");
        // The wait asks for exactly two records in click order, which also shows that the empty
        // send made no request.
        Await.until(() -> sent.size() == 2);
        assertEquals("9000000001_Installation Night_event_feedback", sent.get(0).get("subject"));
        assertEquals("Installation Night_event_feedback", sent.get(1).get("subject"));
        assertEquals("Lovely evening", sent.get(1).get("message"));
        // The thank-you text is expected only after idling 3000 ms.
        Screens.idle(3000);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("Thank you for your Valuable feedback., Have a Nice day.!"));

        TextInputLayout field = (TextInputLayout) detail.findViewById(R.id.text1);
        // 1000 characters set no error. Appending one more, to make 1001, sets one.
        field.getEditText().setText(Strings.repeat("a", 1000));
        assertNull(field.getError());
        field.getEditText().append("a");
        assertNotNull(field.getError());
    }
}

/*
 * Tests the Videos screen and both video players in Robolectric. openVideos() starts the backend
 * with a chosen data file, logs in and opens Videos from the drawer, in that order. played()
 * builds a player activity from a started intent and reads the URL its WebView loaded. The tests
 * cover picking from the playlist, an empty playlist and an event's play button.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.model.AdvertisementDetails;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.youtube.YoutubeVideo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Left unstarted by the rule; each test picks its data through openVideos().
     */
    @Rule
    public final Backend backend = new Backend();

    private MainActivity openVideos(String dataFile) throws Exception {
        backend.start(dataFile);
        Await.loggedIn("9000000001", "arjun123");
        return Screens.drawer(R.id.nav_videos);
    }

    private static String played(Intent intent, Class<? extends EventVideo> player) {
        EventVideo video = Robolectric.buildActivity(player, intent).setup().get();
        // Expects the WebView as the first child of the activity's content view; any other layout
        // fails the cast.
        WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void thePlaylistOpensItsVideoInThePlayer() throws Exception {
        MainActivity main = openVideos(Backend.DATA);
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        // The default data is expected to give three videos.
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        // Lets the rows lay out, since findViewHolderForAdapterPosition returns null for a
        // position with no bound view.
        Screens.idle(100);
        // Position 1 is the second video, so the player must embed vid002.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://www.youtube.com/embed/vid002",
                played(shadowOf(main).getNextStartedActivity(), YoutubeVideo.class));
    }

    @Test
    public void anEmptyPlaylistSaysVideosNotFound() throws Exception {
        JsonObject data = Backend.data();
        // Replaces the playlist stored under the app's youtube_playlist_id string with an empty
        // array.
        data.getAsJsonObject("playlists").add(RuntimeEnvironment.getApplication().getString(R.string.youtube_playlist_id), new JsonArray());
        openVideos(Backend.write(data));
        // Each clause guards the next: the latest dialog must be a SweetAlertDialog and must have
        // its content text view before that text is compared.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text) != null
                && "Videos Not Found !!!".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString()));
    }

    @Test
    public void anEventPlaysItsVideo() throws Exception {
        MainActivity main = openVideos(Backend.DATA);
        // An advertisement whose detail and full-page lists are both empty is stored before the
        // event screen is built.
        AdvertisementHandler.storeAdvertisement(main, new Advertisement.Builder()
                .withAdDetails(new ArrayList<AdvertisementDetails>()).withAdFullPage(new ArrayList<AdvertisementDetails>()).build());
        // The first event of the default data, passed to the screen as its JSON text.
        JsonObject event = Backend.data().getAsJsonArray("events").get(0).getAsJsonObject();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra(EventDetailActivity.EVENT_INFO, event.toString())).setup().get();
        // performClick returns true only when a click listener ran, so this fails if the play
        // button has none.
        assertTrue(detail.findViewById(R.id.img_play).performClick());
        // The first event's video is expected to embed vid001, through EventVideo rather than
        // YoutubeVideo.
        assertEquals("https://www.youtube.com/embed/vid001",
                played(shadowOf(detail).getNextStartedActivity(), EventVideo.class));
    }
}

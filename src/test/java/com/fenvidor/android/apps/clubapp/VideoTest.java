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
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

import cn.pedant.SweetAlert.SweetAlertDialog;
import stubs.backend.ClubBackend;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    private ClubBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    private MainActivity openVideos(String dataFile) throws Exception {
        backend = ClubBackend.start(8089, dataFile);
        Await.loggedIn("9000000001", "arjun123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(new RoboMenuItem(R.id.nav_videos));
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static String played(Intent intent, Class<? extends EventVideo> player) {
        EventVideo video = Robolectric.buildActivity(player, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void thePlaylistOpensItsVideoInThePlayer() throws Exception {
        MainActivity main = openVideos("stubs/backend-data.json");
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.list);
        Await.until(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://www.youtube.com/embed/vid002",
                played(shadowOf(main).getNextStartedActivity(), YoutubeVideo.class));
    }

    @Test
    public void anEmptyPlaylistSaysVideosNotFound() throws Exception {
        JsonObject data = data();
        data.getAsJsonObject("playlists").add(RuntimeEnvironment.getApplication().getString(R.string.youtube_playlist_id), new JsonArray());
        File file = new File("target/empty-playlist.json");
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        openVideos(file.getPath());
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text) != null
                && "Videos Not Found !!!".equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString()));
    }

    @Test
    public void anEventPlaysItsVideo() throws Exception {
        MainActivity main = openVideos("stubs/backend-data.json");
        AdvertisementHandler.storeAdvertisement(main, new Advertisement.Builder()
                .withAdDetails(new ArrayList<AdvertisementDetails>()).withAdFullPage(new ArrayList<AdvertisementDetails>()).build());
        JsonObject event = data().getAsJsonArray("events").get(0).getAsJsonObject();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class,
                new Intent().putExtra(EventDetailActivity.EVENT_INFO, event.toString())).setup().get();
        assertTrue(detail.findViewById(R.id.img_play).performClick());
        assertEquals("https://www.youtube.com/embed/vid001",
                played(shadowOf(detail).getNextStartedActivity(), EventVideo.class));
    }

    private static JsonObject data() throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8), JsonObject.class);
    }
}

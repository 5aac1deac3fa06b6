package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.backend.ClubBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainerTest {

    private ClubBackend backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void trainersAreFetchedStoredAndShownByTab() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("trainers").add("zone", new JsonArray());
        File file = File.createTempFile("trainers", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        backend = ClubBackend.start(8089, file.getPath());

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_trainers, 0);
        Await.until(() -> activity.findViewById(R.id.list) != null && ((RecyclerView) activity.findViewById(R.id.list)).getChildCount() > 0);
        assertEquals("Nisha Pillai", UserUtil.getTrainer(activity).getKey().get(0).getName());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.imgError).getVisibility());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        assertEquals("Harish Kumar", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        TrainerDetailActivity trainer = Robolectric.buildActivity(TrainerDetailActivity.class, detail).setup().get();
        assertEquals("Mobile :9000000302", ((TextView) trainer.findViewById(R.id.mobile_num)).getText().toString());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.imgError).getVisibility());
    }
}

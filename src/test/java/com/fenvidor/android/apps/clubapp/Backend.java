package com.fenvidor.android.apps.clubapp;

import android.app.Activity;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import stubs.backend.ClubBackend;

/**
 * Shared by the tests: the backend stand-in on port 8089, started by the test (or before each test with
 * the data file given) and stopped after it; the shipped data and changed copies of it. After the test it
 * also finishes the activities the test opened, as their ad loops go on posting to the main looper and
 * would else load images for them during a later test's set-up.
 */
public class Backend extends ExternalResource {

    public static final String DATA = "stubs/backend-data.json";

    private final String before;
    private ClubBackend backend;

    public Backend() {
        this(null);
    }

    public Backend(String dataFile) {
        before = dataFile;
    }

    @Override
    protected void before() throws IOException {
        if (before != null) {
            start(before);
        }
    }

    @Override
    protected void after() {
        stop();
        for (Stage stage : Stage.values()) {
            for (Activity activity : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                activity.finish();
            }
        }
    }

    public void start() throws IOException {
        start(DATA);
    }

    public void start(String dataFile) throws IOException {
        backend = ClubBackend.start(8089, dataFile);
    }

    public void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }

    public List<Map<String, String>> recorded(String kind) {
        return backend.recorded(kind);
    }

    public static JsonObject data() throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Writes the data to a new file in target/ and gives its path. */
    public static String write(JsonObject data) throws IOException {
        File file = File.createTempFile("backend", ".json", new File("target"));
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}

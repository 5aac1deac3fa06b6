/*
 * Runs the app once by hand rather than as a check. It starts the stubbed HTTPS and Graph server,
 * then launches whichever activity the manifest marks as launcher and follows one activity that it
 * starts at once. Finally it prints the visible texts and draws the screen to a PNG. launch() does
 * the work and printTexts() walks the view tree.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.AndroidHttps;
import stubs.GraphServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the stubs/ servers, then the manifest's launcher activity in Robolectric,
 * the texts its first screen shows and a PNG of it in target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Rule
    public final Backend backend = new Backend(Backend.DATA);

    @Test
    public void start() throws Exception {
        AndroidHttps.install();
        GraphServer.start(8443);
        try {
            launch();
        } finally {
            // Stopped in finally, so a failing launch does not leave port 8443 taken for the next
            // run.
            GraphServer.stop();
        }
    }

    private void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the launcher from the manifest instead of naming it; the first match is taken,
        // and an empty list makes get(0) throw.
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = launchers.get(0).activityInfo.name;
        Class<? extends Activity> launcher;
        try {
            // Loaded by name so this class compiles even when the launcher is not built; a missing
            // class prints a note and ends the run without failing.
            launcher = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Start: the launcher " + name + " is not built yet (it still waits in pom.xml's excludes).");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcher).setup().get();
        // Runs pending main-looper work so a launcher that forwards at once has already asked for
        // its next activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Builds the forwarded activity with the same intent so its extras arrive; only this
            // one hop is followed.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Start: " + activity.getClass().getSimpleName() + " shows:");
        printTexts(root);
        // Measures and lays out at exactly 480×800 so the drawing fills the bitmap of the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; if target does not exist,
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start: the screen is drawn in " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped along with all their children, so hidden parts of
        // the screen print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty EditText shows its hint instead; for example, an empty field with the hint
            // Password prints Password.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            // Null or empty texts are left out.
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

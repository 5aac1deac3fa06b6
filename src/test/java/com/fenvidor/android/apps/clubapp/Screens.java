package com.fenvidor.android.apps.clubapp;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the screen tests: MainActivity's drawer, and the texts a window shows.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity drawer(int item) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        idle(100);
        return main;
    }

    /** Runs the main looper that far on: 100 ms for layouts, 3 s for a LENGTH_LONG snackbar to give way. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static List<TextView> textViews(View view) {
        List<TextView> views = Lists.newArrayList();
        if (view instanceof TextView) {
            views.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(textViews(((ViewGroup) view).getChildAt(i)));
        }
        return views;
    }

    public static List<String> texts(View view) {
        List<String> texts = Lists.newArrayList();
        for (TextView textView : textViews(view)) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    public static TextView withText(View view, String text) {
        for (TextView textView : textViews(view)) {
            if (textView.getText().toString().equals(text)) {
                return textView;
            }
        }
        return null;
    }
}

package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the screen tests: a screen from MainActivity's drawer, the main looper, a list once ready, the views and
 * texts shown.
 */
public final class Screens {

    private Screens() {
    }

    public static MainActivity drawer(int item) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
        idle(100);
        return main;
    }

    /** Runs the main looper that far on: 100 ms for layouts, 3 s for a LENGTH_LONG snackbar to give way. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity's list of that id, once it is there and ready. */
    public static RecyclerView list(Activity activity, int id, Predicate<RecyclerView> ready) throws Exception {
        Await.until(() -> activity.findViewById(id) != null && ready.test((RecyclerView) activity.findViewById(id)));
        return (RecyclerView) activity.findViewById(id);
    }

    public static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> views = Lists.newArrayList();
        if (type.isInstance(view)) {
            views.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return views;
    }

    public static List<String> texts(View view) {
        List<String> texts = Lists.newArrayList();
        for (TextView textView : views(view, TextView.class)) {
            texts.add(textView.getText().toString());
        }
        return texts;
    }

    public static TextView withText(View view, String text) {
        for (TextView textView : views(view, TextView.class)) {
            if (textView.getText().toString().equals(text)) {
                return textView;
            }
        }
        return null;
    }
}

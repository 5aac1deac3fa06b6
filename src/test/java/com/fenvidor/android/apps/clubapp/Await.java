package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.os.Looper;

import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.fenvidor.android.apps.clubapp.requests.LoginRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests: runs the main looper while background work (AsyncTasks, HTTP) goes on, until
 * a condition holds or a callback had its answer; logs in against the running backend stand-in.
 */
public final class Await {

    private Await() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T> T answer(final AtomicReference<T> answer) throws Exception {
        until(() -> answer.get() != null);
        return answer.get();
    }

    public static <T> BaseCallBack<T> into(final AtomicReference<T> answer) {
        return new BaseCallBack<T>() {
            @Override
            public void onDataReady(T data) {
                answer.set(data);
            }
        };
    }

    public static LoginResponse logIn(String mobile, String password) throws Exception {
        AtomicReference<LoginResponse> response = new AtomicReference<>();
        new LoginRequest(RuntimeEnvironment.getApplication()).login(mobile, password, into(response));
        return answer(response);
    }

    /** Stores the session of a good log-in, as LoginActivity does. */
    public static LoginResponse loggedIn(String mobile, String password) throws Exception {
        LoginResponse response = logIn(mobile, password);
        UserUtil.loginUser(Robolectric.buildActivity(Activity.class).get(), response, password);
        return response;
    }
}

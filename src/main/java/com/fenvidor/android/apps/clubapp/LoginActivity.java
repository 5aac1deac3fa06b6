/*
 * Controls entry to the app. onCreate first closes at once if the launching intent carries
 * EXIT=true. It next skips the form when a user name is already stored in shared preferences.
 * Otherwise it shows a form whose button checks the fields, then either sends a LoginRequest or,
 * when offline, shows the callback's alert. The shared callback loginResponseBaseCallBack handles
 * the reply and opens either the OfflineFragment dialog or MainActivity. The back key leaves the
 * app only on a second press within three seconds of the first.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.fenvidor.android.apps.clubapp.dao.OfflineFragment;
import com.fenvidor.android.apps.clubapp.model.LoginResponse;
import com.fenvidor.android.apps.clubapp.requests.LoginRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import us.gigigogreenlabs.passwordedittext.ShowHidePasswordView;

public class LoginActivity extends AppCompatActivity {

    private ScrollView scrollView;
    private RelativeLayout relativeLayout;
    /**
     * This is true only during the three seconds after a first back press. Being a boxed Boolean,
     * it is unboxed in the check below.
     */
    private Boolean exit = false;

    @Override
    public void onBackPressed() {
        // A second press inside the window sends a home-screen intent (ACTION_MAIN with
        // CATEGORY_HOME) and then closes this activity.
        if (exit) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startMain);
            finish();
        } else {
            // A first press shows the hint and opens a window of 3 * 1000 = 3000 ms. For example,
            // after a press at 0 s, a second press at 2 s exits, while one at 4 s only shows the
            // hint again.
            Snackbar.make(relativeLayout, "Press Back again to Exit.", Snackbar.LENGTH_LONG).show();
            exit = true;
            // A Handler created here is bound to the main thread's looper, so the reset runs on
            // the UI thread and cannot race with onBackPressed.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3 * 1000);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked before any layout is set, and the return skips the stored-user check, so a
        // closing launch does no other work.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        SharedPreferences preferences = getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
        // The null default covers the key being absent. isNullOrEmpty below treats that the same
        // as a stored empty string, so both cases show the form.
        String loggedInUser = preferences.getString("LOGGED_IN_USER", null);
        // A stored non-empty user name skips the login screen and opens MainActivity. In that
        // branch no layout is set, so this screen closes instead of staying under MainActivity.
        if (!Strings.isNullOrEmpty(loggedInUser)) {
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            setContentView(R.layout.login_activity);
            Button loginBtn = (Button) findViewById(R.id.btn_login);
            final TextView userName = (TextView) findViewById(R.id.input_email);
            final ShowHidePasswordView password = (ShowHidePasswordView) findViewById(R.id.input_password);
            password.setImageResourceForLock(R.drawable.ic_lock_on, R.drawable.ic_lock_off);
            scrollView = (ScrollView) findViewById(R.id.login_view);
            // relativeLayout is the Snackbar anchor for the back-key hint, the field checks and
            // the login result. It is assigned only in this branch.
            relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String username = userName.getText().toString();
                    String passWord = password.getText().toString();
                    // The checks run in order, so only one message shows at a time and no network
                    // check or request happens until both fields are non-empty.
                    if (Strings.isNullOrEmpty(username)) {
                        Snackbar.make(relativeLayout, "Please enter a username.", Snackbar.LENGTH_LONG).show();
                    } else if (Strings.isNullOrEmpty(passWord)) {
                        Snackbar.make(relativeLayout, "Please enter a password.", Snackbar.LENGTH_LONG).show();
                    } else if (ClubAppApplication.getInstance().isOnline()) {
                        LoginRequest loginRequest = new LoginRequest(getApplicationContext());
                        loginRequest.login(username, passWord, loginResponseBaseCallBack);
                    } else {
                        loginResponseBaseCallBack.showAlertBox();
                    }
                }
            });
        }
    }


    /**
     * A field initializer runs before onCreate, so the callback exists, bound to this activity,
     * before any click. The same final instance serves every login attempt.
     */
    private final BaseCallBack<LoginResponse> loginResponseBaseCallBack = new BaseCallBack<LoginResponse>(this) {
        @Override
        public void onDataReady(LoginResponse response) {
            // Only status 1 counts as success. Any other value shows the invalid-credentials
            // message and leaves the form as it was.
            if (response.getStatus() == 1) {
                // The password is read again from the same view by id, because the click handler's
                // local variable is not in scope here.
                EditText txtPassword = (EditText) findViewById(R.id.input_password);
                String password = txtPassword.getText().toString();
                UserUtil.loginUser(LoginActivity.this, response, password);
                // The AppConfig switch decides the next step: either the OfflineFragment dialog
                // with argument screen=login, or MainActivity directly. Neither path finishes this
                // activity here.
                if (AppConfig.ENABLE_LOGIN_OFFLINE == AppConfig.Type.TRUE) {
                    OfflineFragment offLineFragment = new OfflineFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("screen", "login");
                    offLineFragment.setArguments(bundle);
                    offLineFragment.show(getSupportFragmentManager(), "offline");
                } else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            } else {
                Snackbar.make(relativeLayout, "Invalid UserName or Password", Snackbar.LENGTH_LONG).show();
            }
        }
    };
}

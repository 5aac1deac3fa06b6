/*
 * Hosts the app's screens in content_frame and routes to them from two places. One is
 * FirstFragment's icon clicks, through the static FirstFragment.callBack set to this activity; the
 * other is the navigation drawer, which reuses iconClick for the cases they share. Screens are
 * stacked with addToBackStack, so back returns to the previous screen and the home item pops them
 * all. At start, ads are loaded from the server when online or from the local DAO when offline;
 * the callback stores them and shows the home full-page ad. Online, it also starts push
 * registration if that has not yet been done.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fenvidor.android.apps.clubapp.dao.AdvertisementDao;
import com.fenvidor.android.apps.clubapp.dao.OfflineFragment;
import com.fenvidor.android.apps.clubapp.facebook.AlbumsActivity;
import com.fenvidor.android.apps.clubapp.gcm.RegistrationIntentService;
import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.requests.AdvertisementRequest;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;
import com.fenvidor.android.apps.clubapp.youtube.YoutubePlaylist;

import java.util.HashMap;

/**
 * The main screen: the home tiles of FirstFragment and a navigation drawer lead to every screen;
 * the full-page home ad shows once the ads are loaded and stored.
 */
public class MainActivity extends AppCompatActivity
        implements FirstFragment.IconClick, NavigationView.OnNavigationItemSelectedListener {

    /**
     * A fixed id, so each progress update replaces the same notification instead of adding
     * another.
     */
    private static final int OFFLINE_NOTIFICATION_ID = 1;

    private DrawerLayout drawer;

    /**
     * A null result from either source is ignored; otherwise the ads are stored before the home
     * full-page ad is requested.
     */
    private final BaseCallBack<Advertisement> advertisementCallBack = new BaseCallBack<Advertisement>(this) {
        @Override
        public void onDataReady(Advertisement advertisement) {
            if (advertisement != null) {
                AdvertisementHandler.storeAdvertisement(MainActivity.this, advertisement);
                new AdvertisementHandler(MainActivity.this).fullPageAdvertisement("home");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Set on every creation, including after recreation, so the static callback points at the
        // current activity.
        FirstFragment.callBack = this;
        // After recreation the fragment manager restores the fragments itself, so the home
        // fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, FirstFragment.newInstance()).commit();
        }
        if (ClubAppApplication.getInstance().isOnline()) {
            new AdvertisementRequest(this).get(advertisementCallBack);
            // The push token goes to the backend once, until it has taken one.
            if (!UserUtil.isGcmRegistered(this) && ClubAppApplication.getInstance().checkPlayServices(this)) {
                startService(new Intent(this, RegistrationIntentService.class).putExtra("send", true));
            }
        } else {
            // Offline, the stored ads are searched with an empty filter map.
            new AdvertisementDao(this).search(advertisementCallBack, new HashMap<String, String>());
        }
    }

    /**
     * Every tile or drawer screen goes through here and is pushed onto the back stack, so back
     * restores the previous screen.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment).addToBackStack(null).commit();
    }

    @Override
    public void iconClick(FirstFragment.Icons icon, Bundle arguments) {
        // HOME only resets the title. ALBUMS and FACEBOOK start other activities and leave the
        // back stack as it is. SEARCH is the only case that uses arguments, which is why drawer
        // calls pass null.
        switch (icon) {
            case HOME:
                setTitle(R.string.app_name);
                break;
            case MEMBERS:
                show(MemberListFragment.newInstance());
                break;
            case BOD:
                show(BodListFragment.newInstance());
                break;
            case ALBUMS:
                startActivity(new Intent(this, AlbumsActivity.class));
                break;
            case BIRTHDAYS:
                show(new BirthdayFragment());
                break;
            case ABOUT:
                show(new AboutFragment());
                break;
            case EVENTS:
                show(new EventListFragment());
                break;
            case ADVANCE_SEARCH:
                show(new AdvancedSearchFragment());
                break;
            case FACEBOOK:
                // Opens the page built from fb_page_id in whatever app handles the link.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + getString(R.string.fb_page_id))));
                break;
            case SEARCH:
                SearchResult searchResult = SearchResult.newInstance();
                searchResult.setArguments(arguments);
                show(searchResult);
                break;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer closes before any item acts, logout included.
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.nav_home:
                // Pops every entry, leaving the home fragment, which was added without
                // addToBackStack.
                getSupportFragmentManager().popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            case R.id.nav_members:
                iconClick(FirstFragment.Icons.MEMBERS, null);
                break;
            case R.id.nav_bod:
                iconClick(FirstFragment.Icons.BOD, null);
                break;
            case R.id.nav_birthdays:
                iconClick(FirstFragment.Icons.BIRTHDAYS, null);
                break;
            case R.id.nav_videos:
                show(new YoutubePlaylist());
                break;
            case R.id.nav_anniversaries:
                show(new AnniversaryFragment());
                break;
            case R.id.nav_feedback:
                show(EventFeedBKListFragment.newInstance());
                break;
            case R.id.nav_notifications:
                show(new NotificationListFragment());
                break;
            case R.id.nav_trainers:
                show(new TrainerFragment());
                break;
            case R.id.nav_contact_us:
                show(ContactUs.newInstance());
                break;
            case R.id.nav_profile:
                show(MyProfileFragment.newInstance());
                break;
            case R.id.nav_offline:
                // Shown as a dialog rather than in content_frame, so it does not enter the back
                // stack. Its "screen" argument is set to "home".
                OfflineFragment offlineFragment = new OfflineFragment();
                Bundle bundle = new Bundle();
                bundle.putString("screen", "home");
                offlineFragment.setArguments(bundle);
                offlineFragment.show(getSupportFragmentManager(), "offline");
                break;
            case R.id.nav_debug:
                startActivity(new Intent(this, DebugBuild.class));
                break;
            case R.id.nav_logout:
                // The session is cleared before LoginActivity comes up. CLEAR_TOP drops the
                // activities above an existing LoginActivity, and finish closes this one.
                UserUtil.logoutUser(this);
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Closes the drawer, then goes back through the screens; from home, LoginActivity (under this
     * one after a log-in) is told to leave too.
     */
    @Override
    public void onBackPressed() {
        // Order matters: an open drawer takes the first back press, then the fragment stack, and
        // only an empty stack leaves the app.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            startActivity(new Intent(this, LoginActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
            finish();
        }
    }

    /**
     * Shows the progress that a background offline download sends, as a notification.
     */
    public static class offlineListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // progress arrives as a whole-percentage string; parseInt throws on a missing or
            // non-numeric value. Example: "40" shows 40% and a bar at 40 of 100.
            int progress = Integer.parseInt(intent.getStringExtra("progress"));
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("Downloading offline data")
                    .setContentText(progress + "%")
                    .setProgress(100, progress, false);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(OFFLINE_NOTIFICATION_ID, builder.build());
        }
    }
}

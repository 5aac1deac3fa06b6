/*
 * Shows the detail screen for one notification. onCreate decodes the JSON string extra into the
 * notify field, then fills the collapsing toolbar title, the backdrop image, the date and the HTML
 * description, and shuffles the advertisement. loadNotificationImage reads notify, so it only
 * works after onCreate has decoded it. The Up arrow starts MainActivity instead of simply
 * finishing.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.NotificationBO;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;

public class Notification extends AppCompatActivity {

    public static final String NOTIFICATION = "notification";

    private NotificationBO notify;

    private AdvertisementHandler adHandler = new AdvertisementHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_detail);
        Intent intent = getIntent();
        // The extra must hold a NotificationBO serialized as JSON, as NotificationRVAdapter's
        // click handler writes it under the same key; every later line in onCreate reads notify
        // and assumes this decode produced an object.
        notify = new Gson().fromJson(intent.getStringExtra(NOTIFICATION), NotificationBO.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the bar installed by the previous line, so this call has to
        // follow setSupportActionBar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Log.d("title", notify.getTitle());
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(notify.getTitle());
        adHandler.shuffleAdvertisement();
        // Placed after the decode because the image URL comes from notify.
        loadNotificationImage();
        TextView notificationDate = (TextView) findViewById(R.id.notification_date);
        notificationDate.setText(notify.getDate());
        WebView notificationDesc = (WebView) findViewById(R.id.notification_desc);
        // The description is HTML as it stands: no percent-decoding, and a "#" ends nothing.
        notificationDesc.loadDataWithBaseURL(null, notify.getDescription(), "text/html", "UTF-8", null);
    }

    private void loadNotificationImage() {
        ImageView imageView = (ImageView) findViewById(R.id.backdrop);
        // Glide is given the application context rather than the activity. The same drawable shows
        // while loading and when the load fails, so a missing or bad URL leaves the placeholder in
        // place.
        Glide.with(getApplicationContext()).load(notify.getLive_photo())
                .error(R.drawable.event_placeholder)
                .placeholder(R.drawable.event_placeholder)
                .into(imageView);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            Intent upIntent = new Intent(this, MainActivity.class);
            // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
            // going Up closes this screen instead of stacking another MainActivity over it.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(upIntent);
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;

    }
}

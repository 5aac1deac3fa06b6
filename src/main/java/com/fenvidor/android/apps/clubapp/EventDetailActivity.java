/*
 * Shows one event and lets the member send an RSVP for it. The event comes as JSON in the
 * EVENT_INFO extra and is read with Gson. onCreate fills the collapsing toolbar, backdrop image,
 * date, location and summary, and an optional video thumbnail that opens EventVideo. It then hides
 * parts of the RSVP form according to the event's show flags. The RSVP button reads the switches
 * and spinners into a parameter map and sends it with RsvpRequest. RsvpCallBack reports the result
 * in a snackbar. The Up arrow returns to MainActivity.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Event;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.RsvpResponse;
import com.fenvidor.android.apps.clubapp.requests.RsvpRequest;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.HashMap;

public class EventDetailActivity extends AppCompatActivity {

    /**
     * Callers must put the event as a JSON string under this key.
     */
    public static final String EVENT_INFO = "event_info";
    private Event event;
    /**
     * Built at field initialisation with this activity, so it exists before onCreate runs.
     */
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);
    CoordinatorLayout coordinatorLayout;
    TextView txtMemberAttend;
    TextView txtSpouseAttend;
    TextView txtChildAttend;
    TextView txtGuestAttend;
    Spinner spinnerChild;
    Spinner spinnerGuest;

    /**
     * Success is decided by an exact match of the server message "RSVP Submitted!". Any other
     * text, even with different case, shows "Try Again". The coordinator layout is looked up on
     * each response.
     */
    private BaseCallBack<RsvpResponse> RsvpCallBack = new BaseCallBack<RsvpResponse>(this) {
        @Override
        public void onDataReady(RsvpResponse data) {
            coordinatorLayout = (CoordinatorLayout)findViewById(R.id.main_content);
            if(data.getMessage().equals("RSVP Submitted!"))
            {
                Snackbar
                        .make(coordinatorLayout, data.getMessage().toString(), Snackbar.LENGTH_LONG)
                        .show();
            }
            else
            {
                Snackbar.make(coordinatorLayout, "Try Again", Snackbar.LENGTH_LONG).show();
            }
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.event_detail);
        Intent intent = getIntent();
        // Gson returns null for a missing extra, and the uses of event below would then throw. The
        // extra is therefore required.
        event = new Gson().fromJson(intent.getStringExtra(EVENT_INFO), Event.class);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(event.getName());
        adHandler.shuffleAdvertisement();
        // The advertisement calls run before any event fields are bound, with "event" passed as
        // the key.
        adHandler.fullPageAdvertisement("event");
        loadEventImage();
        TextView eventDate = (TextView)findViewById(R.id.event_date);
        eventDate.setText("Event Date :" + event.getEventdate());
        TextView eventFacebook = (TextView)findViewById(R.id.event_facebook);
        eventFacebook.setText("FaceBook :" + event.getFacebookId());
        TextView eventLocation = (TextView)findViewById(R.id.eventLocation);
        String strEventLocation = event.getLocation();
        // Each comma is followed by CR LF, so each part of the address goes on its own line. For
        // example, "Hall, Main St, City" shows as three lines.
        strEventLocation = strEventLocation.replace(",", ",\r\n");
        eventLocation.setText(strEventLocation);
        TextView eventSummary = (TextView)findViewById(R.id.event_summary);
        eventSummary.setText(event.getSummary());
        final String eventVideoLink = event.getVideolink();
        final String eventVideoId;
        // Both a null link and an empty link hide the video card. Only a non-empty link builds a
        // thumbnail and a play handler.
        if (eventVideoLink != null && !eventVideoLink.equals("")) {

            Uri uri = Uri.parse(eventVideoLink);
            // The video id is the v query parameter. For example, a link ending in ?v=abc123 gives
            // abc123. A link without v gives null, which string concatenation turns into "null" in
            // the thumbnail address and which is passed unchanged to EventVideo.
            eventVideoId = uri.getQueryParameter("v");
            String videoThumbnailUrl = "http://img.youtube.com/vi/" + eventVideoId + "/hqdefault.jpg";
            ImageView eventVideo = (ImageView) findViewById(R.id.img_thumbnail);
            final ImageView eventPlay = (ImageView) findViewById(R.id.img_play);

            // Loading uses the application context, so the request is tied to the application's
            // lifecycle, not the activity's. The placeholder drawable shows while loading and if
            // the load fails.
            Glide.with(getApplicationContext()).load(videoThumbnailUrl)
                    .error(R.drawable.event_placeholder)
                    .placeholder(R.drawable.event_placeholder)
                    .into(eventVideo);
            eventPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent videoIntent = new Intent(EventDetailActivity.this, EventVideo.class);
                    videoIntent.putExtra("eventVideoId", eventVideoId);
                    startActivity(videoIntent);
                }
            });
        }
        else
        {
            CardView eventVideoCardView = (CardView)findViewById(R.id.videoCard);
            eventVideoCardView.setVisibility(View.GONE);
        }
        txtMemberAttend = (TextView) findViewById(R.id.event_attending);
        txtSpouseAttend = (TextView)findViewById(R.id.spouse_attending);
        txtChildAttend = (TextView)findViewById(R.id.child_attending);
        txtGuestAttend = (TextView)findViewById(R.id.guest_attending);

        spinnerChild = (Spinner)findViewById(R.id.child_spinner);
        spinnerGuest = (Spinner)findViewById(R.id.guest_spinner);
        Switch memberSwitch = (Switch)findViewById(R.id.togglebutton);
        Switch spouseSwitch = (Switch)findViewById(R.id.spousetogglebutton);
        // One adapter from rsvp_array is shared by both spinners, so the child and guest choices
        // are the same list.
        ArrayAdapter<CharSequence> adapterRsvp = ArrayAdapter.createFromResource(this, R.array.rsvp_array, android.R.layout.simple_spinner_item);
        adapterRsvp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChild.setAdapter(adapterRsvp);
        spinnerGuest.setAdapter(adapterRsvp);

        // showrsvp "0" hides the whole RSVP card, its layout and the button. Each later check
        // needs showrsvp "1", so a value other than "0" or "1" leaves every part visible. Each
        // per-part flag of "0" hides that part's label and control.
        if(event.getShowrsvp().equals("0"))
            {
                CardView rsvpCardView = (CardView)findViewById(R.id.rsvpCardView);
                LinearLayout rsvpLinearLayout = (LinearLayout)findViewById(R.id.rsvpLinearLayout);
                Button btnAddRsvp = (Button)findViewById(R.id.btn_add_rsvp);
                rsvpCardView.setVisibility(View.GONE);
                rsvpLinearLayout.setVisibility(View.GONE);
                btnAddRsvp.setVisibility(View.GONE);
            }
            if(event.getShowrsvp().equals("1") && event.getShowmember().equals("0"))
            {
                txtMemberAttend.setVisibility(View.GONE);
                memberSwitch.setVisibility(View.GONE);
            }
            if(event.getShowrsvp().equals("1") && event.getShowspouse().equals("0"))
            {
                txtSpouseAttend.setVisibility(View.GONE);
                spouseSwitch.setVisibility(View.GONE);
            }
            if(event.getShowrsvp().equals("1") && event.getShowchild().equals("0"))
            {
                txtChildAttend.setVisibility(View.GONE);
                spinnerChild.setVisibility(View.GONE);
            }
            if(event.getShowrsvp().equals("1") && event.getShowguest().equals("0"))
            {
                txtGuestAttend.setVisibility(View.GONE);
                spinnerGuest.setVisibility(View.GONE);
            }

        // The button is looked up again after the flag checks. If showrsvp was "0" it is hidden
        // and cannot be tapped.
        Button btnAddRsvp = (Button)findViewById(R.id.btn_add_rsvp);
        btnAddRsvp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Member member = UserUtil.getLoggedInMember(EventDetailActivity.this);
                // The switches are looked up again because the onCreate locals are not final.
                // Hidden switches and spinners are still read, so their current state is still
                // sent.
                Switch memberSwitch = (Switch)findViewById(R.id.togglebutton);
                Switch spouseSwitch = (Switch)findViewById(R.id.spousetogglebutton);
                String eventId = event.getId();
                String memberId = member.getId();
                String loginName = member.getMobile();
                Boolean memberAttending = false;
                Boolean spouseAttending = false;
                if (memberSwitch.isChecked())
                {
                    memberAttending = true;
                }
                if (spouseSwitch.isChecked())
                {
                    spouseAttending = true;
                }
                // The spinners hold the selected adapter item, which by default is the first entry
                // of rsvp_array. "6+" is turned into "6" so that the count is numeric. For
                // example, "6+" is sent as 6, and "3" stays 3.
                String kidsAttending = spinnerChild.getSelectedItem().toString();
                String guestAttending = spinnerGuest.getSelectedItem().toString();
                if(kidsAttending.equals("6+")){
                    kidsAttending = "6";
                }
                if(guestAttending.equals("6+")){
                    guestAttending = "6";
                }

                // ImmutableMap.Builder rejects null values, so the event id, member id and mobile
                // must be non-null. The Boolean values are sent as "true" or "false".
                HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder()

                        .put("event_id", eventId)
                        .put("mid", memberId)
                        .put("loginname", loginName)
                        .put("attending", memberAttending.toString())
                        .put("spouse_attending", spouseAttending.toString())
                        .put("kids_attending", kidsAttending)
                        .put("guests", guestAttending)
                        .put("rsvp_type", "event")
                        .build());
                Log.d("eve", params.toString());
                if (ClubAppApplication.getInstance().isOnline()) {
                    RsvpRequest request = new RsvpRequest(EventDetailActivity.this);
                    // This request takes the callback first and the params second.
                    request.get(RsvpCallBack, params);
                }
                else
                {
                    // When offline, no request is made and the chosen values are not kept.
                    RsvpCallBack.showAlertBox();
                }
            }
        });
    }

    /**
     * The invitation image becomes the toolbar backdrop. The event placeholder shows while loading
     * and if the load fails.
     */
    private void loadEventImage() {
        ImageView imageView = (ImageView)findViewById(R.id.backdrop);
        Glide.with(getApplicationContext()).load(event.getInvitation())
                .error(R.drawable.event_placeholder)
                .placeholder(R.drawable.event_placeholder)
                .into(imageView);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean status = false;
        int id = item.getItemId();
        // Starting MainActivity with FLAG_ACTIVITY_CLEAR_TOP finishes the activities above it,
        // including this one, when MainActivity is already in the task. Other menu items are left
        // to the superclass.
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            status = true;
        } else
            status = super.onOptionsItemSelected(item);
        return status;
    }
}

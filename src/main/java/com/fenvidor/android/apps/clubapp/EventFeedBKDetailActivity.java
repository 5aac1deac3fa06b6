/*
 * Shows one event's details and sends the user's written feedback about it. onCreate reads the
 * event from a JSON intent extra, fills the toolbar, backdrop image and text views, then wires the
 * anonymous checkbox and the send button. The checkbox only flips the isAnonymous field, which the
 * button's click handler reads to pick the message subject. Sending builds a to/subject/message
 * map and passes it to FeedbackRequest with the shared feedBackCallback, but only while the
 * application reports it is online; otherwise the callback's alert box is shown. The Up button
 * returns to MainActivity.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.EventFeedbackModel;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.requests.FeedbackRequest;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;
import com.fenvidor.android.apps.clubapp.util.CharacterCountErrorWatcher;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.HashMap;

public class EventFeedBKDetailActivity extends AppCompatActivity
{
    /**
     * The event being shown. It is set once in onCreate from the EVENT_INFO extra and read by
     * loadEventImage and the send handler, so it must be set before either of them runs.
     */
    private EventFeedbackModel event;
    EditText feedBack;
    /**
     * Intent extra key holding the event as a Gson JSON string; the event list adapter writes it
     * when a row is tapped.
     */
    public static final String EVENT_INFO = "event_info";
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);

    Button btnFeedBack;
    CheckBox anonymousCheckBox;
    private NestedScrollView scrollView;
    /**
     * Mirrors the anonymous checkbox. It is false until the user ticks the box, so by default
     * feedback is sent with the member's mobile in the subject.
     */
    private boolean isAnonymous;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eventfeedback_detail);
        Intent intent = getIntent();
        Gson gson = new Gson();
        // Gson rebuilds the model from the extra's JSON; every later getter call on event depends
        // on this parse.
        event = gson.fromJson(intent.getStringExtra(EVENT_INFO), EventFeedbackModel.class);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CollapsingToolbarLayout collapsingToolbar =
                (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(event.getName());
        adHandler.shuffleAdvertisement();
        adHandler.fullPageAdvertisement("event");

        loadEventImage();

        TextView eventName = (TextView)findViewById(R.id.event_name);
        eventName.setText(event.getName());
        TextView eventDate = (TextView)findViewById(R.id.event_date);
        eventDate.setText("Event Date :" + event.getEventdate());
        TextView eventLocation = (TextView)findViewById(R.id.event_location);
        String strEventLocation ="Event Location :" + event.getLocation();
        // Breaks the location after each comma: "Event Location :Hall, Main St" becomes "Event
        // Location :Hall," with " Main St" on the next line.
        strEventLocation = strEventLocation.replace(",",",\r\n");
        eventLocation.setText(strEventLocation);
        TextView eventSummary = (TextView)findViewById(R.id.event_summary);
        eventSummary.setText("Event Summary :" + event.getSummary());

        Member member = UserUtil.getLoggedInMember(this);
        // Subject for named feedback, built from the logged-in member's mobile and the event name;
        // mobile 9000 and event Gala give "9000_Gala_event_feedback". It is computed once here and
        // captured by the click handler.
        final String feedbackSubject = member.getMobile().toString() + "_"+ event.getName() + "_event_feedback";

        feedBack = (EditText) findViewById(R.id.feedback);
        TextInputLayout feedbackLayout = (TextInputLayout) findViewById(R.id.text1);

        feedbackLayout.getEditText().addTextChangedListener(new CharacterCountErrorWatcher(feedbackLayout, 0, 1000));

        btnFeedBack = (Button) findViewById(R.id.btn_feedback);
        scrollView = (NestedScrollView) findViewById(R.id.login_view);

        anonymousCheckBox = (CheckBox) findViewById(R.id.item_check);
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    // isAnonymous only records the box state. It is read when the button is
                    // pressed, not when the box changes.
                    isAnonymous = true;
                } else {
                    isAnonymous= false;
                }
            }
        });


        btnFeedBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {

                // Read on each press, so whatever text is in the box at that moment is sent.
                String strFeedBack = EventFeedBKDetailActivity.this.feedBack.getText().toString();

                // Only the exact empty string is refused; text made of spaces alone passes on to
                // sending.
                if(strFeedBack.equals("")) {
                    Snackbar snackbar = Snackbar
                            .make(scrollView, "Please Enter Your Feedback", Snackbar.LENGTH_LONG);
                    snackbar.show();
                }
                else if(isAnonymous) {
                    // Anonymous branch: the subject is just the event name plus "_event_feedback",
                    // with no mobile number in it. The ImmutableMap builder's result is copied
                    // into a mutable HashMap for the request.
                    HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                            .put("to", "feedback@club.example, secretary@club.example")
                            .put("subject", event.getName()+"_event_feedback")
                            .put("message", strFeedBack)
                            .build());

                    feedBackCallback.hideProgressDialog();


                    // The thank-you snackbar is shown before the request is sent and does not
                    // depend on its reply.
                    if (ClubAppApplication.getInstance().isOnline())
                    {
                        // setDuration replaces LENGTH_LONG with 100000 ms, about 100 seconds, so
                        // the bar stays until then or until Close is tapped; Close also clears the
                        // feedback box.
                        Snackbar snackbar = Snackbar
                                .make(scrollView, "Thank you for your Valuable feedback., Have a Nice day.!", Snackbar.LENGTH_LONG).setAction("Close", new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View view1) {
                                        feedBack.setText("");
                                    }
                                }).setDuration(100000)
                                .setActionTextColor(getResources().getColor(R.color.white));
                        snackbar.show();


                        // A new request is built for each press, and feedBackCallback receives its
                        // reply.
                        FeedbackRequest request = new FeedbackRequest(EventFeedBKDetailActivity.this);
                        request.Feedback(params, feedBackCallback);
                    } else {
                        // Offline, nothing is sent and the typed feedback stays in the box.
                        feedBackCallback.showAlertBox();
                    }
                }
                else{

                    // Named branch: the same steps as the anonymous one, except that the subject
                    // is feedbackSubject, which carries the member's mobile.
                    HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                            .put("to", "feedback@club.example, secretary@club.example")
                            .put("subject", feedbackSubject)
                            .put("message", strFeedBack)
                            .build());

                    feedBackCallback.hideProgressDialog();


                        if (ClubAppApplication.getInstance().isOnline())
                        {
                            Snackbar snackbar = Snackbar
                                    .make(scrollView, "Thank you for your Valuable feedback., Have a Nice day.!", Snackbar.LENGTH_LONG).setAction("Close", new View.OnClickListener() {
                                        @Override
                                        public void onClick(final View view1) {
                                            feedBack.setText("");
                                        }
                                    }).setDuration(100000)
                                    .setActionTextColor(getResources().getColor(R.color.white));
                            snackbar.show();


                            FeedbackRequest request = new FeedbackRequest(EventFeedBKDetailActivity.this);
                            request.Feedback(params, feedBackCallback);
                        } else {
                            feedBackCallback.showAlertBox();
                        }

                }
            }


        });


    }



    /**
     * Loads the event's invitation image into the collapsing-toolbar backdrop with Glide, showing
     * the event placeholder while loading and when the load fails. Passing the application context
     * ties the load to the application's lifecycle rather than to this activity's.
     */
    private void loadEventImage()
    {
        ImageView imageView = (ImageView)findViewById(R.id.backdrop);
        Glide.with(getApplicationContext())
                .load(event.getInvitation())
                .error(R.drawable.event_placeholder)
                .placeholder(R.drawable.event_placeholder)
                .into(imageView);
    }

    /**
     * Shared by both send branches and built with this activity. Its onDataReady is empty, so the
     * server's reply changes nothing on screen.
     */
    private BaseCallBack<String> feedBackCallback = new BaseCallBack<String>(this)
    {

        @Override
        public void onDataReady(String data)
        {

        }

    };




    /**
     * Handles the toolbar Up arrow that onCreate enables. It starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP, so if MainActivity is already in the task, every activity above it,
     * this one included, is finished instead of a new copy being stacked on top.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == android.R.id.home)
        {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        // Any other menu item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}

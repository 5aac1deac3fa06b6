/*
 * A fragment that collects one free-text feedback message and sends it. The text field gets a
 * character-count watcher. When the button is pressed, the text is checked for being non-empty and
 * packed with a recipient list and a subject into a parameter map. If the device is online,
 * ContactUsRequest sends the map and reports back to contactUsCallback. Otherwise the same
 * callback only shows its alert box.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.requests.ContactUsRequest;
import com.fenvidor.android.apps.clubapp.util.CharacterCountErrorWatcher;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.HashMap;

public class ContactUs extends Fragment {
    Button btnFeedBack;
    EditText feedBack;
    private NestedScrollView scrollView;
    public ContactUs() {
    }

    public static ContactUs newInstance() {
        return new ContactUs();
    }

    /**
     * The callback is constructed with this fragment. Its onDataReady ignores the response, so the
     * callback's only visible use here is its progress and alert helpers.
     */
    private BaseCallBack<String> contactUsCallback = new BaseCallBack<String>(this) {
        @Override
        public void onDataReady(String data) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        Member member = UserUtil.getLoggedInMember(getActivity());
        // The subject joins the member's mobile number, the app name and a fixed suffix. For
        // example, mobile 9876543210 and app name Club give 9876543210_Club_general_feedback. The
        // logged-in member and its mobile must be non-null, or this throws before the view is
        // returned.
        final String feedbackSubject = member.getMobile().toString()+"_"+getActivity().getString(R.string.app_name)+"_general_feedback";
        feedBack = (EditText) view.findViewById(R.id.feedback);
        TextInputLayout feedbackLayout = (TextInputLayout)view.findViewById(R.id.text1);
        // Limits 0 and 200 apply to the field inside feedbackLayout, while the click reads feedBack;
        // both ids must refer to the same EditText for the limit to cover what is sent.
        feedbackLayout.getEditText().addTextChangedListener(new CharacterCountErrorWatcher(feedbackLayout, 0, 200));
        btnFeedBack = (Button) view.findViewById(R.id.btn_feedback);
        scrollView = (NestedScrollView) view.findViewById(R.id.login_view);
        btnFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String strFeedBack = feedBack.getText().toString();
                // Only the exact empty string is rejected, so text made only of spaces is sent as
                // it is.
                if (strFeedBack.equals(""))
                {
                    Snackbar.make(scrollView, "Please Enter Feedback", Snackbar.LENGTH_LONG).show();
                }
                else
                {
                    // ImmutableMap.Builder throws on null values or duplicate keys, so
                    // feedbackSubject and strFeedBack must be non-null; the result is copied into a
                    // mutable HashMap.
                    HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder()
                            .put("to", "feedback@mail.example, admin@mail.example")
                            .put("subject", feedbackSubject)
                            .put("message", strFeedBack)
                            .build());
                    // The progress dialog is hidden before the online check, so this happens on
                    // both paths.
                    contactUsCallback.hideProgressDialog();
                    if (ClubAppApplication.getInstance().isOnline()) {
                        // The thanks message is shown before the request is started, so it appears
                        // whatever the send result is. The 100000 ms duration keeps it up for
                        // about 100 seconds unless Close is pressed, and Close clears the feedback
                        // field.
                        Snackbar.make(scrollView, "Thank you for the Valuable feedback., Have a Nice day.!", Snackbar.LENGTH_LONG).
                        setAction("Close", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                             feedBack.setText("");
                            }
                        }).setDuration(100000).setActionTextColor(getResources().getColor(R.color.white)).show();
                        ContactUsRequest request = new ContactUsRequest(getActivity());
                        request.ContactUs(params, contactUsCallback);
                    }
                    else {
                        // When offline, nothing is sent and the built params are discarded, so the
                        // user must press the button again.
                        contactUsCallback.showAlertBox();
                    }
                }

            }
        });
        return view;
    }

}

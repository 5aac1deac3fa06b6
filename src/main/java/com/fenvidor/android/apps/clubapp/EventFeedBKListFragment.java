/*
 * Lists events that can take feedback. onCreateView sets up a RecyclerView with a new
 * EventFeedbackRecyclerViewAdapter. When the application reports it is online, it starts a
 * progress dialog and asks EventsFeedbackRequest for the list. eventsfeedbackListCallback then
 * appends the returned events to the adapter, or warns that none were found. Offline, the
 * callback's alert box is shown and the list stays empty.
 */
package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.EventFeedbackModel;
import com.fenvidor.android.apps.clubapp.requests.EventsFeedbackRequest;

import java.util.List;

public class EventFeedBKListFragment extends Fragment {

    public static final String TAG = EventFeedBKListFragment.class.getSimpleName();

    FrameLayout llShowView = null;

    private EventFeedbackRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    private List<EventFeedbackModel> eventfeedback = Lists.newArrayList();
    public static EventFeedBKListFragment newInstance()
    {
        EventFeedBKListFragment fragment = new EventFeedBKListFragment();

        return fragment;
    }

    public EventFeedBKListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, a screen view named "Events" is reported.
        ClubAppApplication.getInstance().trackScreenView("Events");
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The request is made here, so each time the view is recreated, a fresh adapter is built
        // and the list is fetched again.
        View view = inflater.inflate(R.layout.fragment_eventfeedback_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        adapter = new EventFeedbackRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        if (ClubAppApplication.getInstance().isOnline())
        {
            EventsFeedbackRequest request = new EventsFeedbackRequest();
            eventsfeedbackListCallback.startProgressDialog();
            request.list(eventsfeedbackListCallback);
        }
        else
        {
            eventsfeedbackListCallback.showAlertBox();
        }
        return view;
    }

    /**
     * Built with this fragment when the fragment is constructed. onDataReady uses the adapter
     * created in onCreateView, so the reply must arrive while that view exists.
     */
    private final BaseCallBack<List<EventFeedbackModel>> eventsfeedbackListCallback = new BaseCallBack<List<EventFeedbackModel>>(this) {
        @Override
        public void onDataReady(List<EventFeedbackModel> data) {
            // An empty reply shows a warning dialog instead of rows. data is used directly, so the
            // request must deliver a non-null list.
            if(data.size() > 0) {
                adapter.appendEvents(data);
            } else {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Events Not Found !!!")
                        .show();
            }
        }
    };

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

}

/*
 * Shows the club's notifications in a vertical RecyclerView. Each onCreateView builds a fresh
 * adapter and, when online, opens a progress dialog and requests the list; the shared callback
 * then appends the answer to that adapter. Offline, no request goes out, an alert is shown and the
 * list stays empty.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvidor.android.apps.clubapp.model.NotificationBO;
import com.fenvidor.android.apps.clubapp.requests.NotificationRequest;

import java.util.List;

/**
 * The club's notifications, fetched each time the view is created; a row opens Notification.
 */
public class NotificationListFragment extends Fragment {

    private NotificationRVAdapter adapter;

    /**
     * Reads the adapter field when the answer arrives, not when the callback was created, so rows
     * go to the adapter made by the latest onCreateView.
     */
    private final BaseCallBack<List<NotificationBO>> notificationCallBack = new BaseCallBack<List<NotificationBO>>(this) {
        @Override
        public void onDataReady(List<NotificationBO> notifications) {
            adapter.appendNotify(notifications);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new NotificationRVAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        if (ClubAppApplication.getInstance().isOnline()) {
            notificationCallBack.startProgressDialog();
            new NotificationRequest().list(notificationCallBack);
        } else {
            notificationCallBack.showAlertBox();
        }
        return view;
    }
}

/*
 * Loads the event list once the activity exists and shows each event's name and date in a
 * ListFragment row. The callback builds the adapter from the returned list. A click turns the
 * clicked Event back into JSON with Gson and passes it to EventDetailActivity. Offline, only the
 * no-connection alert is shown and the list stays empty.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Event;
import com.fenvidor.android.apps.clubapp.requests.EventRequest;

import java.util.List;

/**
 * The upcoming events from the server; a row opens EventDetailActivity with the event's JSON.
 */
public class EventListFragment extends ListFragment {

    private final BaseCallBack<List<Event>> eventsCallBack = new BaseCallBack<List<Event>>(this) {
        @Override
        public void onDataReady(List<Event> events) {
            // The ArrayAdapter fills event_name from each item's toString. getView then overwrites
            // that text with the event's name and sets the date.
            setListAdapter(new ArrayAdapter<Event>(getActivity(), R.layout.eventfeedback_recycler_view_row, R.id.event_name, events) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(R.id.event_name)).setText(getItem(position).getName());
                    ((TextView) row.findViewById(R.id.event_date)).setText("Date :" + getItem(position).getEventdate());
                    return row;
                }
            });
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (ClubAppApplication.getInstance().isOnline()) {
            new EventRequest().list(eventsCallBack);
        } else {
            eventsCallBack.showAlertBox();
        }
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        // getItemAtPosition returns the Event that the adapter holds, so the JSON is of the same
        // object shown in the row.
        startActivity(new Intent(getActivity(), EventDetailActivity.class)
                .putExtra(EventDetailActivity.EVENT_INFO, new Gson().toJson(listView.getItemAtPosition(position))));
    }
}

/*
 * Shows, in a vertical RecyclerView, the zone list of the trainer returned by UserUtil.getTrainer,
 * or an error image when that list is empty. All the work happens in onCreateView: it inflates the
 * layout and reads the list. It then either wires up a layout manager and a
 * TrainerRecyclerViewAdapter and hands the list over, or reveals the image.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenvidor.android.apps.clubapp.model.Trainer;
import com.fenvidor.android.apps.clubapp.model.TrainerModel;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;

public class ZoneTrainerFragment extends Fragment {

    private RecyclerView recyclerView;
    private TrainerRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_zone, container, false);

        ImageView imgError = (ImageView) view.findViewById(R.id.imgError);

        Trainer trainerObj = UserUtil.getTrainer(getActivity());
        ArrayList<TrainerModel> zoneArray = trainerObj.getZone();

        if (zoneArray.size() > 0)
        {
            // INVISIBLE rather than GONE keeps the image's layout space reserved.
            imgError.setVisibility(View.INVISIBLE);

            recyclerView = (RecyclerView) view.findViewById(R.id.list);


            // set layout manager
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);

            // set adapter
            adapter = new TrainerRecyclerViewAdapter(getActivity());
            recyclerView.setAdapter(adapter);

            // The list is handed over only after setAdapter, so the adapter is already attached to
            // the view when it receives the trainers.
            adapter.appendTrainers(zoneArray);
        }
        else
        {
            // In this branch the RecyclerView gets no layout manager or adapter, so it draws
            // nothing.
            imgError.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

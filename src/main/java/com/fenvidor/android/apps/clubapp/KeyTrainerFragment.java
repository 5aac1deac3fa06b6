/*
 * Shows the key trainer list taken from the Trainer stored through UserUtil, or shows an error
 * image when that list is empty. A non-empty list gets a vertical LinearLayoutManager and a
 * TrainerRecyclerViewAdapter, which is filled once, when the view is created.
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

public class KeyTrainerFragment extends Fragment {

    private RecyclerView recyclerView;
    private TrainerRecyclerViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_key, container, false);
        ImageView imgError = (ImageView) view.findViewById(R.id.imgError);
        Trainer trainer = UserUtil.getTrainer(getActivity());
        final ArrayList<TrainerModel> keyArray = trainer.getKey();
        // The list size decides between the error image and the list.
        if (keyArray.size() > 0) {
            // INVISIBLE hides the error image but keeps its layout space.
            imgError.setVisibility(View.INVISIBLE);

            recyclerView = (RecyclerView) view.findViewById(R.id.list);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(llm);
            adapter = new TrainerRecyclerViewAdapter(getActivity());
            recyclerView.setAdapter(adapter);
            // Rows come only from appendTrainers, which runs after the adapter is attached.
            adapter.appendTrainers(keyArray);

        }else{
            // In this branch the RecyclerView gets no layout manager or adapter.
            imgError.setVisibility(View.VISIBLE);
        }
        return view;
    }


}

/*
 * Lists the national trainers from the stored Trainer data in a vertical RecyclerView, or shows an
 * error image when there are none.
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

public class NationalTrainerFragment extends Fragment {
 


	private TrainerRecyclerViewAdapter adapter;
	private RecyclerView recyclerView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_national, container, false);
		
		ImageView imgError = (ImageView) view.findViewById(R.id.imgError);
		
		Trainer trainer = UserUtil.getTrainer(getActivity());
		
		ArrayList<TrainerModel> nationalArray = trainer.getNational();
		// The list and adapter are set up only when there are entries; otherwise only the error
		// image is made visible.
		if(nationalArray.size()>0) {
			
			imgError.setVisibility(View.INVISIBLE);
			
			recyclerView = (RecyclerView) view.findViewById(R.id.list);
			LinearLayoutManager llm =   new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(llm);
			adapter = new TrainerRecyclerViewAdapter(getActivity());
			recyclerView.setAdapter(adapter);
			// The whole national list is handed to the adapter once, right after it is attached.
			adapter.appendTrainers(nationalArray);
			
		}  else {
			
			imgError.setVisibility(View.VISIBLE);
		 
		}
		
		return view;
		
	}
	
}

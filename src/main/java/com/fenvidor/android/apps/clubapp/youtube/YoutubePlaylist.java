/*
 * Shows a scrolling list of video entries fetched by a request while the app reports it is online.
 * onCreateView builds the list and its adapter before issuing the request, so the callback has an
 * adapter to append to. When offline, no request is made and the callback's own alert box is shown
 * instead.
 */
package com.fenvidor.android.apps.clubapp.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.YouTube.Youtube;
import com.fenvidor.android.apps.clubapp.requests.YoutubeRequest;

public class YoutubePlaylist extends Fragment {
    private RecyclerView recyclerView;
    private YoutubeRVAdapter adapter;
//========YOUTUBE VIDEO======//
    private BaseCallBack<Youtube> youtubeCallBack = new BaseCallBack<Youtube>(this) {
        @Override
        public void onDataReady(Youtube data) {
            if (data.getItems().size() > 0) {
                adapter.appendItems(data.getItems());

            } else {
                new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("Videos Not Found !!!")
                        .show();
            }
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_youtube_playlist, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);

        adapter = new YoutubeRVAdapter(getActivity());

        recyclerView.setAdapter(adapter);

        if (ClubAppApplication.getInstance().isOnline()) {
            YoutubeRequest youtubeRequest = new YoutubeRequest();
            youtubeRequest.getVideosList(youtubeCallBack);
        } else {
            youtubeCallBack.showAlertBox();
        }

        return view;
    }


}

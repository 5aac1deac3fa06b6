/*
 * Lists the members found by a search. onCreateView reads a JSON string from the fragment
 * arguments under SEARCH_RESULT, decodes it into a Search, and appends its search_results to a
 * MemberRVAdapter in SEARCH_MEMBER mode shown in a vertical list. newInstance sets no arguments,
 * so the caller has to attach a bundle with that key before the view is created.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Search;

import java.util.ArrayList;

public class SearchResult extends Fragment {

    public static final String SEARCH_RESULT = "result";
    private LinearLayoutManager layoutManager;
    private MemberRVAdapter adapter;
    private RecyclerView recyclerView;

    public static SearchResult newInstance() {
        SearchResult fragment = new SearchResult();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume rather than once in onCreateView, so each return to this screen
        // reaches trackScreenView again.
        ClubAppApplication.getInstance().trackScreenView("SearchResult");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        Gson gson = new Gson();
        String resultJson = getArguments().getString(SEARCH_RESULT);
        Search search = gson.fromJson(resultJson, Search.class);
        ArrayList<Member> members = search.getSearch_results();
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberRVAdapter(getActivity(), MemberRVAdapter.Mode.SEARCH_MEMBER);
        adapter.setLayout(R.layout.member_recycler_view_row);
        recyclerView.setAdapter(adapter);
        adapter.appendMembers(members);
        return view;
    }
}

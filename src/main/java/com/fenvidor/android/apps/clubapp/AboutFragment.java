/*
 * Shows five fixed lists under tabs in a single RecyclerView: the tab listener swaps in the
 * adapter whose index matches the selected tab's position. The listener is attached before the
 * tabs are added, so the TabLayout's selection of the first added tab already fills the list.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * About the club: a tab for each fixed list (past presidents, national board, zone board, JCRT,
 * key JCI), shown in one list.
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list is built once per view. Each adapter's index must match the order of titles in
        // the about_tabs array, because a tab's position picks its adapter.
        final RecyclerView.Adapter[] adapters = {new PastLeadersRecyclerViewAdapter(), new NgbRVA(),
                new ZbgRVA(), new JcrtRVA(), new KeyjciRVA()};
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The previous adapter stays in the array, so coming back to a tab reuses the same
                // instance.
                recyclerView.setAdapter(adapters[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The array should have no more titles than there are adapters, since each added tab's
        // position indexes adapters.
        for (String title : getResources().getStringArray(R.array.about_tabs)) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        return view;
    }
}

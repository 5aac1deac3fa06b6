/*
 * Builds the trainer screen in two steps. onCreateView wires the tab listener and, when online,
 * requests the trainer data. The callback stores that data and only then adds the tabs, so no
 * tab's fragment opens before the data is stored. Offline an alert is shown and no tabs appear.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvidor.android.apps.clubapp.model.Trainer;
import com.fenvidor.android.apps.clubapp.requests.TrainerRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

/**
 * Trainers: the lists are fetched and stored (UserUtil.storeTrainer), then the national, zone and
 * key tabs show them, each through its own fragment.
 */
public class TrainerFragment extends Fragment {

    private TabLayout tabs;

    /**
     * One tab is added for each title in trainer_tabs on every answer. Adding the first tab to the
     * empty TabLayout selects it, which fires onTabSelected and shows the first fragment.
     */
    private final BaseCallBack<Trainer> trainerCallBack = new BaseCallBack<Trainer>(this) {
        @Override
        public void onDataReady(Trainer trainer) {
            UserUtil.storeTrainer(getActivity(), trainer);
            for (String title : getResources().getStringArray(R.array.trainer_tabs)) {
                tabs.addTab(tabs.newTab().setText(title));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trainer, container, false);
        tabs = (TabLayout) view.findViewById(R.id.tabs);
        // The listener is registered before any tab exists so that the automatic selection of the
        // first tab reaches it.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position maps to fragment as 0 national, 1 zone, 2 key, so trainer_tabs must
                // hold at most three titles in that order; each selection replaces the shown
                // fragment with a new one.
                Fragment[] fragments = {new NationalTrainerFragment(), new ZoneTrainerFragment(), new KeyTrainerFragment()};
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.tab_content, fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (ClubAppApplication.getInstance().isOnline()) {
            trainerCallBack.startProgressDialog();
            new TrainerRequest().get(trainerCallBack);
        } else {
            trainerCallBack.showAlertBox();
        }
        return view;
    }
}

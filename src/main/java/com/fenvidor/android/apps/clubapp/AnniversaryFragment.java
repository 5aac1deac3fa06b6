/*
 * Lists wedding anniversaries in three groups, either from a per-day cache or from the server.
 * onCreateView picks the source. A fresh result is cached under today's date before it is bound.
 * bindAnniversaryDetails turns the model into header and child Items for ExpandableListAdapter.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.base.Strings;
import com.fenvidor.android.apps.clubapp.model.Anniversary;
import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;
import com.fenvidor.android.apps.clubapp.model.Item;
import com.fenvidor.android.apps.clubapp.requests.AnniversaryRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The twin of BirthdayFragment for wedding anniversaries: last week and next week collapsed, today
 * open, from the server or the per-day cache.
 */
public class AnniversaryFragment extends Fragment {
    private RecyclerView recyclerview;

    private BaseCallBack<AnniversaryModel> anniversaryCallBack = new BaseCallBack<AnniversaryModel>(this) {
        @Override
        public void onDataReady(AnniversaryModel anniversaryModel) {
            // Cached first, under today's date, so a later visit on the same day reads the cache
            // instead of making a request.
            UserUtil.storeAnniversaryDetails(getContext(), UserUtil.getCurrentDate(), anniversaryModel);
            bindAnniversaryDetails(anniversaryModel);
        }
    };

    private void bindAnniversaryDetails(AnniversaryModel anniversaryModel) {
        List<Item> data = new ArrayList<>();
        // The past and future groups keep their rows in invisibleChildren rather than in data, so
        // only their headers are in the list at first.
        Item pastItem = new Item(ExpandableListAdapter.HEADER, "LAST WEEK", "", "", "", "", "", "", "");
        pastItem.invisibleChildren = couples(anniversaryModel.getPast_aday());
        data.add(pastItem);
        Item futureItem = new Item(ExpandableListAdapter.HEADER, "NEXT WEEK", "", "", "", "", "", "", "");
        futureItem.invisibleChildren = couples(anniversaryModel.getFuture_aday());
        data.add(futureItem);
        // Today has no hidden rows; its children follow its header directly in data.
        data.add(new Item(ExpandableListAdapter.HEADER, "TODAY", "", "", "", "", "", "", ""));
        data.addAll(couples(anniversaryModel.getPresent_aday()));
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerview.setAdapter(new ExpandableListAdapter(getActivity(), data, ExpandableListAdapter.Mode.ANNIVERSARY));
    }

    private List<Item> couples(List<Anniversary> anniversaries) {
        List<Item> items = new ArrayList<>();
        // A null list becomes one "No Anniversary" child, so the group still has a row. An empty
        // but non-null list yields no rows at all.
        if (anniversaries == null) {
            items.add(new Item(ExpandableListAdapter.CHILD, "No Anniversary", "", "", "", "", "", "", ""));
            return items;
        }
        for (Anniversary a : anniversaries) {
            // The arguments in order are name, mobile, photo, spouse name, an empty slot, date of
            // marriage, spouse mobile and spouse photo.
            items.add(new Item(ExpandableListAdapter.CHILD, a.getName(), a.getMobile(), a.getPhoto(), a.getSpousename(), "", a.getDom(),
                    a.getSpousemobile(), a.getSpousephoto()));
        }
        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bday_anniversaries_fragment, container, false);
        recyclerview = (RecyclerView) view.findViewById(R.id.birthdayRV);
        String cacheDate = UserUtil.getCelebrationAnniversaryCacheDate(getContext());
        // Online, the cache is used only when its date equals today; an older date falls through
        // to a request. Offline, any non-empty cache date is used even if stale. Offline with no
        // cache date shows the alert.
        if (ClubAppApplication.getInstance().isOnline() ? UserUtil.getCurrentDate().equals(cacheDate) : !Strings.isNullOrEmpty(cacheDate)) {
            bindAnniversaryDetails(UserUtil.getAnniversaryDetails(getContext()));
        } else if (ClubAppApplication.getInstance().isOnline()) {
            new AnniversaryRequest().get(anniversaryCallBack);
        } else {
            anniversaryCallBack.showAlertBox();
        }
        return view;
    }
}

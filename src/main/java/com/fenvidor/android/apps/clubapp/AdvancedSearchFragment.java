/*
 * Collects four search fields and, when online, sends them as one request. A non-empty result goes
 * on to the home screen's callback for display. The result travels in a Bundle as the Gson JSON of
 * the Search object, under SearchResult's key; an empty result stays here and shows a Snackbar.
 * rootView is set in onCreateView and read by both the callback and text, so neither may run
 * before the view exists.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Search;
import com.fenvidor.android.apps.clubapp.requests.SearchRequest;

import java.util.Arrays;
import java.util.List;

/**
 * Search by name, phone, blood group (the first, empty choice is any group) and business; the
 * matches go to SearchResult through the home callBack, as the quick search's do.
 */
public class AdvancedSearchFragment extends Fragment {
    private View rootView;

    /**
     * Built with this fragment, so its alerts are shown on the fragment's activity.
     */
    private BaseCallBack<Search> searchCallBack = new BaseCallBack<Search>(this) {
        @Override
        public void onDataReady(Search data) {
            if (data.getSearch_results().size() > 0) {
                Bundle arguments = new Bundle();
                arguments.putString(SearchResult.SEARCH_RESULT, new Gson().toJson(data));
                // FirstFragment.callBack is a static field that MainActivity sets to itself; its
                // SEARCH case opens SearchResult with these arguments.
                FirstFragment.callBack.iconClick(FirstFragment.Icons.SEARCH, arguments);
            } else {
                Snackbar.make(rootView, "No Data Found", Snackbar.LENGTH_LONG).show();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.advanced_search, container, false);
        final Spinner blood = (Spinner) rootView.findViewById(R.id.search_blood);
        // Index 0 is the empty string, so when no group is chosen the blood parameter is sent
        // empty.
        List<String> bloodGroups = Lists.newArrayList("");
        bloodGroups.addAll(Arrays.asList(getResources().getStringArray(R.array.blood_array)));
        blood.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, bloodGroups));
        rootView.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the no-connection alert is shown instead of making the request.
                if (!ClubAppApplication.getInstance().isOnline()) {
                    searchCallBack.showAlertBox();
                    return;
                }
                // ImmutableMap.Builder rejects null values, so every field must be a non-null
                // string. Maps.newHashMap then copies the entries into a mutable HashMap for the
                // request.
                new SearchRequest(getContext()).get(searchCallBack, Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                        .put("name", text(R.id.search_name))
                        .put("phone", text(R.id.search_phone))
                        .put("blood", blood.getSelectedItem().toString())
                        .put("business", text(R.id.search_business))
                        .build()));
            }
        });
        return rootView;
    }

    /**
     * Reads an EditText of the inflated layout. The text is trimmed so leading and trailing spaces
     * are not sent.
     */
    private String text(int id) {
        return ((EditText) rootView.findViewById(id)).getText().toString().trim();
    }
}

/*
 * Runs the club home screen: it inflates the layout, wires a search field and a set of icon
 * images, and fills a status line with today's birthday and anniversary counts. All navigation
 * leaves through the static callBack, which must be assigned before onCreateView runs, because
 * view creation itself reports HOME through it. The counts come either from a birthday request
 * that chains into an anniversary request, when the cached date is missing or differs from today,
 * or straight from the cached models. Offline with no cache, an alert is shown instead. A search
 * sends the query as either a name or a phone, chosen by its first character, and hands non-empty
 * results on as JSON.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.model.Anniversary;
import com.fenvidor.android.apps.clubapp.model.AnniversaryModel;
import com.fenvidor.android.apps.clubapp.model.BirthDay;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Search;
import com.fenvidor.android.apps.clubapp.requests.AnniversaryRequest;
import com.fenvidor.android.apps.clubapp.requests.BirthdayRequest;
import com.fenvidor.android.apps.clubapp.requests.SearchRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FirstFragment extends Fragment implements View.OnClickListener {
   View rootView;
    WebView myWebView;
    /**
     * Static, so every instance shares it; onCreateView and onClick call it without a null check,
     * so the host must set it before the fragment builds its view.
     */
    public static IconClick callBack;
    TextView statusView;
    ScrollView scrollView;
    ProgressBar progressBar;
    int layout = 1;
    SharedPreferences sprefs;
    EditText searchBar;
    /**
     * Each count is set only when its fetched list is non-empty, so an empty result leaves any
     * earlier value in place.
     */
    int birthdayCount, anniversaryCount;
    RelativeLayout rl;

    /**
     * Handles search results: a non-empty member list is serialized whole with Gson into the
     * "result" argument and passed on as Icons.SEARCH; otherwise a long Snackbar anchored to the
     * scroll view reports no data. Any exception, such as a null member list, is caught and only
     * printed.
     */
    private BaseCallBack<Search> searchCallBack = new BaseCallBack<Search>(this) {
        @Override
        public void onDataReady(Search data) {
            try {
                ArrayList<Member> members = data.getSearch_results();
                if (members.size() > 0) {
                    Bundle arguments = new Bundle();
                    arguments.putString("result", new Gson().toJson(data).toString());
                    FirstFragment.callBack.iconClick(Icons.SEARCH, arguments);
                } else {
                    Snackbar.make(scrollView, "No Data Found", Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * First step of the fetch chain: it caches the model under today's date, then writes the
     * birthday part of the status. The anniversary request starts only afterwards, or its offline
     * alert is shown. setText here replaces the text, so the anniversary step must follow it in
     * order to append.
     */
    private BaseCallBack<BirthdayModel> birthdayModelBaseCallBack = new BaseCallBack<BirthdayModel>(this) {
        @Override
        public void onDataReady(BirthdayModel birthdayModel) {

            ArrayList<BirthDay> presentBirthdayList = birthdayModel.getPresent_bday();
            UserUtil.storeBirthdayDetails(getContext(), UserUtil.getCurrentDate(), birthdayModel);

            if (presentBirthdayList != null && !presentBirthdayList.isEmpty()) {
                birthdayCount = presentBirthdayList.size();
                Log.d("Bdays", "" + birthdayCount);

                // The list is non-empty here, so the size is at least 1; for example, 3 gives "3
                // Birthdays, ".
                if (birthdayCount == 1) {
                    statusView.setText("1 Birthday, ");
                } else if (birthdayCount > 1) {
                    statusView.setText(birthdayCount + " Birthdays, ");
                }

            } else {
                statusView.setText("No Birthdays, ");
            }
            if(ClubAppApplication.getInstance().isOnline()){
                AnniversaryRequest arequest = new AnniversaryRequest();
                arequest.get(anivBaseCallBack);
            }else {
                anivBaseCallBack.showAlertBox();
            }

        }
    };
    /**
     * Second step of the chain: it caches the anniversary model and appends to whatever the
     * birthday step wrote. For example, "3 Birthdays, " plus " 1 Anniversary " gives "3 Birthdays,
     * 1 Anniversary ".
     */
    private BaseCallBack<AnniversaryModel> anivBaseCallBack = new BaseCallBack<AnniversaryModel>(this) {
        @Override
        public void onDataReady(AnniversaryModel anniversaryModel) {
            ArrayList<Anniversary> presentAniversaryList = anniversaryModel.getPresent_aday();
            UserUtil.storeAnniversaryDetails(getContext(), UserUtil.getCurrentDate(), anniversaryModel);

            if (presentAniversaryList != null && !presentAniversaryList.isEmpty()) {
                anniversaryCount = presentAniversaryList.size();
                Log.d("Adays", "" + anniversaryCount);

                if (anniversaryCount == 1) {
                    statusView.setText(statusView.getText() + " 1 Anniversary ");
                } else if (anniversaryCount > 1) {
                    statusView.setText(statusView.getText() + " " + anniversaryCount + " Anniversaries ");
                }

            } else {
                // No leading space is added here, so the result reads "No Birthdays, No
                // Anniversaries ".
                statusView.setText(statusView.getText() + "No Anniversaries ");
            }

        }
    };


    public static FirstFragment newInstance() {
        FirstFragment fragment = new FirstFragment();
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.club_home, container, false);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        searchBar = (EditText) rootView.findViewById(R.id.searchBar);
        statusView = (TextView) rootView.findViewById(R.id.statusView);


        searchBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, since the array
                // order is left, top, right, bottom.
                final int DRAWABLE_RIGHT = 2;

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Tap on the right-hand drawable triggers a search
                    if (event.getRawX() >= (searchBar.getRight() - searchBar.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        if (searchBar.getText().toString() != null && !searchBar.getText().toString().isEmpty()) {
                                search(searchBar.getText().toString());
                        }
                        // The tap on the icon is consumed even when the field is empty; in that
                        // case no search runs.
                        return true;
                    }
                }
                return false;
            }
        });

        searchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.d("MyLog", "Editor Action");
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.d("MyLog", "Action Search");
                    // No emptiness check is needed here, because search() ignores null or empty
                    // queries.
                    FirstFragment.this.search(searchBar.getText().toString());
                    return true;
                }
                return false;
            }
        });
        ImageView membersView = (ImageView) rootView.findViewById(R.id.membersView);
        ImageView albumsView = (ImageView) rootView.findViewById(R.id.albumsView);
        ImageView eventsView = (ImageView) rootView.findViewById(R.id.eventsView);
        ImageView aboutView = (ImageView) rootView.findViewById(R.id.aboutView);
        ImageView facebookView = (ImageView) rootView.findViewById(R.id.facebookView);
        ImageView bodView = (ImageView) rootView.findViewById(R.id.bodView);
        ImageView searchView = (ImageView) rootView.findViewById(R.id.searchView);

        membersView.setOnClickListener(this);
        albumsView.setOnClickListener(this);
        eventsView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        facebookView.setOnClickListener(this);
        bodView.setOnClickListener(this);
        searchView.setOnClickListener(this);
        statusView.setOnClickListener(this);

        // Online, a request runs only if there is no cache date or it is not today's date; a cache
        // dated today is shown without any network call.
        if(ClubAppApplication.getInstance().isOnline()){
            if (Strings.isNullOrEmpty(UserUtil.getCelebrationBirthdayCacheDate(getContext())) ||
                    !UserUtil.getCurrentDate().equals(UserUtil.getCelebrationBirthdayCacheDate(getContext()))) {
                BirthdayRequest brequest = new BirthdayRequest();
                brequest.get(birthdayModelBaseCallBack);

            } else {
                BirthdayModel birthdayModel = UserUtil.getBirthdayDetails(getContext());
                AnniversaryModel anniversaryModel = UserUtil.getAnniversaryDetails(getContext());
                // A null list prints "No", and any other list prints its size. Sizes 2 and 0 give
                // "2 Birthdays, 0 Anniversaries", so a cached empty list shows "0" rather than
                // "No".
                String celebrationDetail = String.format("%s Birthdays, %s Anniversaries",
                        birthdayModel.getPresent_bday() == null ? "No" : birthdayModel.getPresent_bday().size(),
                        anniversaryModel.getPresent_aday() == null ? "No" : anniversaryModel.getPresent_aday().size());
                Log.d("Celebration", celebrationDetail);
                statusView.setText(celebrationDetail);

            }
        }else{
            // Offline, only the presence of a cache date matters, not whether it matches today, so
            // counts cached on an earlier day are still shown.
            if (Strings.isNullOrEmpty(UserUtil.getCelebrationBirthdayCacheDate(getContext()))){
                birthdayModelBaseCallBack.showAlertBox();
            }else{
                BirthdayModel birthdayModel = UserUtil.getBirthdayDetails(getContext());
                AnniversaryModel anniversaryModel = UserUtil.getAnniversaryDetails(getContext());
                String celebrationDetail = String.format("%s Birthdays, %s Anniversaries",
                        birthdayModel.getPresent_bday() == null ? "No" : birthdayModel.getPresent_bday().size(),
                        anniversaryModel.getPresent_aday() == null ? "No" : anniversaryModel.getPresent_aday().size());
                Log.d("Celebration", celebrationDetail);
                statusView.setText(celebrationDetail);
            }
        }


        // Tells the host the home screen is showing on every view creation, including recreation.
        callBack.iconClick(Icons.HOME, null);
        return rootView;
    }

    /**
     * A query starting with a digit goes in phone and anything else goes in name; the other field
     * stays "". For example, "5abc" is sent as a phone query and "Ann" as a name. Blood and
     * business are always empty, and the immutable map is copied into a mutable HashMap for the
     * request.
     */
    void search(String query) {
        String name = "", phone = "";
        if (query != null && !query.isEmpty()) {
            char c = query.charAt(0);
            if (Character.isDigit(c)) {
                phone = query;
            } else {
                name = query;
            }

            Log.d("MyLog", "name=" + name + " phone= " + phone);
            final HashMap<String, String> params = Maps.newHashMap(new ImmutableMap.Builder<String, String>()
                    .put("name", name)
                    .put("phone", phone)
                    .put("blood", "")
                    .put("business", "")
                    .build());
            if(ClubAppApplication.getInstance().isOnline()){
                SearchRequest request = new SearchRequest(getContext());
                request.get(searchCallBack, params);
            }else {
                searchCallBack.showAlertBox();
            }
        }
    }

    /**
     * Maps each tapped view id to an Icons value for the host. Tapping the status line opens
     * BIRTHDAYS, and ids not listed fall through with no action.
     */
    @Override
    public void onClick(View v) {
        Log.d("MyLog", "goto=" + v.getId());
        switch (v.getId()) {
            case R.id.membersView:
                callBack.iconClick(Icons.MEMBERS, null);
                break;
            case R.id.albumsView:
                callBack.iconClick(Icons.ALBUMS, null);
                break;
            case R.id.aboutView:
                callBack.iconClick(Icons.ABOUT, null);
                break;
            case R.id.eventsView:
                callBack.iconClick(Icons.EVENTS, null);
                break;
            case R.id.facebookView:
                callBack.iconClick(Icons.FACEBOOK, null);
                break;
            case R.id.bodView:
                callBack.iconClick(Icons.BOD, null);
                break;
            case R.id.searchView:
                callBack.iconClick(Icons.ADVANCE_SEARCH, null);
                break;
            case R.id.statusView:
                callBack.iconClick(Icons.BIRTHDAYS, null);
                break;
        }
    }

    /**
     * SEARCH is sent only with result arguments from a search; the search icon image sends
     * ADVANCE_SEARCH.
     */
    public enum Icons {
        HOME, MEMBERS, ALBUMS, EVENTS, ABOUT, FACEBOOK, BOD, ADVANCE_SEARCH, SEARCH, BIRTHDAYS
    }

    /**
     * In this fragment, arguments is null for every icon except SEARCH, which carries the JSON
     * under "result".
     */
    public interface IconClick {
        void iconClick(Icons icon, Bundle arguments);
    }
}

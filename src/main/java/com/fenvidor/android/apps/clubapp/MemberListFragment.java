/*
 * Shows the club's member list in a RecyclerView, with every fetch going through MemberRequest
 * into one shared callback. onCreateView picks the source. With the device online and pagination
 * on, the page adapter gets pages requested at offsets 0, 20, 40 and so on, driven by the
 * load-more listener. Otherwise the plain adapter gets the whole list, either online or offline
 * with offline access set to "offline"; in any other case an alert is shown. Each list that
 * arrives is also copied into filterMembers, which the search box filters by name into the plain
 * adapter.
 */
package com.fenvidor.android.apps.clubapp;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.requests.MemberRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Members.
 */
public class MemberListFragment extends Fragment
        implements SearchView.OnQueryTextListener {
    public static final String TAG = MemberListFragment.class.getSimpleName();
    /**
     * Offset sent with the latest page request: 0 for the first page, then up by 20 on each
     * load-more.
     */
    private int pageOffset = 0;
    /**
     * Rows of the paged list; onCreateView hands this same list object to the page adapter, and
     * onDataReady removes the placeholder from it. In the non-paged path setMembers repoints it at
     * the received list.
     */
    private List<Member> members = Lists.newArrayList();
    /**
     * Search source for filter, replaced with a copy of each list that arrives.
     */
    private List<Member> filterMembers = Lists.newArrayList();
    private MemberPaginationRvAdapter pageAdapter;
    private MemberRVAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * One callback serves the first page, each later page and the full list, so onDataReady tells
     * the modes apart with the same online and pagination test that onCreateView uses.
     */
    private final BaseCallBack<List<Member>> memberListCallback = new BaseCallBack<List<Member>>(this) {

        @Override
        public void onDataReady(List<Member> member) {
            // A new list, so the search source is not the list object the request handed over.
            filterMembers = new ArrayList<>(member);
            if (ClubAppApplication.getInstance().isOnline() && AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE) {
                // A load-more has already run (pageOffset is at least 20), so the list ends with
                // the null placeholder added in onLoadMore. It must be removed before the new page
                // is appended.
                if (pageOffset > 1) {
                    members.remove(members.size() - 1);
                    pageAdapter.notifyItemRemoved(members.size());
                }
                // An empty page appends nothing and skips setLoaded; only the placeholder removal
                // above takes place.
                if (member.size() > 0) {
                    pageAdapter.appendMembers(member);
                    pageAdapter.notifyItemInserted(members.size());
                    pageAdapter.setLoaded();
                }

            } else {
                // Non-paged path: members now points at the received list, and the same entries
                // are added to the plain adapter's own list.
                setMembers(member);
                adapter.appendMembers(members);
            }

        }
    };

    private void setMembers(List<Member> Pmembers) {
        members = Pmembers;
    }

    public static MemberListFragment newInstance() {
        MemberListFragment fragment = new MemberListFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for CALL_PHONE at creation if it isn't already granted; request code 1 is the one
        // onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            // No explanation needed, we can request the permission.

            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.CALL_PHONE},
                    1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Any other request code falls out of the switch and is ignored.
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                return;
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        ClubAppApplication.getInstance().trackScreenView("Member");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sample_actions, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // onQueryTextChange only feeds the plain adapter, and with pagination on the search item
        // is hidden whether online or not.
        if (AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE) {
            menu.findItem(R.id.action_search).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any selected menu item. It builds a fresh layout manager, sets the member row
        // layout, then detaches and reattaches the plain adapter so the RecyclerView drops its old
        // rows and inflates new ones with that layout.
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        adapter.setLayout(R.layout.member_recycler_view_row);
        recyclerView.setAdapter(null);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_member_list, container, false);
        // A view made again (back from another screen) starts over from the first page.
        pageOffset = 0;
        // A new list object, which the page adapter created below receives.
        members = Lists.newArrayList();
        recyclerView = view.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MemberRVAdapter(getActivity(), MemberRVAdapter.Mode.MEMBER);
        adapter.setLayout(R.layout.member_recycler_view_row);
        pageAdapter = new MemberPaginationRvAdapter(getContext(), members, recyclerView);
        // A null offline access becomes "", so the equals test below can't throw.
        String offlineAccess = getEmptyStringForNulls(UserUtil.getOfflineAccess(getContext()));
        // Branch order decides the source. Online with pagination TRUE takes the first branch,
        // offline with access "offline" the second, and online with pagination FALSE the third.
        // Offline without that access ends in the alert.
        if (ClubAppApplication.getInstance().isOnline() && AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE) {
            recyclerView.setAdapter(pageAdapter);
            MemberRequest request = new MemberRequest(getActivity());
            memberListCallback.startProgressDialog();
            // The first page uses offset "0"; later pages come from onLoadMore.
            request.getMemberList("0", memberListCallback);
        } else if (!ClubAppApplication.getInstance().isOnline() && getEmptyStringForNulls(offlineAccess).equals("offline")) {
            recyclerView.setAdapter(adapter);
            MemberRequest request = new MemberRequest(getActivity());
            memberListCallback.startProgressDialog();
            request.list(memberListCallback);
        } else if (ClubAppApplication.getInstance().isOnline() && AppConfig.ENABLE_PAGINATION == AppConfig.Type.FALSE) {
            recyclerView.setAdapter(adapter);
            MemberRequest request = new MemberRequest(getActivity());
            memberListCallback.startProgressDialog();
            request.list(memberListCallback);
        } else {
            memberListCallback.showAlertBox();
        }

        // The listener is set in every mode, but onLoadMore rechecks online and pagination, so it
        // does nothing outside paged mode.
        pageAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (ClubAppApplication.getInstance().isOnline() && AppConfig.ENABLE_PAGINATION == AppConfig.Type.TRUE) {
                    // A null row marks the pending page at the end of the list, and onDataReady
                    // removes it when the page comes back. Example: after the first page, one
                    // load-more sets pageOffset to 20 and requests "20"; a second requests "40".
                    members.add(null);
                    pageAdapter.notifyItemInserted(members.size() - 1);
                    pageOffset = pageOffset + 20;
                    MemberRequest request = new MemberRequest(getActivity());
                    request.getMemberList(String.valueOf(pageOffset), memberListCallback);
                }
            }
        });

        // Without this, onCreateOptionsMenu is not called for this fragment and the search item
        // never appears.
        setHasOptionsMenu(true);
        return view;
    }

    private String getEmptyStringForNulls(String value) {
        if (value == null) {
            return "";
        } else {
            return value;
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filters the full received list, not the rows shown, so deleting characters from the
        // query widens the result again.
        final List<Member> filteredModelList = filter(members, filterMembers, query);
        Log.d("originalsize {0}", String.valueOf(members.size()));
        Log.d("filtersize {0}", String.valueOf(filteredModelList.size()));
        // Only the plain adapter is updated; updateMembers swaps its list reference for this new
        // list.
        adapter.updateMembers(filteredModelList);

        // true marks the text change as handled.
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // false lets the SearchView carry out its default submit action; filtering has already
        // happened as the text changed.
        return false;
    }

    /**
     * Case-insensitive substring match on the member name. An empty query keeps every entry of
     * sourceMembers.
     */
    private List<Member> filter(List<Member> members, List<Member> sourceMembers, String query) {
        // Both sides are lowercased, so the query "GRAND" matches the name "Grand Hall", because
        // "grand hall" contains "grand".
        query = query.toLowerCase();
        final List<Member> filteredModelList = new ArrayList<>();
        for (Member model : sourceMembers) {
            // A member with a null name would throw here.
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }


}

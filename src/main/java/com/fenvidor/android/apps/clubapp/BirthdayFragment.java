/*
 * Shows birthdays in three sections (last week, next week, today) in a RecyclerView. onCreateView
 * picks where the data comes from. When online, it reuses the cached BirthdayModel if the stored
 * cache date equals the current date; otherwise it sends a BirthdayRequest whose callback stores
 * the result under today's date and then binds it. When offline, it uses a cached model of any
 * date, or shows the callback's alert box if nothing is cached. Every path ends in
 * bindBirthdayDetails, so recyclerview must be assigned before any of these branches run.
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
import com.fenvidor.android.apps.clubapp.model.BirthDay;
import com.fenvidor.android.apps.clubapp.model.BirthdayModel;
import com.fenvidor.android.apps.clubapp.model.Item;
import com.fenvidor.android.apps.clubapp.requests.BirthdayRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class BirthdayFragment extends Fragment {
    private RecyclerView recyclerview;

    /**
     * The callback is built with this fragment and runs only on the network branch of
     * onCreateView. Writing the model with today's date lets the next view creation on the same
     * day take the cache branch instead of requesting again.
     */
    private BaseCallBack<BirthdayModel> birthdayModelBaseCallBack = new BaseCallBack<BirthdayModel>(this)
    {
        @Override
        public void onDataReady(BirthdayModel birthdayModel)
        {
            // Cache today's result before showing it
            UserUtil.storeBirthdayDetails(getContext(),UserUtil.getCurrentDate(), birthdayModel);
            bindBirthdayDetails(birthdayModel);
        }
    };

    /**
     * Turns the model into the flat Item list for an ExpandableListAdapter in BIRTHDAY mode. A
     * null section list gives one "No Birthday" placeholder child, but an empty non-null list
     * gives no children at all. For example, past = 2 people, future = null and present = 1 person
     * gives four rows in data: LAST WEEK holding 2 hidden children, NEXT WEEK holding the 1 hidden
     * placeholder, TODAY, and one CHILD row.
     */
    private void bindBirthdayDetails(BirthdayModel birthdayModel)
    {
        ArrayList<BirthDay> pastBirthdayList = birthdayModel.getPast_bday();
        ArrayList<BirthDay> futureBirthdayList = birthdayModel.getFuture_bday();
        ArrayList<BirthDay> presentBirthdayList = birthdayModel.getPresent_bday();

        // The layout manager is set on each bind, so the cache path and the callback path both get
        // a working list.
        recyclerview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        List<Item> data = new ArrayList<>();
        // A HEADER row heads each section and a CHILD row is a person. Past and next-week people
        // go into their header's invisibleChildren, not into data.
        Item pastbItem = new Item(ExpandableListAdapter.HEADER, "LAST WEEK", "", "","","", "", "", "");
        pastbItem.invisibleChildren = new ArrayList<>();
        if (pastBirthdayList != null) {
            for (BirthDay b : pastBirthdayList) {
                pastbItem.invisibleChildren.add(new Item(ExpandableListAdapter.CHILD, b.getName(),b.getMobile(), b.getPhoto(), "",b.getDob(), "", "", ""));
            }
        } else {
            pastbItem.invisibleChildren.add(new Item(ExpandableListAdapter.CHILD, "No Birthday","", "", "","", "", "", ""));
        }

        data.add(pastbItem);

        Item futurebItem = new Item(ExpandableListAdapter.HEADER, "NEXT WEEK", "", "","","", "", "", "");
        futurebItem.invisibleChildren = new ArrayList<>();
        if (futureBirthdayList != null) {
            for (BirthDay b : futureBirthdayList) {
                futurebItem.invisibleChildren.add(new Item(ExpandableListAdapter.CHILD, b.getName(), b.getMobile(),b.getPhoto(), "",b.getDob(), "", "", ""));
            }
        } else {
            futurebItem.invisibleChildren.add(new Item(ExpandableListAdapter.CHILD, "No Birthday", "", "","","", "", "", ""));
        }

        data.add(futurebItem);

        Item todaysbItem = new Item(ExpandableListAdapter.HEADER, "TODAY", "", "","","", "", "", "");
        // The TODAY header goes into data before its people, and they are added as rows of data
        // themselves. Reassigning todaysbItem afterwards does not change the header already in the
        // list.
        data.add(todaysbItem);
        if (presentBirthdayList != null) {
            for (BirthDay b : presentBirthdayList) {
                todaysbItem = new Item(ExpandableListAdapter.CHILD, b.getName(), b.getMobile(),b.getPhoto(), "",b.getDob(), "", "", "");
                data.add(todaysbItem);
            }
        } else {
            todaysbItem = new Item(ExpandableListAdapter.CHILD, "No BirthDay","", "", "", "","","","");
            data.add(todaysbItem);
        }

        recyclerview.setAdapter(new ExpandableListAdapter(getActivity(), data, ExpandableListAdapter.Mode.BIRTHDAY));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bday_anniversaries_fragment, container,
                false);
        recyclerview = (RecyclerView) view.findViewById(R.id.birthdayRV);
        if(ClubAppApplication.getInstance().isOnline())
        {
            // Online, a cache is used only if its date string matches today's; an older cache is
            // ignored and refetched.
            if((!Strings.isNullOrEmpty(UserUtil.getCelebrationBirthdayCacheDate(getContext()))) && UserUtil.getCurrentDate().equals(UserUtil.getCelebrationBirthdayCacheDate(getContext())))
            {
                BirthdayModel birthdayModel = UserUtil.getBirthdayDetails(getContext());
                bindBirthdayDetails(birthdayModel);
            }
            else
            {
                BirthdayRequest brequest = new BirthdayRequest();
                brequest.get(birthdayModelBaseCallBack);
            }

        }
        else
        {
            // Offline, any cached model is shown, however old, because there is no way to refresh
            // it.
            if(!Strings.isNullOrEmpty(UserUtil.getCelebrationBirthdayCacheDate(getContext())))
            {
                BirthdayModel birthdayModel = UserUtil.getBirthdayDetails(getContext());
                bindBirthdayDetails(birthdayModel);
            }
            else
            {
                // Offline with no cache date stored, there is nothing to show.
                birthdayModelBaseCallBack.showAlertBox();
            }
        }

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Logs this screen under the name "BirthDay" each time the fragment resumes.
        ClubAppApplication.getInstance().trackScreenView("BirthDay");
    }

}

/*
 * Lists board members in a RecyclerView, each as a head row with its subcommittee members kept as
 * hidden sub-rows. From the options menu it also offers an SMS/mail popup over the loaded list.
 * onCreateView either shows the callback's alert, when offline with no stored offline-access
 * value, or starts a progress dialog and sends a BodRequest. The callback copies each returned
 * member into a new type-0 head BodModel with type-1 children and hands them to BodRvAdapter.
 * bodCommitteList starts empty and is replaced only by a non-empty result; it is the list the menu
 * popup receives.
 */
package com.fenvidor.android.apps.clubapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.fenvidor.android.apps.clubapp.requests.BodRequest;
import com.fenvidor.android.apps.clubapp.util.PopUpHandler;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class BodListFragment extends Fragment {
    private RecyclerView recyclerView;
    public static final String TAG = BodListFragment.class.getSimpleName();

    /**
     * Takes no arguments; the fragment loads its own data in onCreateView.
     */
    public static BodListFragment newInstance() {
        BodListFragment fragment = new BodListFragment();
        return fragment;
    }

    /**
     * Holds the last non-empty list from the request. Until one arrives, the SMS/mail popup gets
     * an empty list.
     */
    public List<BodModel> bodCommitteList=new ArrayList<>();
    private final BaseCallBack<List<BodModel>> bodListCallback = new BaseCallBack<List<BodModel>>(this) {

        @Override
        public void onDataReady(List<BodModel> bodList) {
            // An empty result leaves bodCommitteList and the adapter untouched and only shows a
            // warning dialog.
            if(bodList.size() > 0)
            {
                bodCommitteList = bodList;
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

                List<BodModel> data = new ArrayList<>();

                for (BodModel b : bodList) {
                    // Builds a fresh head row of type 0 from the member's fields one by one. The
                    // subcommittee list is not carried over; it is rebuilt below as
                    // invisibleMembers.
                    BodModel headBod = new BodModel.Builder()
                            .withType(0)
                            .withMemberName(b.getMemberName())
                            .withMid(b.getMId())
                            .withPost(b.getPost())
                            .withMemberType(b.getMemberType())
                            .withDob(b.getDob())
                            .withBusiness(b.getBusiness())
                            .withMobile(b.getMobile())
                            .withEmail(b.getEmail())
                            .withFaceBook(b.getFaceBook())
                            .withTwitter(b.getTwitter())
                            .withBloodGroup(b.getBloodGroup())
                            .withBbmPin(b.getBbmPin())
                            .withDom(b.getDom())
                            .withResAdd1(b.getResAdd1())
                            .withResAdd2(b.getResAdd2())
                            .withResAdd3(b.getResAdd3())
                            .withResCity(b.getResCity())
                            .withResZip(b.getResZip())
                            .withResPhone(b.getResPhone())
                            .withOffAdd1(b.getOffAdd1())
                            .withOffAdd2(b.getOffAdd2())
                            .withOffAdd3(b.getOffAdd3())
                            .withOffCity(b.getOffCity())
                            .withOffZip(b.getOffZip())
                            .withOffPhone(b.getOffPhone())
                            .withPhoto(b.getPhoto())
                            .withWebSite(b.getWebSite())
                            .withProfessionalCategory(b.getProfessionalCategory())
                            .withHobbies(b.getHobbies())
                            .withBusinessDetails(b.getBusinessDetails())
                            .withFathersName(b.getFathersName())
                            .withMemberVat(b.getMemberVat())
                            .withMemberTin(b.getMemberTin())
                            .build();
                    headBod.invisibleMembers = new ArrayList<>();
                    // Each subcommittee member becomes a type-1 row holding only id, name and
                    // photo. For example, a member with 3 subcommittee members gets 3 hidden
                    // children. A member with none gets one "No Subcommittee" placeholder with an
                    // empty id and photo.
                    if (b.getSubCommitteMember().size() != 0) {
                        for (BodModel sub : b.getSubCommitteMember()) {
                            headBod.invisibleMembers.add(new BodModel.Builder().withType(1)
                                    .withMid(sub.getMId())
                                    .withMemberName(sub.getMemberName())
                                    .withPhoto(sub.getPhoto())
                                    .build());
                        }
                    } else {
                        headBod.invisibleMembers.add(new BodModel.Builder().withType(1)
                                .withMid("")
                                .withMemberName("No Subcommittee")
                                .withPhoto("")
                                .build());
                    }
                    data.add(headBod);
                }
                // The adapter gets the rebuilt head rows, not the raw bodList that was stored in
                // bodCommitteList.
                recyclerView.setAdapter(new BodRvAdapter(getActivity(), data));
            }  else {

                new SweetAlertDialog(getContext(),SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("Oops...")
                        .setContentText("BOD Not Found !!!")
                        .show();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment's onPrepareOptionsMenu and onOptionsItemSelected would not be
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ClubAppApplication.getInstance().trackScreenView("BOD");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean sup;
        int id = item.getItemId();

        if (id == R.id.action_sms_mail) {
            // The menu item's view is looked up in the activity because the action bar belongs to
            // the activity, not to this fragment's layout. It is used as the anchor for the popup.
            View view = getActivity().findViewById(R.id.action_sms_mail);
            PopUpHandler.showMessagePopup(view, getActivity(),bodCommitteList);
            sup=true;
        }
        else
            sup = super.onOptionsItemSelected(item);
        return sup;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Makes the SMS/mail action visible each time the menu is prepared while this fragment is
        // shown.
        menu.findItem(R.id.action_sms_mail).setVisible(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bod_list,container,false);


        recyclerView = (RecyclerView) view.findViewById(R.id.list);

        // Turns a null offline-access value into "" so the trim() below cannot fail.
        String loginResponse=getEmptyStringForNulls(UserUtil.getOfflineAccess(getContext()));

        // The alert shows only when offline and no offline-access value is stored. Offline with a
        // stored value still goes on to make the request.
        if(!ClubAppApplication.getInstance().isOnline() && loginResponse.trim().isEmpty())
        {
            bodListCallback.showAlertBox();
        }
        else
        {
            final BodRequest request = new BodRequest(getContext());
            // The progress dialog is started before the request is sent, so it is already showing
            // when the callback runs.
            bodListCallback.startProgressDialog();
            request.list(bodListCallback);
        }
        return view;
    }

    /**
     * Returns "" for null and the string itself otherwise.
     */
    private String getEmptyStringForNulls(String str)
    {
        return (str==null)?"":str;
    }
}

/*
 * Carries the server's offline payload as six lists. The getters return the stored lists
 * themselves.
 */
package com.fenvidor.android.apps.clubapp.model;

import java.util.List;

/**
 * The six tables of the offline copy, as the server sends them.
 */
public class Offline {

    private List<Member> membersTable;
    private List<Spouse> spouseTable;
    private List<Children> childrenTable;
    private List<AdvertisementDetails> advertisementTable;
    /**
     * Board and committee rows share BodModel, so only the table they arrived in tells them apart.
     */
    private List<BodModel> bodTable;
    private List<BodModel> committeeTable;

    public List<Member> getMembersTable() {
        return membersTable;
    }

    public List<Spouse> getSpouseTable() {
        return spouseTable;
    }

    public List<Children> getChildrenTable() {
        return childrenTable;
    }

    public List<AdvertisementDetails> getAdvertisementTable() {
        return advertisementTable;
    }

    public List<BodModel> getBodTable() {
        return bodTable;
    }

    public List<BodModel> getCommitteeTable() {
        return committeeTable;
    }
}

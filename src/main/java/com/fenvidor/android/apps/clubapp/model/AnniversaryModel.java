package com.fenvidor.android.apps.clubapp.model;

import java.util.ArrayList;

/**
 * Anniversaries of the last seven days, the next seven days and today; an empty list reads null.
 */
public class AnniversaryModel {

    private ArrayList<Anniversary> past_aday;
    private ArrayList<Anniversary> future_aday;
    private ArrayList<Anniversary> present_aday;

    public ArrayList<Anniversary> getPast_aday() {
        return past_aday;
    }

    public ArrayList<Anniversary> getFuture_aday() {
        return future_aday;
    }

    public ArrayList<Anniversary> getPresent_aday() {
        return present_aday;
    }
}

package com.fenvidor.android.apps.clubapp.model;

import java.util.ArrayList;

/**
 * Birthdays of the last seven days, the next seven days and today. A list with nobody in it is
 * left out by the server, so it reads null.
 */
public class BirthdayModel {

    private ArrayList<BirthDay> past_bday;
    private ArrayList<BirthDay> future_bday;
    private ArrayList<BirthDay> present_bday;

    public ArrayList<BirthDay> getPast_bday() {
        return past_bday;
    }

    public ArrayList<BirthDay> getFuture_bday() {
        return future_bday;
    }

    public ArrayList<BirthDay> getPresent_bday() {
        return present_bday;
    }
}

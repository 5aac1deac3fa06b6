/*
 * Groups trainer entries into three lists named zone, national and key, each replaced and read as
 * a whole through its setter and getter. The lists are stored and returned as the same objects
 * without copying or null checks, so an unset list reads null.
 */
package com.fenvidor.android.apps.clubapp.model;

import java.util.ArrayList;

public class Trainer {

    private ArrayList<TrainerModel> zone;
    private ArrayList<TrainerModel> national;
    private ArrayList<TrainerModel> key;

    public ArrayList<TrainerModel> getZone() {
        return zone;
    }

    public void setZone(ArrayList<TrainerModel> zone) {
        this.zone = zone;
    }

    public ArrayList<TrainerModel> getNational() {
        return national;
    }

    public void setNational(ArrayList<TrainerModel> national) {
        this.national = national;
    }

    public ArrayList<TrainerModel> getKey() {
        return key;
    }

    public void setKey(ArrayList<TrainerModel> key) {
        this.key = key;
    }
}

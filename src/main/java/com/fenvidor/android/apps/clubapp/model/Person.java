package com.fenvidor.android.apps.clubapp.model;

/**
 * A past leader: name, title with year, and a drawable resource id for the picture.
 */
public class Person {

    private String name;
    private String year;
    private int photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }
}

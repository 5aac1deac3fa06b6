package com.fenvidor.android.apps.clubapp;

public class Constants {

    /** Who logged in; stored in lower case and matched by name. */
    public enum MemberType {
        MEMBER, SPOUSE
    }
}

package com.fenvidor.android.apps.clubapp;

/**
 * Build-time switches of the app.
 */
public class AppConfig {

    public enum Type {
        TRUE, FALSE
    }

    /** Members are loaded a page at a time while online. */
    public static final Type ENABLE_PAGINATION = Type.TRUE;

    /** A successful log-in offers the offline download before the main screen. */
    public static final Type ENABLE_LOGIN_OFFLINE = Type.TRUE;
}

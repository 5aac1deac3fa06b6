package com.fenvidor.android.apps.clubapp;

/**
 * Told when the list has been scrolled near its end and the next page is wanted.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}

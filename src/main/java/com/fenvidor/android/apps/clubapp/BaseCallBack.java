package com.fenvidor.android.apps.clubapp;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * What a request or a DAO hands its result to, on the main thread. The screen that made it is kept
 * so that the alert and the progress dialog can be shown on it; callbacks are made in field
 * initializers, so the screen is only asked for its context when one is shown.
 */
public abstract class BaseCallBack<T> {

    private Activity activity;
    private Fragment fragment;
    private SweetAlertDialog progressDialog;

    public BaseCallBack() {
    }

    public BaseCallBack(Activity activity) {
        this.activity = activity;
    }

    public BaseCallBack(Fragment fragment) {
        this.fragment = fragment;
    }

    public abstract void onDataReady(T data);

    private Context getContext() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    /**
     * The no-connection alert.
     */
    public void showAlertBox() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("No Internet Connection")
                .setContentText("Please check your internet connection and try again.")
                .show();
    }

    public void startProgressDialog() {
        Context context = getContext();
        if (context == null || progressDialog != null) {
            return;
        }
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE).setTitleText("Loading");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismissWithAnimation();
            progressDialog = null;
        }
    }
}

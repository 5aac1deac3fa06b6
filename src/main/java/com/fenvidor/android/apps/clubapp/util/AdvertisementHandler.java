/*
 * Shows rotating advertisement images. The advertisement data is kept as JSON in shared
 * preferences, and two loops pick random entries from it to display. fullPageAdvertisement filters
 * full-page ads by screen and shows them in a full-screen dialog, while shuffleAdvertisement fills
 * the adView image of the host activity. Each loop runs on its own background thread that sleeps
 * and then posts the image swap to mHandler, so view work happens on the thread that created this
 * object. Both loops share the running flag, which stopAdvertisement sets; online the image comes
 * from its URL, offline from an install-directory file named by its blob field.
 */
package com.fenvidor.android.apps.clubapp.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.model.AdvertisementDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdvertisementHandler {

    /**
     * Bound to the Looper of the thread that constructs this object, so construction must happen
     * on a thread with a Looper, normally the UI thread; every image swap is posted here.
     */
    final Handler mHandler = new Handler();
    List<AdvertisementDetails> adDetailList;
    List<AdvertisementDetails> fullAdDetailList;
    /**
     * Full-page ads matching the requested screen; fullPageAdvertisement appends to it, and its
     * timer posts and click listeners read from it.
     */
    List<AdvertisementDetails> AdList = new ArrayList<>();
    private ProgressBar progressBar;
    /**
     * Shared stop flag for both loops; each loop reads it only after waking, so a change takes
     * effect within one sleep period.
     */
    private Boolean running = true;
    private Activity activity;
    private Fragment fragment;


    /**
     * Only one of activity and fragment is set by each constructor; getActivity prefers the
     * activity.
     */
    public AdvertisementHandler(Activity activity) {
        this.activity = activity;
    }

    public AdvertisementHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Serializes the whole advertisement with Gson under the key advertisement; commit writes
     * synchronously, so a following getAdvertisement call sees the new value.
     */
    public static void storeAdvertisement(Activity activity, Advertisement advertisement) {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("advertisement", new Gson().toJson(advertisement));
        editor.commit();

    }

    /**
     * With no stored value Gson parses null and returns null, so both display methods need
     * storeAdvertisement to have run first.
     */
    public static Advertisement getAdvertisement(Activity activity) {
        SharedPreferences sharedpreferences = activity.getSharedPreferences("ClubappSharedPreference", Context.MODE_PRIVATE);
        String adInfo = sharedpreferences.getString("advertisement", null);
        Advertisement advertisement = new Gson().fromJson(adInfo, Advertisement.class);
        return advertisement;
    }

    /**
     * Keeps the full-page ads whose screen matches the caller: home picks ads with screen Home,
     * event picks Events, any other name picks none. With at least one match it shows a
     * full-screen dialog and starts a thread that shows a random match every 3 seconds; with no
     * match nothing is shown.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void fullPageAdvertisement(final String activityname) {
        Advertisement advertisment = getAdvertisement(getActivity());
        fullAdDetailList = advertisment.getAd_fullpage();
        Log.d("FullAdCount", String.valueOf(fullAdDetailList));
        if (fullAdDetailList.size() > 0) {
            for (AdvertisementDetails ad : fullAdDetailList) {
                if ("home".equals(activityname) && ad.getAd_screen().equals("Home")) {
                    AdList.add(ad);
                } else if ("event".equals(activityname) && ad.getAd_screen().equals("Events")) {
                    AdList.add(ad);
                }
            }
            if (AdList.size() > 0) {
                final Dialog fullAdDialog = new Dialog(getActivity(), android.R.style.Theme_Light_NoTitleBar_Fullscreen);
                fullAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                fullAdDialog.setContentView(R.layout.full_image_layout);
                ImageView adClose = (ImageView) fullAdDialog.findViewById(R.id.ad_close);
                // Cancelling the dialog also ends the rotation thread at its next wake-up, through
                // the isShowing check.
                adClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fullAdDialog.cancel();
                    }
                });
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A cleared running flag or the closed dialog ends this loop. An
                        // interrupt during sleep is caught below and the loop goes on.
                        while (running) {
                            try {
                                Thread.sleep(3000);
                                // The dialog is shown right after the thread starts, well before
                                // this first check 3 seconds later, so the loop only stops here
                                // once the user has closed it.
                                if (!fullAdDialog.isShowing()) {
                                    break;
                                }
                                mHandler.post(new Runnable() {
                                    @Override
                                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                                    public void run() {


                                        Random random = new Random();
                                        // Example: with three matches the index is 0, 1 or 2,
                                        // drawn again on each post, so the same ad can repeat.
                                        final int randomIndex = random.nextInt(AdList.size());
                                        ImageView imageView = (ImageView) fullAdDialog.findViewById(R.id.fullImageview);
                                        // Kept in the field so the Glide listener below can hide
                                        // it when loading ends.
                                        progressBar = (ProgressBar) fullAdDialog.findViewById(R.id.progressBar);
                                        // A fragment host can return null once detached, and a
                                        // finishing activity must not be handed to Glide, so the
                                        // swap is skipped in both cases.
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            // load image
                                            if (ClubAppApplication.getInstance().isOnline()) {
                                                progressBar.setVisibility(View.VISIBLE);
                                                // Loads the image URL, caching the source on disk;
                                                // the listener hides the progress bar on success or
                                                // failure and returns false so Glide still sets the
                                                // image or the error drawable.
                                                Glide.with(getActivity()).load(AdList.get(randomIndex).getImage()).error(R.drawable.your_ad_here).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener<String, GlideDrawable>() {
                                                    @Override
                                                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                                        progressBar.setVisibility(View.GONE);
                                                        return false;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                                        progressBar.setVisibility(View.GONE);
                                                        return false;
                                                    }
                                                }).into(imageView);
                                            } else {
                                                if (AdList.size() > 0) {
                                                    // Offline with no blob name, the default drawable is
                                                    // shown instead of a file.
                                                    if (getEmptyStringForNulls(AdList.get(randomIndex).getBlobImage()).isEmpty()) {
                                                        progressBar.setVisibility(View.GONE);
                                                        imageView.setImageResource(R.drawable.your_ad_here);  // Set default Image
                                                    } else {
                                                        progressBar.setVisibility(View.GONE);
                                                        // The local file sits in the install directory under
                                                        // the blob name; blob ad1.png gives the install
                                                        // directory path plus /ad1.png.
                                                        File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(getActivity()) + "/" + AdList.get(randomIndex).getBlobImage());
                                                        try {
                                                            Glide.with(getActivity()).load(Uri.fromFile(imgFile)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.your_ad_here).placeholder(R.drawable.your_ad_here).into(imageView);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }

                                            imageView.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // randomIndex is captured per post, so the click
                                                    // opens the ad currently shown.
                                                    PopUpHandler.showAdvertisementPopup(v, fullAdDialog.getContext(), AdList.get(randomIndex));
                                                }
                                            });
                                        }
                                    }
                                });
                            } catch (Exception e) {
                            }
                        }
                    }
                });
                thread.start();
                fullAdDialog.show();
            }
        }
    }

    /**
     * Rotates the banner ads from ad_details in the host's adView every 5 seconds, falling back to
     * the balloon drawable when a load fails or no offline file is named. There is no dialog to
     * watch, so only the running flag ends this loop; an empty list starts no thread.
     */
    public void shuffleAdvertisement() {
        Advertisement advertisment = getAdvertisement(getActivity());
        adDetailList = advertisment.getAd_details();

        if (adDetailList.size() > 0) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (running) {
                        // Any exception, including an interrupt during sleep, is swallowed and the
                        // loop carries on.
                        try {
                            Thread.sleep(5000);
                            mHandler.post(new Runnable() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                                public void run() {
                                    Random random = new Random();
                                    final int randomIndex = random.nextInt(adDetailList.size());
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        // Looked up on each post, so the adView must exist in the
                                        // host activity's current layout.
                                        ImageView imageView = (ImageView) getActivity().findViewById(R.id.adView);
                                        // load image
                                        if (ClubAppApplication.getInstance().isOnline()) {
                                            Glide.with(getActivity()).load(adDetailList.get(randomIndex).getImage()).error(R.drawable.happy_birthday_balloon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
                                        } else {
                                            if (getEmptyStringForNulls(adDetailList.get(randomIndex).getBlobImage()).isEmpty()) {
                                                imageView.setImageResource(R.drawable.happy_birthday_balloon);  // Set default Image
                                            } else {
                                                File imgFile = new File(ClubAppApplication.getInstance().getInstallDirectoryPath(getActivity()) + "/" + adDetailList.get(randomIndex).getBlobImage());
                                                try {
                                                    Glide.with(getActivity()).load(Uri.fromFile(imgFile)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.happy_birthday_balloon).placeholder(R.drawable.happy_birthday_balloon).into(imageView);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        // The popup gets the host activity as its context here,
                                        // whereas full-page ads use the dialog's context.
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                PopUpHandler.showAdvertisementPopup(v, getActivity(), adDetailList.get(randomIndex));
                                            }
                                        });
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    }
                }
            });
            thread.start();
        }
    }

    /**
     * Lets a missing blob name take the same path as an empty one.
     */
    private String getEmptyStringForNulls(String s) {
        return s == null ? "" : s;
    }

    /**
     * Passing false ends both loops after their current sleep; passing true leaves them running
     * but does not restart a loop that has already ended.
     */
    public void stopAdvertisement(Boolean keepRunning) {
        running = keepRunning;

    }

    /**
     * Throws only when neither host was set; for a fragment the result can be null, which the
     * posted runnables check.
     */
    private Activity getActivity() {
        if (activity != null) {
            return activity;
        } else if (this.fragment != null) {
            return fragment.getActivity();
        } else {
            throw new RuntimeException("Neither Activity nor fragment is set");
        }
    }

}

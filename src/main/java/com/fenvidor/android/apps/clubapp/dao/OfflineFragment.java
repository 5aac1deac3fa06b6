/*
 * Asks the user whether to download the club's offline data and, on Yes while online, requests it
 * through OfflineDataRequest; the callback passes the result to downloadData. downloadData shows a
 * horizontal progress dialog, counts the rows that carry images, and starts one AsyncTask per
 * table. The member, spouse, child and ad tasks fetch each row's image through downloadImage into
 * an app-private directory, put the file name on the row, and then replace that table's rows
 * through its DAO. Board and committee rows are replaced directly, and the committee task's
 * completion closes the dialog, records offline access and the sync time, and opens MainActivity
 * when the flow began from login. The fields count, totalImages, screenName and progressDialog are
 * shared by all of these steps.
 */
package com.fenvidor.android.apps.clubapp.dao;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.fenvidor.android.apps.clubapp.MainActivity;
import com.fenvidor.android.apps.clubapp.model.Advertisement;
import com.fenvidor.android.apps.clubapp.model.AdvertisementDetails;
import com.fenvidor.android.apps.clubapp.model.BodModel;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.fenvidor.android.apps.clubapp.model.Member;
import com.fenvidor.android.apps.clubapp.model.Offline;
import com.fenvidor.android.apps.clubapp.model.Spouse;
import com.fenvidor.android.apps.clubapp.requests.OfflineDataRequest;
import com.fenvidor.android.apps.clubapp.util.UserUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The "screen" argument sets the navigation after No, turns progress broadcasts on or off, and
 * decides whether MainActivity opens at the end.
 */
public class OfflineFragment extends DialogFragment {
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity becomes the Context for the dialogs, DAOs, toasts and intents used
        // by the background tasks, so none of them can run before attach.
        context = activity;

    }

    Context context;
    ProgressDialog progressDialog;
    /**
     * Counts the images attempted so far across all four image tables; with totalImages it gives
     * the percentage that is shown.
     */
    int count;
    /**
     * Passed to getDir, so the images go into an app-private directory derived from this name.
     */
    private String directoryName = "clubapp";
    File myInternalFile;
    /**
     * Read from the "screen" argument in onCreateDialog; both background actions in showDialog
     * change it to "home", which turns on progress broadcasts and keeps the final login jump to
     * MainActivity from happening.
     */
    String screenName;
    int totalImages;
    long total = 0;

    /**
     * Receives the Offline response from OfflineDataRequest and starts the download-and-store flow
     * on it.
     */
    private BaseCallBack<Offline> offlineCallBack = new BaseCallBack<Offline>(this) {
        @Override
        public void onDataReady(Offline offline) {
            Log.d("res","res");
            downloadData(offline);
        }
    };


    public void downloadData(Offline data) {
        // The outer task only fans the work out: its background step computes totalImages and
        // starts the per-table tasks, so the real work and the end of the sync happen inside those
        // tasks.
        AsyncTask<Offline, Void, Void> writeDataToSqlite = new AsyncTask<Offline, Void, Void>() {


            @Override
            protected void onPreExecute() {
                // The dialog has to exist before any per-table task runs, because
                // storeMemberDetails and downloadImage both use progressDialog.
                showDialog();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Offline... params) {
                // Only these four tables carry images, so only they count toward progress; board
                // and committee rows are written without downloads. Example: 40 members, 30
                // spouses, 10 ads and 20 children give 100. An absent (null) table counts 0.
                totalImages = getSizeForNulls(params[0].getMembersTable()) + getSizeForNulls(params[0].getSpouseTable()) + getSizeForNulls(params[0].getAdvertisementTable()) + getSizeForNulls(params[0].getChildrenTable());
                // Each table is stored only when present, so a table missing from the response
                // keeps its old rows, because its DAO is never called.
                if (params[0].getMembersTable() != null) {
                    storeMemberDetails(params[0].getMembersTable());
                }
                if (params[0].getSpouseTable() != null) {
                    storeSpouseDetails(params[0].getSpouseTable());
                }
                if (params[0].getChildrenTable() != null) {
                    storeChildrenDetails(params[0].getChildrenTable());
                }
                if (params[0].getAdvertisementTable() != null) {
                    storeAdvertismentDetails(params[0].getAdvertisementTable());
                }
                if (params[0].getBodTable() != null) {
                    storeBodDetails(params[0].getBodTable());
                }
                if (params[0].getCommitteeTable() != null) {
                    storeCommitteeDetails(params[0].getCommitteeTable());
                }
                return null;
            }

            protected void onProgressUpdate(String... progress) {
                progressDialog.setProgress(Integer.parseInt(progress[0]));
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        };
        writeDataToSqlite.execute(data);

    }

    /**
     * Downloads every member's image, then on the main thread clears the member table and saves
     * the list; the rows now carry the image file names set by convertMemberImageBitMap.
     */
    public void storeMemberDetails(List<Member> memberData) {
        AsyncTask<List<Member>, Void, Void> memberAsyncTask = new AsyncTask<List<Member>, Void, Void>() {

            @Override
            protected void onPreExecute() {
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<Member>... params) {
                Log.d("res","res");
                try {
                    for (List<Member> member : params) {
                        for (Member mem : member) {
                            String imgUrl = mem.getImage();
                            Log.d("imgUrl", imgUrl);
                            convertMemberImageBitMap(mem);
                        }
                    }
                } catch (Exception e) {
                    Log.d("res", e.getMessage());
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs after the downloads; deleteAll comes before save so the stored members are
                // replaced rather than appended to.
                MemberDao memberDao = new MemberDao(context);
                memberDao.deleteAll();
                memberDao.save(memberData);
            }
        };
        memberAsyncTask.execute(memberData);

    }

    public void storeSpouseDetails(List<Spouse> spouseData) {
        AsyncTask<List<Spouse>, Void, Void> spouseAsyncTask = new AsyncTask<List<Spouse>, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<Spouse>... params) {
                Log.d("res","res");
                try{
                for (List<Spouse> spouse : params) {
                    for (Spouse s : spouse) {
                        String imgUrl = s.getPhoto();
                        Log.d("spouseImgUrl", imgUrl);
                        // Any exception in a row stops the loop for the rest of the spouses, and
                        // the save below still runs for all of them.
                        convertSpouseImageBitMap(s);
                    }
                }}catch (Exception e){
                    Log.d("res",e.getMessage());
                }
                return null;

            }
            @Override
            protected void onPostExecute(Void aVoid) {
                // The spouse rows are replaced the same way as members, with photo names already
                // set on each Spouse by the loop above.
                SpouseDao spouseDao = new SpouseDao(context);
                spouseDao.deleteAll();
                spouseDao.save(spouseData);
            }
        };
        spouseAsyncTask.execute(spouseData);
    }

    public void storeChildrenDetails(List<Children> childData) {
        AsyncTask<List<Children>, Void, Void> childAsyncTask = new AsyncTask<List<Children>, Void, Void>() {

            @Override
            protected void onPreExecute() {

                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<Children>... params) {
                Log.d("res","res");
                try{
                for (List<Children> child : params) {
                    for (Children c : child) {
                        String imgUrl = c.getImage();
                        Log.d("childImgUrl", imgUrl);
                        convertChildrenImageBitMap(c);
                    }
                }}catch (Exception e){
                    Log.d("res",e.getMessage());
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs after the image loop and replaces the stored children with childData.
                ChildrenDao childrenDao = new ChildrenDao(context);
                childrenDao.deleteAll();
                childrenDao.save(childData);
            }
        };
        childAsyncTask.execute(childData);
    }

    /**
     * Downloads each ad's image, then replaces the stored advertisements on the main thread.
     */
    public void storeAdvertismentDetails(List<AdvertisementDetails> adData) {
        AsyncTask<List<AdvertisementDetails>, Void, Void> adAsyncTask = new AsyncTask<List<AdvertisementDetails>, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<AdvertisementDetails>... params) {
                Log.d("res","res");
                try{
                for (List<AdvertisementDetails> ad : params) {
                    for (AdvertisementDetails a : ad) {
                        String imgUrl = a.getImage();
                        Log.d("adImgUrl", imgUrl);
                        convertAdImageBitMap(a);
                    }
                }   }catch (Exception e){
                    Log.d("res",e.getMessage());
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                AdvertisementDao adDao = new AdvertisementDao(context);
                adDao.deleteAll();
                // The advertisement DAO stores Advertisement wrappers, so all the details go into
                // one Advertisement with no full-page ad; the ArrayList copy gives the builder its
                // own list.
                List<Advertisement> adList = Lists.newArrayList();
                adList.add(new Advertisement(new Advertisement.Builder()
                        .withAdDetails(new ArrayList<>(adData)).withAdFullPage(null)));
                adDao.save(adList);
            }
        };
        adAsyncTask.execute(adData);
    }

    /**
     * Board rows have no images, so the delete and the save both run directly in the background
     * step.
     */
    public void storeBodDetails(List<BodModel> bodData) {
        AsyncTask<List<BodModel>, Void, Void> bodAsyncTask = new AsyncTask<List<BodModel>, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<BodModel>... params) {
                Log.d("res","res");
                try{
                    // Exceptions are only logged, so a failed board write does not reach the outer
                    // task or the committee task.
                    BodDao bodDao = new BodDao(context);
                    bodDao.deleteAll();
                    bodDao.save(bodData);
                } catch (Exception e){
                    Log.d("res", e.getMessage());
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        };
        bodAsyncTask.execute(bodData);
    }

    /**
     * Stores committee rows like the board rows, and its completion is where the sync is wrapped
     * up.
     */
    public void storeCommitteeDetails(List<BodModel> committeeData) {
        AsyncTask<List<BodModel>, Void, Void> committeeAsyncTask = new AsyncTask<List<BodModel>, Void, Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(List<BodModel>... params) {
                Log.d("res","res");
                try{
                    CommitteeDao committeeDao = new CommitteeDao(context);
                    committeeDao.deleteAll();
                    committeeDao.save(committeeData);
                } catch (Exception e){
                    Log.d("res", e.getMessage());
                }
                return null;

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Closes the progress dialog and then stores the offline-access flag and the
                // formatted sync time for later screens.
                hideDialog();
                UserUtil.putOfflineAccess(context);
                Toast.makeText(context, "All Data synced", Toast.LENGTH_LONG).show();
                // Uses the same format as the stored value; each of the two calls formats its own
                // new Date.
                Log.d("offline_current_date", DateFormat.getDateTimeInstance().format(new Date()));
                UserUtil.storeOfflineUpdateTime(context,DateFormat.getDateTimeInstance().format(new Date()));
                // Only a sync started from login moves on to MainActivity; after either background
                // action screenName is "home", which skips this step.
                if (screenName.equals("login")) {
                    Intent intentHome = new Intent();
                    intentHome.setClass(context, MainActivity.class);
                    intentHome.setAction(MainActivity.class.getName());
                    intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    context.startActivity(intentHome);
                }

            }
        };
        committeeAsyncTask.execute(committeeData);
    }

    /**
     * Blocking download of one image into the app-private directory. It returns imageName whether
     * or not the file was written; only the IllegalArgumentException for a name outside the
     * directory, or another unchecked exception, reaches the caller.
     */
    private String downloadImage(String url, String imageName) {
        // count goes up before the attempt, so a failed download still moves the bar. Example: the
        // 25th image with totalImages at 100 gives 25 * 100 / 100 = 25 percent.
        count++;
        // After the dialog is sent to the background, progress is also sent as a string extra on a
        // broadcast to MainActivity.offlineListener.
        if ("home".equals(this.screenName)) {
            Intent intent = new Intent(this.context
                    .getApplicationContext(),
                    MainActivity.offlineListener.class);
            intent.putExtra("progress",
                    String.valueOf((count * 100) / totalImages));
            this.context.getApplicationContext().sendBroadcast(intent);

        }
        progressDialog.setProgress((count * 100) / totalImages);
        ContextWrapper cw = new ContextWrapper(context);
        File directory = cw.getDir(directoryName, Context.MODE_PRIVATE);
        myInternalFile = new File(directory, imageName);
        // The canonical-path check rejects a name that resolves outside the directory, such as one
        // with ../ segments, before anything is fetched or written.
        if (!isInsideDirectory(directory, myInternalFile)) {
            throw new IllegalArgumentException("Invalid image name: " + imageName);
        }
        try {

            // get() blocks until Glide delivers the bitmap or fails, so this call has to stay off
            // the main thread; it runs inside the per-table doInBackground loops.
            Bitmap bitmapImage = Glide
                    .with(context)
                    .load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    }).into(-1, -1)
                    .get(); // Width and height
            FileOutputStream fos = new FileOutputStream(myInternalFile);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Re-encoded as JPEG at quality 100 into memory and then written to the file in one
            // go; the finally closes the stream even if the write throws.
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            try {
                fos.write(bytes.toByteArray());
            } finally {
                fos.close();
            }

        } catch (InterruptedException | ExecutionException | IOException | OutOfMemoryError e1) {
            e1.printStackTrace();
        }
        return imageName;
    }


    /**
     * Adding the separator makes a sibling directory whose name only starts with the same
     * characters fail the prefix test; an IOException while resolving either path counts as
     * outside.
     */
    private boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores the downloaded file name, not image bytes, as the member's blob; the URL comes from
     * getImage and the file name from getPhoto. An exception from downloadImage sets the blob to
     * an empty string and returns false, a result the callers ignore.
     */
    private Boolean convertMemberImageBitMap(Member member) {
        try {
            member.setBlobImage(downloadImage(member.getImage(), member.getPhoto()));
            return true;
        } catch (Exception e) {
            member.setBlobImage("");
            return false;
        }

    }

    /**
     * Unlike members, children and ads, the spouse URL comes from getPhoto and the file name from
     * getImage.
     */
    private Boolean convertSpouseImageBitMap(Spouse spouse) {
        try {
            spouse.setBlobImage(downloadImage(spouse.getPhoto(), spouse.getImage()));
            return true;
        } catch (Exception e) {
            spouse.setBlobImage("");
            return false;
        }
    }

    private Boolean convertChildrenImageBitMap(Children children) {
        try {
            // The URL comes from getImage and the file name from getPhoto, the same as for
            // members.
            children.setBlobImage(downloadImage(children.getImage(), children.getPhoto()));
            return true;
        } catch (Exception e) {
            children.setBlobImage("");
            return false;
        }
    }

    private Boolean convertAdImageBitMap(AdvertisementDetails ads) {
        try {
            // Same order as members: getImage is the URL and getPhoto the saved file name; on an
            // exception the blob becomes an empty string.
            ads.setBlobImage(downloadImage(ads.getImage(), ads.getPhoto()));
            return true;
        } catch (Exception e) {
            ads.setBlobImage("");
            return false;
        }
    }

    private int getSizeForNulls(List<?> table) {
        return table == null ? 0 : table.size();
    }

    private String getEmptyStringForNulls(String str) {
        if (str == null)
            return "";
        else
            return str;
    }

    /**
     * Encodes the bitmap as lossless PNG and returns it as Base64 text; the DEFAULT flag wraps the
     * output into lines.
     */
    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Builds a new horizontal progress dialog on each call. Touches outside it are ignored, so the
     * background button and the back-key cancel are the only ways out; both set screenName to
     * "home" and open MainActivity while the tasks keep running.
     */
    private void showDialog() {
        progressDialog = new ProgressDialog(context);

        progressDialog.setTitle("Downloading...");
        progressDialog.setMessage("Please Wait For Few Minutes...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgress(0);
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                "Download In Background", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        screenName = "home";
                        Toast.makeText(context, "download running in background", Toast.LENGTH_LONG).show();
                        Intent intentHome = new Intent();
                        intentHome.setClass(context, MainActivity.class);
                        intentHome.setAction(MainActivity.class.getName());
                        intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        context.startActivity(intentHome);
                    }
                });
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                screenName = "home";
                Toast.makeText(context, "download running in background", Toast.LENGTH_LONG).show();
                Intent intentHome = new Intent();
                intentHome.setClass(context, MainActivity.class);
                intentHome.setAction(MainActivity.class.getName());
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intentHome);
            }
        });

        progressDialog.show();
    }

    private void hideDialog() {
        // The dialog is dismissed only when it is showing, so one already closed by the background
        // button is not dismissed a second time.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // The arguments must contain a "screen" string; the button handlers and the later tasks
        // read it through screenName.
        screenName = getArguments().getString("screen");

        AlertDialog.Builder alert = new AlertDialog.Builder(
                getContext());
        alert.setTitle("Message");
        alert.setMessage("Do you want to download offline data?");
        alert.setCancelable(false);
        alert.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {
                        // When offline, the callback's alert is shown and no request is made.
                        if (ClubAppApplication.getInstance().isOnline()) {
                            OfflineDataRequest request = new OfflineDataRequest();
                            request.getOfflineData(offlineCallBack);
                        } else {
                            offlineCallBack.showAlertBox();
                        }
                    }
                });

        alert.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // From any screen except home, declining still sends the user to
                        // MainActivity; from home the dialog just closes, since it cannot be
                        // cancelled any other way.
                        if (!screenName.equals("home")) {
                            Intent homeScreen = new Intent(getActivity(), MainActivity.class);
                            startActivity(homeScreen);
                        }
                    }
                });
        AlertDialog dlg = alert.create();
        return dlg;
    }


}

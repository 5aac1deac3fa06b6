/*
 * Loads an album's photos from the Graph API one page at a time and passes each page, as FbPhoto
 * objects, to a callback that is also an Activity. getPictures fetches the first page through the
 * album node on a new thread. getMorePictures fetches later pages from the photos edge, using the
 * stored after cursor. Both block their thread in executeAndWait, and the response goes to
 * parsePhotoIds, which builds the photos, advances nextPhotos, clears nextPending and then calls
 * onFinish. A new page is requested only when nextPhotos holds a real cursor and no other page is
 * pending.
 */
package com.fenvidor.android.apps.clubapp.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.fenvidor.android.apps.clubapp.model.FbPhoto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PicturesLoader {

    /**
     * Called once per parsed page with photoList itself, which is cleared again when the next page
     * is fetched.
     */
    public interface iFinishInformer {
        public void onFinish(ArrayList<FbPhoto> paramPhotoList);
    }


    iFinishInformer callBack;
    Activity activity;
    String response;
    ArrayList<FbPhoto> photoList = new ArrayList<>();
    Thread thread;

    /**
     * Stays "first" until the first page is parsed and becomes "last" once the API returns the
     * cursor that was sent; getMorePictures refuses both values.
     */
    public String nextPhotos = "first";
    /**
     * Set by the worker thread once it starts, and cleared in parsePhotoIds whether the parse
     * succeeds or fails.
     */
    boolean nextPending;

    public PicturesLoader(iFinishInformer pCallback){
        callBack = pCallback;
        // The callback is the activity, which also shows the error notice.
        activity = (Activity) pCallback;
    }

    /**
     * Returns at once; the first page is fetched on a new thread and reaches the callback through
     * parsePhotoIds.
     */
    public void getPictures(String albumId){
        final String albumIdParam = albumId;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getPhotos(albumIdParam);
            }
        });
        thread.start();
    }

    public void getMorePictures(String albumId){

        final String albumIdParam = albumId;
        Log.d("getMorePictures", "NextPhotos="+ nextPhotos);
        if (!nextPending && !nextPhotos.equals("last") && !nextPhotos.equals("first")){
            Log.d("getMorePictures", "getting more");
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        nextPending = true;
                        // Emptied so the callback receives only the new page.
                        photoList.clear();
                        getMorePics(albumIdParam);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } else {
            Log.d("getMorePictures", "can't get more");
        }

    }

    /**
     * Blocks until the response arrives, then the callback parses it with getMore set; exceptions
     * are only printed.
     */
    private void getMorePics(String albumId) {
        try {

            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + albumId + "/photos",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d("MyLog", "getMorePics=" + response);
                            parsePhotoIds(true, response.getJSONObject());
                        }

                    });

            Bundle parameters = new Bundle();
            parameters.putString("pretty", "0");
            parameters.putString("fields", "name,images");
            parameters.putString("limit", "25");
            // Resumes after the last parsed page.
            parameters.putString("after", nextPhotos);
            request.setParameters(parameters);
            request.executeAndWait();

        } catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Asks the album node for its photos edge, so the photo list arrives nested under "photos",
     * which is the false branch of parsePhotoIds.
     */
    void getPhotos(String albumId){

        try {

            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + albumId + "/",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d("MyLog", "getPhtots=" + response);
                            parsePhotoIds(false, response.getJSONObject());
                        }

                    });

            Bundle parameters = new Bundle();
            parameters
                    .putString("fields", "photos{name,images}");
            request.setParameters(parameters);
            request.executeAndWait();

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Any missing key, an empty images array or a response without a JSON body throws into the
     * catch, and then onFinish is not called for that page.
     */
    public void parsePhotoIds(boolean getMore, JSONObject paramJSON){
        try {
            JSONArray jsonArray;
            JSONObject photosObject;
            if (getMore){
                photosObject = paramJSON;
                jsonArray = paramJSON.getJSONArray("data");
            } else {
                photosObject = paramJSON.getJSONObject("photos");
                jsonArray = photosObject.getJSONArray("data");
            }
            Log.d("parsePhtotIds", "parsePhtotIds len=" + jsonArray.length());


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                FbPhoto fbPhoto = new FbPhoto();
                String source = "";
                String thumbnail = "";
                String id = obj.getString("id");
                JSONArray images = obj.getJSONArray("images");
                // The first entry of images is stored as the full photo and the last as the
                // thumbnail; with a single entry, both are the same.
                JSONObject jObject = images.getJSONObject(0);
                source = jObject.getString("source");
                jObject = images.getJSONObject(images.length() - 1);
                thumbnail = jObject.getString("source");
                fbPhoto.setId(id);
                fbPhoto.setPhoto(source);
                fbPhoto.setThumbnail(thumbnail);
                if (obj.has("name")) {
                    String name = obj.getString("name");
                    fbPhoto.setName(name);
                }
                else {
                    // Photos without a name get the label "Untitled".
                    fbPhoto.setName("Untitled");
                }
                photoList.add(fbPhoto);
            }
            String newNextPhotos = photosObject.getJSONObject("paging").getJSONObject("cursors").getString("after");
            Log.d("nexph 3", "nextPhotos=" + nextPhotos + " newNextPhotos=" + newNextPhotos);
            // Example: sending after "abc" and getting "abc" back sets "last", so later
            // getMorePictures calls are refused.
            if (nextPhotos.equals(newNextPhotos)){
                nextPhotos = "last";
            } else {
                nextPhotos = newNextPhotos;
            }
            if (nextPending){
                nextPending = false;
            }
            thread.interrupt();
            Log.d("PicturesLoader", "Calling back");
            // Called even for an empty data array, after the cursor has moved and nextPending is
            // clear, so the callback may ask for the next page at once.
            callBack.onFinish(photoList);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed page (no JSON body, a missing field) ends the request too.
            nextPending = false;
            final String message = "Error: " + e.getMessage();
            // Posted so the Toast is shown on the UI thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }






}

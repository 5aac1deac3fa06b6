/*
 * Fetches a page's photo albums from the Graph API one page at a time and hands each batch of
 * Album objects to the activity that created it. getAlbums starts a worker thread that reads the
 * first page through the page node. After that, getMoreAlbums fetches the next page from the
 * albums edge, using the stored after cursor. Both paths run a blocking request whose callback
 * feeds parsePageAlbums, which fills albumList, calls onFinish and advances nextAlbums. The shared
 * fields nextAlbums and nextPending decide when another page may be requested.
 */
package com.fenvidor.android.apps.clubapp.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.Album;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumLoader {

    /**
     * Receives each parsed batch as albumList itself, which a later getMoreAlbums call clears and
     * refills.
     */
    public interface iFinishInformer {
        public void onFinish(ArrayList<Album> paramAlbumList);
    }

    /**
     * Reused across pages: the getMore path clears it before fetching, so each callback holds only
     * that page's albums.
     */
    ArrayList<Album> albumList = Lists.newArrayList();
    /**
     * Size of the page being parsed; onFinish fires once albumList reaches it.
     */
    int albumsCount = 0;
    Activity activity;
    iFinishInformer callBack;
    Thread thread;

    /**
     * Paging cursor. It stays "first" until the first page is parsed and becomes "last" once the
     * API returns the same cursor that was sent; getMoreAlbums refuses both values.
     */
    public String nextAlbums = "first";
    volatile boolean nextPending;
    Album album;
    /**
     * The activity must implement iFinishInformer, or the cast throws ClassCastException.
     */
    public AlbumLoader(Activity paramActivity) {
        activity = paramActivity;
        callBack = (iFinishInformer) activity;

    }

    /**
     * Returns at once; the first page is fetched and parsed on a new thread, and a repeat call
     * starts another thread that appends to the same list.
     */
    public void getAlbums(){
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getPageAlbums();
            }
        });
        thread.start();
    }

    public void getMoreAlbums(){

        Log.d("getMorePictures", "Next="+ nextAlbums);
        // Example: right after getAlbums the cursor is still "first", so a call here logs "can't
        // get more" until that page has been parsed.
        if (!nextPending && !nextAlbums.equals("last") && !nextAlbums.equals("first")){
            Log.d("getMorePictures", "getting more");
            // Set before the thread starts, so a second call right after this one is refused.
            nextPending = true;
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Emptied so the callback receives only the page fetched below.
                        albumList.clear();
                        getMore();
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
     * Blocks its worker thread until the response arrives, then the callback parses it with
     * gettingMore set; exceptions are only printed.
     */
    private void getMore(){
        try {
            GraphRequest request = GraphRequest.newGraphPathRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/" + activity.getResources().getString(R.string.fb_page_id) + "/albums",
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            Log.d("MyLog", "nesxt=" + nextAlbums +  " getMore=" + response);
                            parsePageAlbums(true, response.getJSONObject());
                        }

                    });

            Bundle parameters = new Bundle();
            parameters.putString("pretty", "0");
            parameters.putString("fields", "name,count,cover_photo{images}");
            parameters.putString("limit", "25");
            // The stored cursor makes the API return the page after the last one parsed.
            parameters.putString("after", nextAlbums);
            request.setParameters(parameters);
            request.executeAndWait();

        } catch (Exception e){ e.printStackTrace(); }
    }





    /**
     * Asks the page node for its albums edge, so the album list arrives nested under "albums";
     * that is why parsing takes the false branch here.
     */
    private void getPageAlbums(){

        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + activity.getResources().getString(R.string.fb_page_id) + "/",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        Log.d("MyLog", "getPageAlbums=" + response.getJSONObject());
                        parsePageAlbums(false, response.getJSONObject());
                    }

                });

        Bundle parameters = new Bundle();
        parameters
                .putString("fields", "albums{name,count,cover_photo{images}}");
        request.setParameters(parameters);
        request.executeAndWait();

    }

    /**
     * Any missing key, such as an album without "name" or "count" or a response without a JSON
     * body, throws into the catch below, and no onFinish call is made for that page.
     */
    private void parsePageAlbums(boolean gettingMore, JSONObject paramAlbumsObject){
        try {
            JSONArray jsonArray;
            JSONObject albumsObject;
            if (gettingMore){
                albumsObject = paramAlbumsObject;
                jsonArray = paramAlbumsObject.getJSONArray("data");
            } else {
                albumsObject = paramAlbumsObject.getJSONObject("albums");
                jsonArray = albumsObject.getJSONArray("data");
            }
            albumsCount = jsonArray.length();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String id = obj.getString("id");
                String name = obj.getString("name");
                int count = obj.getInt("count");
                Album album = new Album();
                album.setId(id);
                album.setName(name);
                album.setCount(count);
                if (obj.has("cover_photo")) {
                    JSONObject cover_phtot_obj = obj.getJSONObject("cover_photo");
                    JSONArray cover_phtot_imgs = cover_phtot_obj.getJSONArray("images");
                    // The last entry of the images array is used as the cover link.
                    int lastIndex = cover_phtot_imgs.length() - 1;
                    JSONObject jObject = cover_phtot_imgs.getJSONObject(lastIndex);
                    String cover_pic_link = jObject.getString("source");
                    album.setCover_pic_link(cover_pic_link);
                } else {
                    // Albums without cover_photo get an empty link, not null.
                    album.setCover_pic_link("");
                }
                albumList.add(album);
                Log.d("MyLog", "parsePageAlbums id=" + id + " name=" + name);
                // With albumList emptied beforehand, this holds only on the last album: a page of
                // 25 sets albumsCount to 25 and calls back when i is 24. An empty data array never
                // calls back.
                if (albumList.size() >= albumsCount) {
                    thread.interrupt();
                    // The callback runs before the cursor advances and before nextPending clears,
                    // so a getMoreAlbums call made inside onFinish is refused.
                    callBack.onFinish(albumList);
                }
            }
            // Example: sending after "abc" and getting "abc" back marks the end with "last"; any
            // other value becomes the next request's cursor. A response without
            // paging.cursors.after throws into the catch.
            String newNextAlbums = albumsObject.getJSONObject("paging").getJSONObject("cursors").getString("after");
            Log.d("nexph 3", "nextAlbums=" + nextAlbums + " newNextAlbums=" + newNextAlbums);
            if (nextAlbums.equals(newNextAlbums)){
                nextAlbums = "last";
            } else {
                nextAlbums = newNextAlbums;
            }
            // Cleared once the page is parsed, or in the catch below when it fails, which allows
            // the next getMoreAlbums call.
            if (nextPending){
                nextPending = false;
            }
        } catch (Exception e){
            e.printStackTrace();
            nextPending = false;
            final String message = "Error: " + e.getMessage();
            // Posted with runOnUiThread so the Toast is shown on the UI thread, whichever thread
            // runs the parse.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                }
            });
        }
    }




}

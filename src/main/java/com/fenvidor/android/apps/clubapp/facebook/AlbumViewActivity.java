/*
 * Shows one album's photos in a grid and loads further pages as the user scrolls to the end.
 * onCreate reads the album id and name from the launching intent and starts a PicturesLoader,
 * which later calls onFinish with each page. The first page builds the adapter and grid listeners
 * through setPhotos. Later pages are appended to photoList on the UI thread, and the adapter is
 * told to refresh. The reueestWaiting flag keeps the scroll listener from asking for a new page
 * until onFinish has handled the previous one.
 */
package com.fenvidor.android.apps.clubapp.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.common.base.Strings;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.FbPhoto;
import com.fenvidor.android.apps.clubapp.util.AdvertisementHandler;

import java.util.ArrayList;

public class AlbumViewActivity extends AppCompatActivity implements PicturesLoader.iFinishInformer {

    final String TAG = "AlbumViewActivity";
    PicturesLoader picturesLoader;
    /**
     * Backs the adapter and holds every page received so far, in arrival order.
     */
    ArrayList<FbPhoto> photoList = new ArrayList<FbPhoto>();
    String albumName = "";
    String albumId = "";
    ImageListAdapter imageListAdapter;
    /**
     * Set when the scroll listener asks for a page and cleared only in onFinish.
     */
    boolean reueestWaiting;
    private AdvertisementHandler adHandler = new AdvertisementHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_view);
        try {
            // A failure in the advertisement setup is printed, and the screen still loads.
            adHandler.shuffleAdvertisement();
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            Intent gIntent = getIntent();
            // Missing extras throw into the catch below and leave both names empty, so no loader
            // starts and the title is blank.
            albumName = gIntent.getExtras().getString("albumName");
            albumId = gIntent.getExtras().getString("albumId");
            // An empty or missing album id leaves picturesLoader null; the scroll listener that
            // uses it is only set up once photos exist.
            if (!Strings.isNullOrEmpty(albumId)) {
                picturesLoader = new PicturesLoader(this);
                picturesLoader.getPictures(albumId);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(albumName);

    }



    /**
     * Does nothing while photoList is empty; it touches views, so it runs on the UI thread.
     */
    private void setPhotos(){
        Log.d("setphotos", "set photos size=" + photoList.size());
        try {
            if (!photoList.isEmpty()) {
                GridView gridView = (GridView) findViewById(R.id.gridView);
                imageListAdapter = new ImageListAdapter(this, photoList);
                gridView.setAdapter(imageListAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        Intent intent = new Intent(AlbumViewActivity.this, ImageViewActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("albumId", albumId);
                        intent.putExtra("albumName", albumName);
                        // The whole list is passed so the next screen can open at the tapped
                        // position among all photos loaded so far.
                        intent.putExtra("pics", photoList);
                        startActivity(intent);
                    }
                });
                gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                    }

                    @Override
                    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                        // Request the next page once the last item becomes visible
                        if(absListView.getLastVisiblePosition() == totalItemCount - 1){
                            Log.d("onScroll", "at the last");
                            if (!reueestWaiting) {
                                Log.d("onScroll", "at the last - requesting more");
                                // The loader may still refuse, for example while a page is in
                                // flight or when the cursor is "last"; the flag stays set until an
                                // onFinish arrives.
                                picturesLoader.getMorePictures(albumId);
                                reueestWaiting = true;
                            }
                        }


                    }
                });
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onFinish(ArrayList<FbPhoto> paramPhotoList) {

        try {
            Log.d("onFinish", "picturesList.size()=" + photoList.size() + " paramPicturesList.size()=" + paramPhotoList.size());

            // An empty list means no grid has been set up yet, so this batch creates the adapter
            // instead of updating one.
            if (photoList.isEmpty()) {

                Log.d("onFinish", "adding");
                photoList.addAll(paramPhotoList);
                Log.d("onFinish", "picturesList.size()=" + photoList.size() + " paramPicturesList.size()=" + paramPhotoList.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setPhotos();
                    }
                });
            } else {
                Log.d("onFinish", "updating");
                Log.d("onFinish", "picturesList.size()=" + photoList.size() + " paramPicturesList.size()=" + paramPhotoList.size());
                // Copied here and added on the UI thread, which reads the list while the grid
                // shows it.
                final ArrayList<FbPhoto> newPhotos = new ArrayList<FbPhoto>(paramPhotoList);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        photoList.addAll(newPhotos);
                        imageListAdapter.notifyDataSetChanged();
                    }
                });
                Log.d("onFinish", "after update picturesList.size()=" + photoList.size() + " paramPicturesList.size()=" + paramPhotoList.size());
            }
            Log.d(TAG, "onFinish End");

            Log.d("onFinish", "picturesList.size()=" + photoList.size() + " paramPicturesList.size()=" + paramPhotoList.size());
            // Cleared once the update is posted, so the next scroll to the end can ask for another
            // page.
            reueestWaiting = false;
        } catch (Exception e){
            e.printStackTrace();
        }

    }


}

/*
 * Shows the page's albums in a grid fed by AlbumLoader. onCreate sets up the adapter and listeners
 * and then asks for the first page; every page the loader finishes reaches onFinish, which appends
 * it. Scrolling to the last cell asks the loader for more, and tapping a cell passes that album's
 * id and name to the viewer.
 */
package com.fenvidor.android.apps.clubapp.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.fenvidor.android.apps.clubapp.R;
import com.fenvidor.android.apps.clubapp.model.Album;

import java.util.ArrayList;

/**
 * The albums of the club's Facebook page (home tile ALBUMS): cover, name and photo count from AlbumLoader. Reaching
 * the end of the grid asks for the next page; a tap opens the album in AlbumViewActivity.
 */
public class AlbumsActivity extends AppCompatActivity implements AlbumLoader.iFinishInformer {

    AlbumLoader albumLoader;
    ArrayAdapter<Album> albumAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albums);
        albumLoader = new AlbumLoader(this);
        // The resource id 0 is never inflated because getView is overridden. getView reuses
        // convertView when the grid offers one, then fills in the name, the formatted count text
        // and the cover that Glide loads.
        albumAdapter = new ArrayAdapter<Album>(this, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.album_grid_item, parent, false);
                Album album = getItem(position);
                ((TextView) view.findViewById(R.id.albumName)).setText(album.getName());
                ((TextView) view.findViewById(R.id.albumCount)).setText(getString(R.string.album_count, album.getCount()));
                Glide.with(AlbumsActivity.this).load(album.getCover_pic_link()).into((ImageView) view.findViewById(R.id.albumCover));
                return view;
            }
        };
        GridView gridView = (GridView) findViewById(R.id.albumsGrid);
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(AlbumsActivity.this, AlbumViewActivity.class);
                // The extras "albumId" and "albumName" are the keys the viewer activity has to
                // read.
                intent.putExtra("albumId", albumAdapter.getItem(position).getId());
                intent.putExtra("albumName", albumAdapter.getItem(position).getName());
                startActivity(intent);
            }
        });
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True whenever the last cell is on screen; for example, with 25 albums it is true
                // once position 24 shows. Every scroll callback in that state calls getMoreAlbums
                // again, so repeated calls reach the loader while the end stays visible.
                if (absListView.getLastVisiblePosition() == totalItemCount - 1) {
                    albumLoader.getMoreAlbums();
                }
            }
        });
        // Asked for last, after the adapter exists, because onFinish appends into albumAdapter.
        albumLoader.getAlbums();
    }

    /**
     * Called on the loader's thread with its own list, which it clears before the next page: the albums are copied
     * and added on the UI thread.
     */
    @Override
    public void onFinish(ArrayList<Album> paramAlbumList) {
        final ArrayList<Album> albums = Lists.newArrayList(paramAlbumList);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                albumAdapter.addAll(albums);
            }
        });
    }
}

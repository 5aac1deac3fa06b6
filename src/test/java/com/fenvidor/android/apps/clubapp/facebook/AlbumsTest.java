package com.fenvidor.android.apps.clubapp.facebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvidor.android.apps.clubapp.Await;
import com.fenvidor.android.apps.clubapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubs.AndroidHttps;
import stubs.GraphServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    @Before
    public void startGraph() throws Exception {
        AndroidHttps.install();
        GraphServer.start(8443);
    }

    @After
    public void stopGraph() {
        GraphServer.stop();
    }

    @Test
    public void albumsThenAnAlbumsPhotosPageByPage() throws Exception {
        AlbumsActivity albums = Robolectric.setupActivity(AlbumsActivity.class);
        final GridView albumGrid = (GridView) albums.findViewById(R.id.albumsGrid);
        Await.until(() -> albumGrid.getCount() == 2);
        assertEquals("Blood Donation Camp", ((TextView) albumGrid.getChildAt(1).findViewById(R.id.albumName)).getText().toString());
        assertEquals("4 photos", ((TextView) albumGrid.getChildAt(1).findViewById(R.id.albumCount)).getText().toString());

        shadowOf(albumGrid).performItemClick(0);
        Intent intent = shadowOf(albums).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("albumId"));
        final AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class, intent).setup().get();
        final GridView photoGrid = (GridView) album.findViewById(R.id.gridView);
        Await.until(() -> photoGrid.getCount() == 5 && "last".equals(album.picturesLoader.nextPhotos));
        assertEquals("Installation Night", album.getSupportActionBar().getTitle());

        shadowOf(photoGrid).performItemClick(2);
        intent = shadowOf(album).getNextStartedActivity();
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        assertEquals("Untitled", image.getTitle());
        assertEquals(5, ((ArrayList<?>) intent.getSerializableExtra("pics")).size());
    }
}

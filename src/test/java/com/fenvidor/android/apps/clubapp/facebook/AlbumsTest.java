/*
 * Tests the Facebook albums screens against the stub Graph server, which runs on port 8443 for
 * each test. One path goes from the album grid into an album's photo grid and then into a single
 * photo. The other two stop the server between the first page and the next, to see the error toast
 * and, for albums, a retry by scrolling. Those two call create() alone, join the loader's thread
 * so its first page is done, stop the server and only then start and resume the activity.
 */
package com.fenvidor.android.apps.clubapp.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.AndroidHttps;
import stubs.GraphServer;

@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {

    /**
     * Runs before each test so every activity finds the server on 8443; stopGraph() stops it after
     * each test.
     */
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
        // The stub data is expected to hold two albums.
        Await.until(() -> albumGrid.getCount() == 2);
        assertEquals("Blood Donation Camp", ((TextView) albumGrid.getChildAt(1).findViewById(R.id.albumName)).getText().toString());
        assertEquals("4 photos", ((TextView) albumGrid.getChildAt(1).findViewById(R.id.albumCount)).getText().toString());

        // Position 0 is the first album, whose id is expected to be 101.
        shadowOf(albumGrid).performItemClick(0);
        Intent intent = shadowOf(albums).getNextStartedActivity();
        assertEquals("101", intent.getStringExtra("albumId"));
        final AlbumViewActivity album = Robolectric.buildActivity(AlbumViewActivity.class, intent).setup().get();
        final GridView photoGrid = (GridView) album.findViewById(R.id.gridView);
        // Waits for all five photos and for the loader's nextPhotos to reach last, so paging has
        // finished before the grid is clicked.
        Await.until(() -> photoGrid.getCount() == 5 && "last".equals(album.picturesLoader.nextPhotos));
        assertEquals("Installation Night", album.getSupportActionBar().getTitle());

        shadowOf(photoGrid).performItemClick(2);
        intent = shadowOf(album).getNextStartedActivity();
        ImageViewActivity image = Robolectric.buildActivity(ImageViewActivity.class, intent).setup().get();
        // The third photo is expected to have no name, so the screen's title is Untitled.
        assertEquals("Untitled", image.getTitle());
        // The intent carries the whole list of five photos, not only the clicked one.
        assertEquals(5, ((ArrayList<?>) intent.getSerializableExtra("pics")).size());
    }

    /** The first page is in; the next one, asked for once it shows, finds the Graph API gone. */
    @Test
    public void aPhotosPageThatFailsShowsTheError() throws Exception {
        Intent intent = new Intent().putExtra("albumId", "101").putExtra("albumName", "Installation Night");
        ActivityController<AlbumViewActivity> controller = Robolectric.buildActivity(AlbumViewActivity.class, intent).create();
        // Waits for the first page's thread to finish before stopping the server, so only the next
        // request fails.
        controller.get().picturesLoader.thread.join();
        GraphServer.stop();
        // Starting and showing the activity is what asks for the next page, now with no server to
        // answer.
        controller.start().resume().visible();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
    }

    @Test
    public void anAlbumsPageThatFailsShowsTheErrorAndIsAskedForAgain() throws Exception {
        ActivityController<AlbumsActivity> controller = Robolectric.buildActivity(AlbumsActivity.class).create();
        final AlbumsActivity albums = controller.get();
        albums.albumLoader.thread.join();
        GraphServer.stop();
        controller.start().resume().visible();
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));

        // The server is restarted before the scroll, so the retried request can succeed.
        GraphServer.start(8443);
        GridView albumGrid = (GridView) albums.findViewById(R.id.albumsGrid);
        // Reports rows 0 and 1 of 2 as visible, so the grid sits at its end (0 + 2 = 2); this is
        // expected to ask for the albums again.
        shadowOf(albumGrid).getOnScrollListener().onScroll(albumGrid, 0, 2, 2);
        // Reaching last shows that the retried request went through.
        Await.until(() -> "last".equals(albums.albumLoader.nextAlbums));
    }
}

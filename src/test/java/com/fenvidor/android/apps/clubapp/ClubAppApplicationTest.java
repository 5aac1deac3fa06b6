/*
 * Checks two things that need no server. ClubAppApplication.isOnline must follow the shadowed
 * active network. ChildrenDao must save two children and give them back through a BaseCallBack.
 */
package com.fenvidor.android.apps.clubapp;

import android.content.Context;
import android.net.ConnectivityManager;

import com.fenvidor.android.apps.clubapp.dao.ChildrenDao;
import com.fenvidor.android.apps.clubapp.model.Children;
import com.google.common.collect.Lists;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubAppApplicationTest {

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        ClubAppApplication app = ClubAppApplication.getInstance();
        assertTrue(app.isOnline());
        // Clearing the active network info is enough to make isOnline false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(app.isOnline());
    }

    @Test
    public void daoSavesAndReadsBackThroughTheCallback() throws Exception {
        ChildrenDao dao = new ChildrenDao(RuntimeEnvironment.getApplication());
        dao.save(Lists.newArrayList(
                new Children.Builder().withId("1").withMid("7").withName("Asha").withDob("2010-04-02").withBlobImage("a.png").build(),
                new Children.Builder().withId("2").withMid("7").withName("Ravi").build()));
        // findAll answers through the callback, possibly later, so the result is collected into a
        // list and awaited.
        final List<List<Children>> read = Lists.newArrayList();
        dao.findAll(new BaseCallBack<List<Children>>() {
            @Override
            public void onDataReady(List<Children> data) {
                read.add(data);
            }
        });
        Await.until(() -> !read.isEmpty());
        List<Children> children = read.get(0);
        assertEquals(2, children.size());
        // The order of results is not fixed, so Asha is picked by name. Ravi was built with only
        // id, mid and name.
        Children asha = children.get(0).getName().equals("Asha") ? children.get(0) : children.get(1);
        assertEquals("7", asha.getMid());
        assertEquals("a.png", asha.getBlobImage());
    }
}

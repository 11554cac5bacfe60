/*
 * Tests the live tab of the main screen. Once the list holds two webinars, the first one opens a
 * web screen at its room address and the second is refused with a toast. With the server stopped,
 * the first one gives a network toast instead. Setup starts a server and logs in; teardown stops
 * it.
 */
package com.example.module.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.example.module.common.R;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.main.MainActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void webinarsOpenOnlyForTheirViewers() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_tab_live).performClick();
        final RecyclerView[] list = new RecyclerView[1];
        Harness.waitFor(() -> {
            // The live list view may not exist until the tab's content is created, so it is looked
            // up on each poll, and the RecyclerView inside it is searched for only then.
            list[0] = main.findViewById(R.id.liveErv) == null ? null : Harness.find(main.findViewById(R.id.liveErv), RecyclerView.class);
            return list[0] != null && list[0].getAdapter() != null && ((RecyclerArrayAdapter<?>) list[0].getAdapter()).getAllData().size() == 2;
        }, 10000);

        // Harness.nextStarted is given a limit of 10000 to obtain the web screen's intent after
        // the click.
        Harness.row(list[0], 0).performClick();
        Intent room = Harness.nextStarted(main, 10000);
        assertEquals(WebActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("https://www.edu-portal.example/live/room.html?id=1", room.getStringExtra("URL"));

        Harness.row(list[0], 1).performClick();
        Harness.waitFor(() -> "对不起，您无权观看此次直播!".equals(ShadowToast.getTextOfLatestToast()), 10000);

        server.stop();
        // The same row that opened before now gives a network toast, so each click reaches the
        // server before anything opens.
        Harness.row(list[0], 0).performClick();
        Harness.waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }
}

/*
 * Tests the play history screen opened from the Me tab. Records are grouped under one header for
 * today and one for earlier records. An empty history must show the no-data image with the list
 * hidden. open reaches the screen and checks its class before returning it.
 */
package com.example.module.home.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.module.home.R;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {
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

    private Activity open() throws Exception {
        Activity history = Harness.openFromMeTab(com.example.module.me.R.id.fg_historyLat);
        assertEquals(PlayHistoryActivity.class, history.getClass());
        return history;
    }

    @Test
    public void splitsTodayFromEarlier() throws Exception {
        Activity history = open();
        final RecyclerView list = history.findViewById(R.id.historyRv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five items are two headers plus three courses.
                return list.getAdapter().getItemCount() == 5;
            }
        }, 10000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Each position is created with its own view type, so header rows and course rows each
            // get their own layout.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView name = holder.itemView.findViewById(R.id.course_nameTv);
            // Course rows have a course name view; header rows have none and are read as the item
            // view itself, which must then be a TextView.
            rows.add(name != null ? name.getText().toString() : ((TextView) holder.itemView).getText().toString());
        }
        // One course falls under today and two under earlier, so the server's data must place
        // exactly one record on the current day.
        assertEquals("[今天, 新时代党建工作要点, 更早, 基层治理案例精讲, 廉政教育微课]", rows.toString());
    }

    @Test
    public void noHistoryShowsNoData() throws Exception {
        while (server.data().getAsJsonArray("Progress").size() > 0) server.data().getAsJsonArray("Progress").remove(0);
        final Activity history = open();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return history.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
        assertEquals(View.GONE, history.findViewById(R.id.historyRv).getVisibility());
    }
}

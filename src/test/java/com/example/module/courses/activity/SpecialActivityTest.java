/*
 * Checks the topic screen reached from the home entrance grid. The test waits for the topic list
 * to hold two entries and checks the title and course count shown for the first. It then clicks
 * the second entry and checks which screen that starts and with which extras. Setup starts a
 * server and logs in, and teardown stops it.
 */
package com.example.module.courses.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.courses.R;
import com.example.module.main.MainActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {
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
    public void listsTopicsAndOpensOne() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView entrances = main.findViewById(com.example.module.home.R.id.homeNSGv);
        // The cell at index 6 of the home entrance grid is the one expected to start the topic
        // screen; getView builds and binds the cell directly, so the click works without the grid
        // being laid out.
        entrances.getAdapter().getView(6, null, entrances).performClick();
        // Robolectric records the started intent instead of launching it, so that intent is handed
        // to Harness.start to create the topic screen.
        Activity special = Harness.start(shadowOf(main).getNextStartedActivity()).get();
        final ListView topics = special.findViewById(R.id.specialLv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return topics.getAdapter() != null && topics.getAdapter().getCount() == 2;
            }
        }, 10000);
        // The row is built fresh from the adapter for index 0 rather than taken from the list's
        // children, so its texts are bound even if nothing has been laid out.
        View row = topics.getAdapter().getView(0, null, topics);
        assertEquals("乡村振兴专题", ((TextView) row.findViewById(R.id.specialTitleTv)).getText().toString());
        assertEquals("课程数量: 1", ((TextView) row.findViewById(R.id.speciaNumTv)).getText().toString());

        // Position and id 1 pick the second topic while the view passed is the first row's; the
        // expected extras belong to the second topic, so only the position decides the result
        // here.
        topics.performItemClick(row, 1, 1);
        Intent channel = shadowOf(special).getNextStartedActivity();
        assertEquals(ChannalCourseActivity.class.getName(), channel.getComponent().getClassName());
        assertEquals("数字政府专题", channel.getStringExtra("TITLE"));
        assertEquals("232", channel.getStringExtra("CHANNELID"));
    }
}

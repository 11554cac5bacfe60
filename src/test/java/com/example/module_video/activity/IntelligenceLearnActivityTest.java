/*
 * Robolectric test for the skills-and-recommendations screen, reached through the ARouter path
 * /video/IntelligenceLearnActivity. After login it waits for the radar chart data and checks both
 * data sets and an axis label. It then checks the recommended-course list, including after a
 * course loses its Recommend flag on the server and the list is pulled to refresh. Finally it
 * opens the more screen and a course row. waitForRows waits until an adapter's item count equals
 * the expected number.
 */
package com.example.module_video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module_video.R;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IntelligenceLearnActivityTest {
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

    private static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == rows;
            }
        }, 10000);
    }

    @Test
    public void showsSkillsAndRecommendationsAndOpensMoreAndCourses() throws Exception {
        ARouter.getInstance().build("/video/IntelligenceLearnActivity").navigation();
        // ARouter navigation without a context starts the activity from the application, so the
        // intent is read from the application shadow rather than from an activity.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final Activity learn = Harness.start(intent).get();
        final RadarChart chart = learn.findViewById(R.id.raderView);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chart.getData() != null;
            }
        }, 10000);
        RadarData data = chart.getData();
        IRadarDataSet mine = data.getDataSets().get(0);
        assertEquals("您的能力指数", mine.getLabel());
        // Six axes. Entry 1 of the user's data set holds 47, and the x-axis formatter maps index 1
        // to its axis label.
        assertEquals(6, mine.getEntries().size());
        assertEquals(47f, mine.getEntries().get(1).getValue(), 0.01);
        assertEquals("学员平均指数", data.getDataSets().get(1).getLabel());
        assertEquals("党性修养", chart.getXAxis().getValueFormatter().getFormattedValue(1f, chart.getXAxis()));

        RecyclerView courses = learn.findViewById(R.id.intelligenceRv);
        waitForRows(courses, 4);
        // Clearing Recommend on the first course in the server data and then pulling to refresh
        // drops the list from 4 rows to 3, which shows the list is fetched again.
        server.data().getAsJsonArray("Courses").get(0).getAsJsonObject().addProperty("Recommend", false);
        Harness.pull((SwipeRefreshLayout) learn.findViewById(R.id.commentSrlt));
        waitForRows(courses, 3);

        learn.findViewById(R.id.moreRat).performClick();
        // The more screen also lists 3 rows, the recommended count after the change above.
        Activity more = Harness.start(shadowOf(learn).getNextStartedActivity()).get();
        waitForRows((RecyclerView) more.findViewById(R.id.moreRv), 3);

        // Row 0 is created and bound by hand with view type 0, so its click handler exists without
        // a layout pass; the click must start PlayVideoActivity.
        RecyclerView.ViewHolder row = courses.getAdapter().createViewHolder(courses, 0);
        courses.getAdapter().bindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(learn).getNextStartedActivity().getComponent().getClassName());
    }
}

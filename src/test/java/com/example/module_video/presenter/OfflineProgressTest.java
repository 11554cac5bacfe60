/*
 * Robolectric test that progress uploads which fail while the server is unreachable are kept in
 * local tables and sent once connectivity returns. leaveOffline opens a course and seeks. It then
 * points OkHttpUtil.SERVER_PROPERTY at an address with nothing listening before pausing, so the
 * upload on pause fails, and restores the property in finally. The test then builds MainActivity,
 * broadcasts CONNECTIVITY_ACTION, waits for both offline tables to empty and checks the resent
 * records in the server data.
 */
package com.example.module_video.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.VideoView;

import com.example.module.common.http.OkHttpUtil;
import com.example.module.main.MainActivity;
import com.example.module_video.R;
import com.example.module_video.activity.PlayVideoActivityTest;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.ijkplayer.VideoControlView;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineProgressTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        PlayVideoActivityTest.network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays the course until it is shown, moves to the position and leaves it while the server can't be reached. */
    private void leaveOffline(String channel, String course, int positionMs) throws Exception {
        final ActivityController<? extends Activity> controller = Harness.start(Harness.tapCourse(channel, course));
        final VideoView video = ((VideoControlView) controller.get().findViewById(R.id.common_videoView)).videoView;
        Harness.waitFor(() -> shadowOf(video).getVideoURIString() != null, 10000);
        video.seekTo(positionMs);
        // This local variable hides the server field. It keeps the previous property value, which
        // finally restores even if the wait throws.
        String server = System.getProperty(OkHttpUtil.SERVER_PROPERTY);
        // Port 1 on localhost normally refuses connections, so the upload fails quickly.
        System.setProperty(OkHttpUtil.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            ShadowToast.reset();
            controller.pause();
            // Done when a toast has appeared (the single-video course) or the chapter table holds
            // an offline row (the chapter course).
            Harness.waitFor(() -> ShadowToast.shownToastCount() > 0 || !new NodeSaveDao().findCourselist("offline").isEmpty(), 10000);
        } finally {
            System.setProperty(OkHttpUtil.SERVER_PROPERTY, server);
        }
    }

    @Test
    public void failedUploadsAreKeptAndSentWhenTheNetworkIsBack() throws Exception {
        leaveOffline("53", "廉政教育微课", 360000);
        assertEquals("进度提交失败,保存本地", ShadowToast.getTextOfLatestToast());
        // The single-video course's failed upload is kept under course id 5 in the offline table,
        // and the chapter course's under id 2 in the chapter table.
        assertEquals("000600", new NstdcProgressDao().findCourseNum("offline").get("5"));
        leaveOffline("50", "基层治理案例精讲", 45000);
        assertEquals("2", new NodeSaveDao().findCourselist("offline").get(0).get(0));

        // The broadcast is sent after MainActivity is set up; the wait below expects it to empty
        // both offline tables.
        Robolectric.buildActivity(MainActivity.class).setup();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Harness.waitFor(() -> new NstdcProgressDao().findCourseNum("offline").isEmpty() && new NodeSaveDao().findCourselist("offline").isEmpty(), 10000);
        String data = server.data().toString();
        // The 360000 ms seek arrives as Position 360 with BrowseScore 50, half of the 720 s
        // course.
        assertTrue(data.contains("\"CourseId\":\"5\",\"BrowseScore\":\"50\",\"DaysAgo\":0,\"Position\":360"));
        assertTrue(data.contains("\"2-2\":{\"Status\":\"S\",\"Time\":\"45\"}"));
    }
}

/*
 * Robolectric tests for the video player: a single-video course, the mobile-data warning, a
 * missing course, and a course split into chapters. setUp starts the test server, logs in and
 * marks the network as Wi-Fi through network(), which CourseScreensTest and OfflineProgressTest
 * also call. Each test opens the player, waits for text fields or the video URI to fill in, then
 * drives the shadowed VideoView (seek and completion) and the activity lifecycle. It checks the
 * labels, dialogs, toasts and the progress stored on the server.
 */
package com.example.module_video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.module_video.R;
import com.example.module_video.ijkplayer.VideoControlView;
import com.google.gson.JsonObject;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Installs a connected active network of the given ConnectivityManager type, with subtype
        // 0 and marked available.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the layout.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForText(final Activity activity, final int id, final String expected) throws Exception {
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(text(activity, id));
            }
        }, 10000);
    }

    @Test
    public void videoCourseResumesUploadsItsTimeAndSwitchesQuality() throws Exception {
        Intent intent = Harness.tapCourse("53", "廉政教育微课");
        assertEquals(PlayVideoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Harness.start(intent);
        Activity player = controller.get();
        waitForText(player, R.id.courseName, "课程名：廉政教育微课");
        VideoControlView control = player.findViewById(R.id.common_videoView);
        VideoView video = control.videoView;
        assertEquals("廉政教育微课", control.videoControl_title.getText().toString());
        assertEquals("讲师：孙丽", text(player, R.id.teacher));
        assertEquals("课程分类：精品微课", text(player, R.id.Course_classify));
        assertEquals("时长：12分钟", text(player, R.id.Course_Duration));
        assertEquals("课程学分：0.5", text(player, R.id.course_credit));
        assertEquals("进度：20%", text(player, R.id.course_progress));
        // Playback starts at the stored 90000 ms. The seek bar stays disabled until the course is
        // completed; the completion callback below enables it.
        assertEquals(90000, video.getCurrentPosition());
        assertFalse(control.videoSeekBar.isEnabled());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/course/5/index.mp4"));

        // The quality button reloads the same file with ?quality=1 appended and keeps the 360000
        // ms position across the switch.
        video.seekTo(360000);
        player.findViewById(R.id.videoQualityBtn).performClick();
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/course/5/index.mp4?quality=1"));
        assertEquals(360000, video.getCurrentPosition());

        // Pausing uploads the watched time. 360 s of the 12-minute (720 s) course is 50%, which
        // the progress label shows once the upload is done.
        controller.pause();
        waitForText(player, R.id.course_progress, "进度：50%");
        controller.resume();
        // Fires completion through the shadow's listener. Progress then reads 100% and the seek
        // bar becomes enabled.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("100%", text(player, R.id.course_progress));
        assertTrue(control.videoSeekBar.isEnabled());
    }

    @Test
    public void mobileDataWarnsFirstAndAMissingCourseCloses() throws Exception {
        // On mobile data a warning dialog comes first, and the course name stays empty until the
        // positive button is clicked.
        network(ConnectivityManager.TYPE_MOBILE);
        Activity player = Harness.start(Harness.tapCourse("53", "廉政教育微课")).get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        }, 10000);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("警告", shadowOf(warning).getTitle().toString());
        assertEquals("", text(player, R.id.courseName));
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForText(player, R.id.courseName, "课程名：廉政教育微课");

        ShadowToast.reset();
        // Built directly with COURSE_ID 999, for which the player shows the not-found toast and
        // finishes itself; that is why the wait is on isFinishing.
        final Activity missing = Robolectric.buildActivity(PlayVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("COURSE_ID", "999")).setup().get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return missing.isFinishing();
            }
        }, 10000);
        assertEquals("课程不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chapterCourseResumesSwitchesChaptersAndOffersTheNext() throws Exception {
        // Before the player opens, sets BrowseScore to 100 in this account's progress record for
        // course 2.
        for (com.google.gson.JsonElement p : server.data().getAsJsonArray("Progress")) {
            JsonObject progress = p.getAsJsonObject();
            if ("2".equals(progress.get("CourseId").getAsString()) && "zhangsan".equals(progress.get("UserAccount").getAsString())) {
                progress.addProperty("BrowseScore", "100");
            }
        }
        final Activity player = Harness.start(Harness.tapCourse("50", "基层治理案例精讲")).get();
        final ListView chapters = player.findViewById(R.id.node_list);
        final VideoView video = ((VideoControlView) player.findViewById(R.id.common_videoView)).videoView;
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Ready once the chapter list has 3 items and a URI is set. Playback resumes in
                // the second chapter (2.mp4) at 30000 ms.
                return chapters.getAdapter().getCount() == 3 && shadowOf(video).getVideoURIString() != null;
            }
        }, 10000);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/course/2/2.mp4"));
        assertEquals(30000, video.getCurrentPosition());

        ShadowToast.reset();
        // Position 1 is the chapter already playing, so clicking it only shows the already-playing
        // toast.
        chapters.performItemClick(null, 1, 1);
        assertEquals("该课程已经在播放了！", ShadowToast.getTextOfLatestToast());

        video.seekTo(45000);
        // Switching to the third chapter after seeking to 45000 ms stores the chapter left as key
        // 2-2, with Status S and Time 45, in the server data.
        chapters.performItemClick(null, 2, 2);
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/course/2/3.mp4"));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.data().toString().contains("\"2-2\":{\"Status\":\"S\",\"Time\":\"45\"}");
            }
        }, 10000);

        // Completing the third chapter shows the finished dialog, and confirming closes it.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("播放完毕", ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_content)).getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_confim).performClick();

        // After switching to the first chapter, completion offers the next chapter. Confirming
        // shows the preparing toast and loads 2.mp4.
        chapters.performItemClick(null, 0, 0);
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        AlertDialog next = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("播放下一章节", ((TextView) next.findViewById(R.id.dialog_content)).getText().toString());
        next.findViewById(R.id.btn_confim).performClick();
        assertEquals("正在准备下一个章节", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/course/2/2.mp4"));
    }
}

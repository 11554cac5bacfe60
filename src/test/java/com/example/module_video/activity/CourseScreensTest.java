/*
 * Robolectric tests for course screens opened by a course tap: a web course, a rich-media course,
 * a course that forwards through a loading screen, and a document course shown as a PDF. setUp
 * starts the test server, logs in and sets a Wi-Fi network. Each test then uses Harness.tapCourse
 * to get the intent for a channel and course title. Results are checked on the opened views and in
 * the server's Progress JSON: progress() searches that JSON, and waitForProgress polls it until
 * the expected score arrives.
 */
package com.example.module_video.activity;

import static com.example.module_video.activity.PlayVideoActivityTest.network;
import static hlj.jy.com.heilongjiang.Harness.tapCourse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.module_ebook.ui.PdfOnlineActivity;
import com.example.module_video.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CourseScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        // Uses PlayVideoActivityTest.network; in those tests mobile data makes the player show a
        // warning dialog first.
        network(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The user's progress record of the course in the stand-in, or null. */
    private JsonObject progress(String courseId) {
        // Linear scan of Progress. The first record matching both the course id and the test
        // account is returned; null means nothing has been stored for that course yet.
        for (JsonElement p : server.data().getAsJsonArray("Progress")) {
            JsonObject progress = p.getAsJsonObject();
            if (courseId.equals(progress.get("CourseId").getAsString()) && "zhangsan".equals(progress.get("UserAccount").getAsString())) {
                return progress;
            }
        }
        return null;
    }

    private void waitForProgress(final String courseId, final String browseScore) throws Exception {
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject progress = progress(courseId);
                // The score is compared through getAsString, so the expected value must match the
                // stored text exactly; for example, "30" does not match a score stored as 30.0.
                return progress != null && browseScore.equals(progress.get("BrowseScore").getAsString());
            }
        }, 10000);
    }

    @Test
    public void webCourseShowsItsPageAndUploadsTheTimeSpent() throws Exception {
        Intent intent = tapCourse("53", "公文写作规范");
        ActivityController<? extends Activity> controller = Harness.start(intent);
        WebView page = controller.get().findViewById(R.id.courseWebView);
        // Channel 53 with this title resolves to course 3, whose page URL the activity loads into
        // the WebView right away.
        assertEquals("http://media.example/course/3/index.html", shadowOf(page).getLastLoadedUrl());
        // Idling the main looper for 9 minutes lets the delayed tasks run. After the pause, the
        // server is expected to hold BrowseScore 30 and Position 540, which is 9 minutes in
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(9));
        controller.pause();
        waitForProgress("3", "30");
        assertEquals(540, progress("3").get("Position").getAsInt());
    }

    @Test
    public void richMediaAndNativeCoursesRecordTheirReading() throws Exception {
        Activity rich = Harness.start(tapCourse("231", "数字乡村建设实践")).get();
        WebView page = rich.findViewById(R.id.courseWebView);
        assertEquals("http://media.example/course/7/index.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the finished-page callback is fired by hand. For
        // this course, that callback leads to the progress toast and a stored BrowseScore of 100.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "学习进度已记录".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000);
        assertEquals("100", progress("7").get("BrowseScore").getAsString());

        Activity loading = Harness.start(tapCourse("22", "依法行政十讲")).get();
        // This tap opens a loading screen for course 10. It forwards to RichMediaActivity with
        // COURSE_ID and COURSE_URL extras and finishes itself.
        Intent forwarded = Harness.nextStarted(loading, 10000);
        assertEquals(RichMediaActivity.class.getName(), forwarded.getComponent().getClassName());
        assertEquals("10", forwarded.getStringExtra("COURSE_ID"));
        assertEquals("http://media.example/course/10/index.html", forwarded.getStringExtra("COURSE_URL"));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void documentCourseDownloadsItsPdfOrReportsTheFailure() throws Exception {
        Activity loading = Harness.start(tapCourse("53", "政策法规解读")).get();
        // The document course's loading screen starts PdfOnlineActivity. The test waits until the
        // viewer's root holds exactly one child, a ViewPager, and then expects two pages.
        Intent pdf = Harness.nextStarted(loading, 10000);
        assertEquals(PdfOnlineActivity.class.getName(), pdf.getComponent().getClassName());
        final Activity viewer = Harness.start(pdf).get();
        final ViewGroup root = viewer.findViewById(com.example.module_ebook.R.id.remote_pdf_root);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return root.getChildCount() == 1 && root.getChildAt(0) instanceof ViewPager;
            }
        }, 10000);
        assertEquals(2, ((ViewPager) root.getChildAt(0)).getAdapter().getCount());

        ShadowToast.reset();
        // Started directly with a Url for course 999; the viewer shows the data-load error toast
        // instead of building pages.
        Harness.start(new Intent(RuntimeEnvironment.getApplication(), PdfOnlineActivity.class)
                .putExtra("Url", "http://media.example/course/999/index.pdf"));
        assertEquals("数据加载错误", Harness.toast());
    }
}

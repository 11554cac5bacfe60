/*
 * Robolectric tests for a separate section entered from the second home banner, logged in with a
 * second test account. enter() builds MainActivity, taps banner index 1, checks that
 * ZGMainActivity is started and starts it, keeping the controller for later lifecycle calls.
 * list() waits until the RecyclerView inside a given view holds exactly the expected number of
 * rows. The tests cover the home tab's entrances and courses, paging and the empty state of the
 * course tab, news rows and a network failure, and the personal tab's credits, link and a server
 * restart.
 */
package com.example.module_zugong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.exam.activity.ExamListActivity;
import com.example.module.main.MainActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module_article.activity.ChannelArticleActivity;
import com.example.module_article.activity.ExhibitionActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.module_zugong.activity.ZGMainActivity;
import com.example.trainclass.activity.PxActivity;
import com.google.gson.JsonObject;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ZgSectionTest {
    private StandInServer server;
    /**
     * Set by enter(); personalPageCreditsRowsAndLogout pauses and resumes the section through it.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("lisi", "654321");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The section, entered from the home tab's 组工 banner. */
    private Activity enter() throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(com.example.module.home.R.id.homeBanner) != null;
            }
        }, 10000);
        // Banner index 1 must lead to ZGMainActivity, as the next assertion checks.
        Harness.tapBanner(main, 1);
        Intent section = Harness.nextStarted(main, 5000);
        assertEquals(ZGMainActivity.class.getName(), section.getComponent().getClassName());
        controller = Harness.start(section);
        return controller.get();
    }

    /** The list of this id once the tab shown holds it with this many rows. */
    private static RecyclerView list(final Activity section, final int id, final int rows) throws Exception {
        // A one-element array lets the anonymous Callable pass the found list back out.
        final RecyclerView[] list = new RecyclerView[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The id may be absent until its tab is shown, so a missing view counts as not
                // ready instead of throwing; Harness.find then locates a RecyclerView within that
                // view.
                list[0] = section.findViewById(id) == null ? null : Harness.find(section.findViewById(id), RecyclerView.class);
                // Rows are counted through RecyclerArrayAdapter.getAllData rather than
                // getItemCount; the cast fails for any other adapter type.
                return list[0] != null && list[0].getAdapter() != null
                        && ((RecyclerArrayAdapter<?>) list[0].getAdapter()).getAllData().size() == rows;
            }
        }, 10000);
        return list[0];
    }

    @Test
    public void homeEntrancesCoursesAndMore() throws Exception {
        Activity section = enter();
        RecyclerView courses = list(section, R.id.homeCourseErv, 4);
        assertTrue(courses.isShown());
        Harness.row(courses, 0).performClick();
        assertEquals(PlayVideoActivity.class.getName(), Harness.nextStarted(section, 5000).getComponent().getClassName());

        GridView entrances = section.findViewById(R.id.homeNSGv);
        assertEquals(8, entrances.getAdapter().getCount());
        Class<?>[] screens = {ChannelArticleActivity.class, ChannelArticleActivity.class, MyCourseActivity.class,
                ExhibitionActivity.class, PxActivity.class, ExamListActivity.class};
        String[][] extras = {{"CategoryId", "43"}, {"CategoryId", "42"}, {"ZG_TYPE", "zg"}, null, {"ZG_TYPE", "17"}, {"ZG_TYPE", "4"}};
        // Entrances 2 to 7 map to screens[i-2] and extras[i-2], and a null extras entry checks
        // only the screen. For example, i=2 expects ChannelArticleActivity with CategoryId 43.
        for (int i = 2; i < 8; i++) {
            entrances.getAdapter().getView(i, null, entrances).performClick();
            Intent next = Harness.nextStarted(section, 5000);
            assertEquals(screens[i - 2].getName(), next.getComponent().getClassName());
            if (extras[i - 2] != null) assertEquals(extras[i - 2][1], next.getStringExtra(extras[i - 2][0]));
        }

        // Entrance 1 switches the section to its news list (2 rows) in place and hides the
        // entrance grid instead of starting a screen.
        entrances.getAdapter().getView(1, null, entrances).performClick();
        list(section, R.id.fgNoticeErv, 2);
        assertTrue(section.findViewById(R.id.fgNoticeErv).isShown());
        assertTrue(!section.findViewById(R.id.homeNSGv).isShown());

        // Goes back to the home tab first because the more link is on it; that link shows the
        // course list with 5 rows.
        section.findViewById(R.id.zgHomeTab).performClick();
        section.findViewById(R.id.zgCourseMoreTv).performClick();
        list(section, R.id.course_recycler, 5);
        assertTrue(section.findViewById(R.id.course_recycler).isShown());

        section.findViewById(R.id.zgHomeTab).performClick();
        section.findViewById(R.id.backMain).performClick();
        assertTrue(section.isFinishing());
    }

    @Test
    public void coursesPageLoadMoreAndEmpty() throws Exception {
        // Adds 20 copies of the Courses entry at index 22, with ids 100 to 119. The course tab
        // then loads 20 rows first, and scrolling to row 20 loads a second page that brings the
        // total to 25.
        JsonObject model = server.data().getAsJsonArray("Courses").get(22).getAsJsonObject();
        for (int i = 0; i < 20; i++) {
            JsonObject copy = model.deepCopy();
            copy.addProperty("CourseId", String.valueOf(100 + i));
            server.data().getAsJsonArray("Courses").add(copy);
        }
        final Activity section = enter();
        section.findViewById(R.id.zgCourseTab).performClick();
        RecyclerView courses = list(section, R.id.course_recycler, 20);
        courses.scrollToPosition(20);
        list(section, R.id.course_recycler, 25);
        Harness.row(courses, 0).performClick();
        assertEquals(PlayVideoActivity.class.getName(), Harness.nextStarted(section, 5000).getComponent().getClassName());

        courses.scrollToPosition(0);
        // A pull to refresh resets the list to the first page of 20.
        SwipeRefreshLayout pull = Harness.find(section.findViewById(R.id.course_recycler), SwipeRefreshLayout.class);
        Harness.pull(pull);
        list(section, R.id.course_recycler, 20);

        // Walks back to front so removals don't shift unvisited indices, and deletes every course
        // that has CourseSourceType. The next refresh finds none and shows the no-data image.
        for (int i = server.data().getAsJsonArray("Courses").size() - 1; i >= 0; i--) {
            JsonObject course = server.data().getAsJsonArray("Courses").get(i).getAsJsonObject();
            if (course.has("CourseSourceType")) server.data().getAsJsonArray("Courses").remove(i);
        }
        Harness.pull(pull);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return section.findViewById(R.id.noDataIv).isShown();
            }
        }, 10000);
    }

    @Test
    public void newsRowsOpenTheArticle() throws Exception {
        Activity section = enter();
        section.findViewById(R.id.zgNewsTab).performClick();
        RecyclerView news = list(section, R.id.fgNoticeErv, 2);
        Harness.row(news, 0).performClick();
        Intent article = Harness.nextStarted(section, 5000);
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("详情", article.getStringExtra("Title"));
        // Row 0 opens WebActivity with the detail title and the article URL for id 22.
        assertEquals("https://www.portal.example/article/detail.html?id=22", article.getStringExtra("URL"));

        // With the server stopped, a refresh of the news list shows the network-failure toast.
        server.stop();
        ShadowToast.reset();
        Harness.pull(Harness.find(section.findViewById(R.id.fgNoticeErv), SwipeRefreshLayout.class));
        assertEquals("网络连接失败", Harness.toast());
    }

    @Test
    public void personalPageCreditsRowsAndLogout() throws Exception {
        final Activity section = enter();
        section.findViewById(R.id.zgPersonTab).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "李四".equals(((TextView) section.findViewById(R.id.userNameTv)).getText().toString());
            }
        }, 10000);
        // The credit labels show the required and earned credits from the server data, with their
        // label prefixes.
        assertEquals("规定学分：12.5", ((TextView) section.findViewById(R.id.requireCreditTv)).getText().toString());
        assertEquals("已修学分：3.5", ((TextView) section.findViewById(R.id.correctedCreditTv)).getText().toString());
        section.findViewById(R.id.my_px).performClick();
        Intent classes = Harness.nextStarted(section, 5000);
        assertEquals(PxActivity.class.getName(), classes.getComponent().getClassName());
        // The classes link opens PxActivity with ZG_TYPE 17, the same extra as the matching home
        // entrance.
        assertEquals("17", classes.getStringExtra("ZG_TYPE"));

        server.stop();
        // Replaces the server started in setUp, so tearDown stops this new one. Pausing and
        // resuming follows, and the test ends by calling Harness.showingAlertDialog.
        server = Harness.startServer();
        controller.pause().resume();
        Harness.showingAlertDialog();
    }
}

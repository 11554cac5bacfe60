/*
 * Tests the exam screens: the exam tab of the main screen with its category pager, paged exam
 * lists, pull-to-refresh, an empty category and an expired session. It also covers the exam list
 * screen opened by route with a type extra, that screen surviving recreation, and the consent
 * dialog shown before an exam opens. Two helpers do the waiting: tabs polls until the pager has
 * the expected number of pages, and list selects a page and polls until that page's fragment has
 * built its exam list view. Every test starts a server and logs in first.
 */
package com.example.module.exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.exam.widget.ExamListView;
import com.example.module.main.MainActivity;
import com.example.module_examdetail.activity.ExamDetailActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ExamScreensTest {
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

    /** The tab pager of the exam screen, once its categories arrived. */
    private static ViewPager tabs(final Activity host, final int count) throws Exception {
        // A one-slot array lets the anonymous Callable hand back the pager it finds, since it can
        // only capture final locals; the lookup is repeated on each poll because the view may not
        // exist yet.
        final ViewPager[] pager = new ViewPager[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pager[0] = host.findViewById(R.id.examVp);
                // All three checks are needed: the view may be absent until the screen is
                // inflated, and the adapter may be unset or hold fewer pages until the categories
                // have loaded.
                return pager[0] != null && pager[0].getAdapter() != null && pager[0].getAdapter().getCount() == count;
            }
        }, 10000);
        return pager[0];
    }

    /** The exam list of the tab at this position. */
    private static ExamListView list(final ViewPager pager, final int position) throws Exception {
        // Passing false switches to the page without a smooth scroll.
        pager.setCurrentItem(position, false);
        final ExamListView[] view = new ExamListView[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // instantiateItem is wrapped in startUpdate and finishUpdate as the PagerAdapter
                // contract asks, so any fragment transaction the adapter opens for this position
                // is committed.
                pager.getAdapter().startUpdate(pager);
                Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, position);
                pager.getAdapter().finishUpdate(pager);
                // A fragment whose view has not been created yet yields null here, which keeps the
                // poll going instead of failing on a null view.
                view[0] = tab.getView() == null ? null : (ExamListView) tab.getView().findViewById(R.id.examLv);
                return view[0] != null;
            }
        }, 10000);
        return view[0];
    }

    @Test
    public void examTabListsCategoriesAndPagesTheirExams() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.example.module.main.R.id.main_exam_btn).performClick();
        // The main screen's exam tab is expected to show three categories.
        ViewPager pager = tabs(main, 3);
        assertEquals("理论考试", pager.getAdapter().getPageTitle(0));
        RecyclerView exams = Harness.find(list(pager, 0), RecyclerView.class);
        Harness.waitForRows(exams, 10);
        // The holder is created with view type 0 and bound by hand, so the text checks do not
        // depend on the list having attached row views.
        RecyclerView.ViewHolder row = exams.getAdapter().createViewHolder(exams, 0);
        exams.getAdapter().bindViewHolder(row, 0);
        assertEquals("理论学习测试第1期", ((TextView) row.itemView.findViewById(R.id.examNameTv)).getText().toString());
        assertEquals("考试最高分 :80", ((TextView) row.itemView.findViewById(R.id.hightscore)).getText().toString());
        assertEquals("及格分 :60", ((TextView) row.itemView.findViewById(R.id.lowscore)).getText().toString());
        assertEquals("结束时间:2026-12-31 23:59:59", ((TextView) row.itemView.findViewById(R.id.examTimeTv)).getText().toString());

        // The first page holds 10 exams; scrolling to index 10 triggers the next page, which
        // brings the list to 12.
        exams.scrollToPosition(10);
        Harness.waitForRows(exams, 12);
        // The toast shadow is cleared so the next assertion can only see a toast raised by
        // scrolling to index 12, past the last of the 12 rows.
        ShadowToast.reset();
        exams.scrollToPosition(12);
        assertEquals("没有更多数据了", Harness.toast());
        exams.scrollToPosition(0);
        // After a load-more, a refresh is expected to bring the list back to just the first page
        // of 10.
        Harness.pull(Harness.find(list(pager, 0), SwipeRefreshLayout.class));
        Harness.waitForRows(exams, 10);

        // The third category, at index 2, is expected to have no exams, which the page shows with
        // its no-data image.
        final ExamListView empty = list(pager, 2);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return empty.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);

        // A restarted server is expected to no longer know the login session, so the next refresh
        // gets an expired-login reply and the screen shows an alert dialog with that message.
        server.stop();
        server = Harness.startServer();
        Harness.pull(Harness.find(list(pager, 0), SwipeRefreshLayout.class));
        assertEquals("登录已失效，请重新登录", shadowOf(Harness.showingAlertDialog()).getMessage().toString());
    }

    @Test
    public void recreatedExamScreenListsItsTabsAgain() throws Exception {
        // With ZG_TYPE set to 4, the route opens the exam list screen with two categories;
        // Robolectric records the intent on the application, where getNextStartedActivity picks it
        // up.
        ARouter.getInstance().build("/exam/ExamListActivity").withString("ZG_TYPE", "4").navigation();
        ActivityController<? extends Activity> screen = Harness.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tabs(screen.get(), 2);
        // After recreate, screen.get() returns the new activity instance, so the tabs and list are
        // looked up again rather than reused from before.
        screen.recreate();
        RecyclerView exams = Harness.find(list(tabs(screen.get(), 2), 0), RecyclerView.class);
        Harness.waitForRows(exams, 1);
    }

    @Test
    public void zgExamScreenAndConsentDialog() throws Exception {
        ARouter.getInstance().build("/exam/ExamListActivity").withString("ZG_TYPE", "4").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Harness.start(intent).get();
        ViewPager pager = tabs(screen, 2);
        assertEquals("组工业务", pager.getAdapter().getPageTitle(0));
        RecyclerView exams = Harness.find(list(pager, 0), RecyclerView.class);
        Harness.waitForRows(exams, 1);

        RecyclerView.ViewHolder row = exams.getAdapter().createViewHolder(exams, 0);
        exams.getAdapter().bindViewHolder(row, 0);
        // The first click is expected to show a dialog whose web view loads the exam description
        // with exam id 410 and the current user's sign in the query.
        row.itemView.performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertEquals("https://www.learning-portal.example/examDespri/examDespri.html?ExamId=410&token=" + com.example.module.common.bean.User.getInstance().getSign(),
                shadowOf((WebView) consent.findViewById(com.example.module.common.R.id.customWebView)).getLastLoadedUrl());
        // The right button must close the dialog; a second click then reopens it so that the left
        // button can be checked.
        consent.findViewById(com.example.module.common.R.id.customRightBtn).performClick();
        assertFalse(consent.isShowing());

        row.itemView.performClick();
        consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.example.module.common.R.id.customLeftBtn).performClick();
        // The left button is expected to start the exam detail screen, carrying the whole exam
        // bean as a serializable extra from which the id 410 is read.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("410", ((ExamInfoBean) detail.getSerializableExtra("EXAM_INFO")).getExamId());
        assertTrue(!consent.isShowing());
    }
}

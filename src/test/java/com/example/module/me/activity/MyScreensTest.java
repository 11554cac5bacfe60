/*
 * Exercises the credits, my-courses and settings screens under Robolectric, with a local server
 * started before each test and stopped after it. Screens are opened through open, which adds a
 * ZG_TYPE extra only when one is given. Asynchronous loads are awaited with Harness.waitFor or
 * waitForRows before views are read. The course test first seeds the server's Progress array so
 * paging has enough rows, and the settings test goes through the dialogs and started intents in
 * screen order, ending with logout.
 */
package com.example.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.me.R;
import com.example.module.me.adapter.MyCourseListAdapter;
import com.example.module_video.activity.PlayVideoActivity;
import com.google.gson.JsonObject;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null zgType leaves the extra out, which opens the plain course list; passing "zg" opens
     * the other variant.
     */
    private static Activity open(Class<?> screen, String zgType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (zgType != null) intent.putExtra("ZG_TYPE", zgType);
        return Harness.start(intent).get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void creditsShowEveryFieldAndTheResult() throws Exception {
        Harness.login("lisi", "654321");
        final Activity credits = open(MyCreditsActivity.class, null);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the result field to be non-empty before reading all ten fields.
                return text(credits, R.id.kaoheResultTv).length() > 0;
            }
        }, 10000);
        String[] shown = new String[10];
        int[] ids = {R.id.personalScoreNameTV, R.id.personalScoreGroupTV, R.id.personalScoreZWTV, R.id.oneCateScoreTv, R.id.twoCateScoreTv,
                R.id.getTestScoreTv, R.id.getTotalScoreTv, R.id.needOneCateScoreTv, R.id.needTotalScoreTv, R.id.kaoheResultTv};
        for (int i = 0; i < ids.length; i++) shown[i] = text(credits, ids[i]);
        // Joining all ten values into one string makes a failure show every field at once, in the
        // order of ids.
        assertEquals("[李四, 省委组织部, 处长, 40, 18, 6, 58, 30, 50, 已通过]", java.util.Arrays.toString(shown));
    }

    @Test
    public void myCoursesListBySegmentAndOpenTheirCourse() throws Exception {
        Harness.login("zhangsan", "123456");
        // Adds twelve progress records for zhangsan, courses 11 through 22, each with browse score
        // 10 and 5 days ago, so the list runs past one page.
        for (int i = 11; i <= 22; i++) {
            JsonObject progress = new JsonObject();
            progress.addProperty("UserAccount", "zhangsan");
            progress.addProperty("CourseId", String.valueOf(i));
            progress.addProperty("BrowseScore", "10");
            progress.addProperty("DaysAgo", 5);
            server.data().getAsJsonArray("Progress").add(progress);
        }
        final Activity mine = open(MyCourseActivity.class, null);
        final RecyclerView list = Harness.find(mine.findViewById(R.id.mycourse_recycler_view), RecyclerView.class);
        // The first page holds 10 rows. Scrolling to position 10 loads the next page for a total
        // of 14, and a pull-to-refresh must drop back to the first 10 rather than append.
        Harness.waitForRows(list, 10);
        list.scrollToPosition(10);
        Harness.waitForRows(list, 14);
        list.scrollToPosition(0);
        Harness.pull(Harness.find(mine.findViewById(R.id.mycourse_recycler_view), SwipeRefreshLayout.class));
        Harness.waitForRows(list, 10);

        ((ViewGroup) mine.findViewById(R.id.mycourse_segmentCv)).getChildAt(1).performClick();
        // Choosing the second segment filters the list to one course; its bound row must show
        // credit and progress and open the video player when clicked.
        Harness.waitForRows(list, 1);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("已得学分: 2", ((TextView) row.itemView.findViewById(R.id.myCourseCreditTv)).getText().toString());
        assertEquals("进度：100%", ((TextView) row.itemView.findViewById(R.id.myCourseBrowseTv)).getText().toString());
        row.itemView.performClick();
        assertEquals(PlayVideoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // Switches to another account and opens the zg variant, whose first course is checked by
        // name; its second segment is empty, so only the no-data image appears.
        Harness.login("lisi", "654321");
        final Activity zg = open(MyCourseActivity.class, "zg");
        final RecyclerView zgList = Harness.find(zg.findViewById(R.id.mycourse_recycler_view), RecyclerView.class);
        Harness.waitForRows(zgList, 1);
        CourseInfoBean course = ((MyCourseListAdapter) zgList.getAdapter()).getAllData().get(0);
        assertEquals("公文写作规范", course.getCourseName());
        ((ViewGroup) zg.findViewById(R.id.mycourse_segmentCv)).getChildAt(1).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return zg.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
    }

    @Test
    public void settingsCallClearAndShowPrivacy() throws Exception {
        Harness.login("zhangsan", "123456");
        final Activity set = open(SetActivity.class, null);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog's phone list fills asynchronously, so each poll reopens the dialog
                // and dismisses it while its list has no adapter. This leaves the ready dialog as
                // the latest one.
                set.findViewById(R.id.contactRat).performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                boolean ready = dialog != null && ((ListView) dialog.findViewById(com.example.module.common.R.id.dialog_tel_lv)).getAdapter() != null;
                if (!ready && dialog != null) dialog.dismiss();
                return ready;
            }
        }, 10000);
        ListView tels = ShadowDialog.getLatestDialog().findViewById(com.example.module.common.R.id.dialog_tel_lv);
        assertEquals(2, tels.getAdapter().getCount());
        // Clicking the second of the two numbers must start a dial intent carrying that number.
        tels.performItemClick(tels.getAdapter().getView(1, null, tels), 1, 1);
        Intent dial = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0451-86000001", dial.getData().toString());

        // Resetting first keeps an older toast from matching the cache-cleared text.
        ShadowToast.reset();
        set.findViewById(R.id.setClearCacheRat).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "缓存已清除".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000);

        set.findViewById(R.id.privacyLat).performClick();
        Intent privacy = shadowOf(set).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("隐私政策", privacy.getStringExtra("Title"));

        // Confirms logout with the dialog's yes button; the screen finishes asynchronously, after
        // which the stored logged-out flag must read true.
        set.findViewById(R.id.setLoginOutRat).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.example.module.common.R.id.tv_yes).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return set.isFinishing();
            }
        }, 10000);
        assertEquals(new com.example.module.common.utils.SaveDataUtil(set).getOutLogin(), true);
    }
}

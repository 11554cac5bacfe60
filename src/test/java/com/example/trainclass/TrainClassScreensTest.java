/*
 * Robolectric tests that drive the training-class screens against the local server that Harness
 * starts. They cover the my-classes list, a list filtered by type, the tabs of a class, search and
 * sign-in. Tests reach a screen either through the home tab or by starting its activity directly.
 * They wait on the main looper for server answers and edit server.data() in place to shape the
 * answers that follow. Rows are checked through Harness.row, which binds a fresh holder, so a
 * click on a row runs the listeners the adapter sets when it binds.
 */
package com.example.trainclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.Constants;
import com.example.module.common.activity.WebActivity;
import com.example.module.main.MainActivity;
import com.example.module_examdetail.activity.ExamDetailActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.example.trainclass.activity.PXBSearchActivity;
import com.example.trainclass.activity.PxActivity;
import com.example.trainclass.activity.PxbCourseActivity;
import com.example.trainclass.activity.SignDetailActivity;
import com.example.trainclass.bean.CourseInfo;
import com.example.trainclass.bean.PxbInfo;
import com.example.trainclass.bean.SignData;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.google.gson.JsonElement;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrainClassScreensTest {
    /**
     * Shared by setUp, the tests that edit its data, and tearDown, which stops it after every
     * test.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be running before the login, because the login request is sent to it.
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 10 s. Until a toast has been shown the latest text is null, and equals
     * returns false.
     */
    private static void waitForToast(final String text) throws Exception {
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000);
    }

    /** My classes, opened from the home tab's "班级园地" entrance. */
    private ActivityController<? extends Activity> myClasses() throws Exception {
        // setup() runs create, start and resume, so the home screen sends its requests at once.
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The click on a row's notice button reads this static list, so the home screen
                // must have filled it before the classes screen opens.
                return !Constants.noticeList.isEmpty();
            }
        }, 10000);
        GridView entrances = main.findViewById(com.example.module.home.R.id.homeNSGv);
        // This builds a fresh view for the fourth entrance, at index 3. performClick runs only the
        // listener set on that view, not the grid's item-click callback.
        entrances.getAdapter().getView(3, null, entrances).performClick();
        return Harness.start(Harness.nextStarted(main, 5000));
    }

    @Test
    public void myClassesShowCreditsNoticeAndPage() throws Exception {
        ActivityController<? extends Activity> controller = myClasses();
        final Activity classes = controller.get();
        RecyclerView list = Harness.find(classes.findViewById(R.id.pxListErv), RecyclerView.class);
        // A count of 2 means the adapter holds 3 items, because the load-more footer is counted
        // too.
        Harness.waitForRows(list, 2);

        View first = Harness.row(list, 0);
        assertEquals("2026年度处级干部进修班", text(first, R.id.px_classNameTv));
        assertEquals("培训时间: 2026.09.01 - 2026.12.31", text(first, R.id.px_timeTv));
        // Each credit and status text is formatted by the row from the first class in the server
        // data.
        assertEquals("获得总学分: 2.0", text(first, R.id.getAllScoreTv));
        assertEquals("规定总学分: 5", text(first, R.id.needAllScoreTv));
        assertEquals("获得必修学分: 2.0", text(first, R.id.getBixiuScoreTv));
        assertEquals("规定必修学分: 4", text(first, R.id.needBixiuScoreTv));
        assertEquals("不合格", text(first, R.id.haokeTv));
        assertEquals("有无考试: 有", text(first, R.id.hasExamTv));
        assertEquals("签到", text(first, R.id.px_signTv));
        assertEquals(View.VISIBLE, first.findViewById(R.id.px_signTv).getVisibility());
        View second = Harness.row(list, 1);
        assertEquals("合格", text(second, R.id.haokeTv));
        assertEquals("有无考试: 无", text(second, R.id.hasExamTv));
        // The second class has no notice, so its notice button is hidden. The first class's button
        // stays visible.
        assertEquals(View.GONE, second.findViewById(R.id.px_noticeTv).getVisibility());

        assertEquals(View.VISIBLE, first.findViewById(R.id.px_noticeTv).getVisibility());
        first.findViewById(R.id.px_noticeTv).performClick();
        Intent notice = Harness.nextStarted(classes, 5000);
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("https://www.training-portal.example/api/mobile/GetTrainNoticeDetail?id=301", notice.getStringExtra("URL"));
        // Clearing the list after the row was bound still changes the result: the click reads
        // Constants.noticeList when it happens, not when the row is bound.
        Constants.noticeList.clear();
        first.findViewById(R.id.px_noticeTv).performClick();
        assertEquals("当前培训班没有班级公告", ShadowToast.getTextOfLatestToast());

        // Ten copies of the second class, with TrainingIds 100 to 109, bring the list to 12
        // classes. The refresh shows a first page of 10, and scrolling to position 10 loads the
        // last 2.
        JsonObject model = server.data().getAsJsonArray("TrainingClasses").get(1).getAsJsonObject();
        for (int i = 0; i < 10; i++) {
            JsonObject copy = model.deepCopy();
            copy.addProperty("TrainingId", 100 + i);
            server.data().getAsJsonArray("TrainingClasses").add(copy);
        }
        Harness.pull((SwipeRefreshLayout) Harness.find(classes.findViewById(R.id.pxListErv), SwipeRefreshLayout.class));
        Harness.waitForRows(list, 10);
        list.scrollToPosition(10);
        Harness.waitForRows(list, 12);
        // back from another screen, the list starts again at its first page, each class once
        list.scrollToPosition(0);
        // This lifecycle pass reloads from the first page. 10 rows, rather than 12 or 22, shows
        // that the list was replaced and not appended.
        controller.pause().stop().restart().resume();
        Harness.waitForRows(list, 10);

        // JsonArray.remove deletes the first element equal to the account and does nothing where
        // it is absent. Afterwards the logged-in user belongs to no class.
        for (JsonElement training : server.data().getAsJsonArray("TrainingClasses")) {
            training.getAsJsonObject().getAsJsonArray("Members").remove(new com.google.gson.JsonPrimitive("zhangsan"));
        }
        Harness.pull((SwipeRefreshLayout) Harness.find(classes.findViewById(R.id.pxListErv), SwipeRefreshLayout.class));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return classes.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
        // With no classes, the empty-state image replaces the list.
        assertEquals(View.GONE, classes.findViewById(R.id.pxListErv).getVisibility());
    }

    @Test
    public void zgTypeListsOnlyThatType() throws Exception {
        // This replaces the login made in setUp; Harness.login resets the user first.
        Harness.login("lisi", "654321");
        // With ZG_TYPE "17", only the class with TrainingId 3 comes back.
        Activity classes = Harness.start(new Intent(RuntimeEnvironment.getApplication(), PxActivity.class)
                .putExtra("ZG_TYPE", "17")).get();
        RecyclerView list = Harness.find(classes.findViewById(R.id.pxListErv), RecyclerView.class);
        Harness.waitForRows(list, 1);
        // getAllData holds the data items only, without the footer, so index 0 is the first class.
        assertEquals(3, ((PxbInfo) ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData().get(0)).getTrainingId());
    }

    /** The screen that a tap on this view of my classes' row at this position opens (on the row itself with 0). */
    private Activity openClass(int position, int viewId) throws Exception {
        // PxActivity is started directly, without going through the home screen.
        Activity classes = Harness.start(new Intent(RuntimeEnvironment.getApplication(), PxActivity.class)).get();
        RecyclerView list = Harness.find(classes.findViewById(R.id.pxListErv), RecyclerView.class);
        Harness.waitForRows(list, 2);
        View row = Harness.row(list, position);
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        return Harness.start(Harness.nextStarted(classes, 5000)).get();
    }

    private static RecyclerArrayAdapter<?> waitForItems(final Activity screen, final int listId, final int count) throws Exception {
        final RecyclerView list = Harness.find(screen.findViewById(listId), RecyclerView.class);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts data items, unlike waitForRows, which counts the footer too. The adapter
                // is null until the screen sets it.
                return list.getAdapter() != null && ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData().size() == count;
            }
        }, 10000);
        return (RecyclerArrayAdapter<?>) list.getAdapter();
    }

    /** Waits until the list's load-more asked for the page after the last one, so no page is on its way. */
    private static void settled(final RecyclerArrayAdapter<?> adapter) throws Exception {
        // noMore is private in RecyclerArrayAdapter, so it is read through reflection. It turns
        // true once load-more receives an empty page.
        final java.lang.reflect.Field noMore = RecyclerArrayAdapter.class.getDeclaredField("noMore");
        noMore.setAccessible(true);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return noMore.getBoolean(adapter);
            }
        }, 10000);
    }

    @Test
    public void classTabsListCoursesAndExamsLeadOn() throws Exception {
        Activity course = openClass(0, 0);
        RecyclerView courses = Harness.find(course.findViewById(R.id.noticeErv), RecyclerView.class);
        // The first class has 2 courses in its first tab.
        waitForItems(course, R.id.noticeErv, 2);
        View done = Harness.row(courses, 0);
        assertEquals("新时代党建工作要点", text(done, R.id.myCourseTitleTv));
        done.performClick();
        Intent play = Harness.nextStarted(course, 5000);
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        // The course id is read as a CharSequence extra, which also covers a String extra.
        assertEquals("1", play.getCharSequenceExtra("COURSE_ID").toString());

        // Waiting here keeps a late page of the first tab from landing in the list after the
        // switch to the second tab.
        settled((RecyclerArrayAdapter<?>) courses.getAdapter());
        course.findViewById(R.id.twoRat).performClick();
        // The adapter is read after the click. The check waits for both the count and the first
        // elective's name, so the old list, which also had 2 items, cannot pass it.
        final RecyclerArrayAdapter<?> electives = (RecyclerArrayAdapter<?>) courses.getAdapter();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return electives.getAllData().size() == 2
                        && "廉政教育微课".equals(((CourseInfo) electives.getAllData().get(0)).getCourseName());
            }
        }, 10000);

        // The exam tab is shown only for a class with exams; the second class checks the hidden
        // case.
        assertEquals(View.VISIBLE, course.findViewById(R.id.threeRat).getVisibility());
        course.findViewById(R.id.threeRat).performClick();
        RecyclerView exams = Harness.find(course.findViewById(R.id.pxExamErv), RecyclerView.class);
        waitForItems(course, R.id.pxExamErv, 1);
        // Tapping an exam first shows a confirmation dialog. Its left button leads on to the exam
        // detail screen.
        Harness.row(exams, 0).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(com.example.module.common.R.id.customLeftBtn).performClick();
        Intent exam = Harness.nextStarted(course, 5000);
        assertEquals(ExamDetailActivity.class.getName(), exam.getComponent().getClassName());

        Activity noExam = openClass(1, 0);
        waitForItems(noExam, R.id.noticeErv, 1);
        // The second class has no exam, so its exam tab is gone.
        assertEquals(View.GONE, noExam.findViewById(R.id.threeRat).getVisibility());
    }

    @Test
    public void classWithDateOnlyTimeStillOpens() throws Exception {
        JsonObject training = server.data().getAsJsonArray("TrainingClasses").get(1).getAsJsonObject();
        // A begin time with a date and no clock time must not stop the class from opening.
        training.addProperty("TrainingBeginTime", "2026-10-10");
        Activity course = openClass(1, 0);
        // The row passes its TrainingId on to the course screen.
        assertEquals(training.get("TrainingId").getAsInt(), course.getIntent().getIntExtra("TrainingId", -1));
    }

    @Test
    public void classErrorsCloseTheScreen() throws Exception {
        // Started without extras, so there is no class id, the screen gets an error, shows the
        // toast and finishes.
        Activity course = Harness.start(new Intent(RuntimeEnvironment.getApplication(), PxbCourseActivity.class)).get();
        waitForToast("培训班不存在");
        assertTrue(course.isFinishing());
    }

    @Test
    public void searchNeedsWordsAndListsMatches() throws Exception {
        Activity classes = Harness.start(new Intent(RuntimeEnvironment.getApplication(), PxActivity.class)).get();
        // The search icon starts the search screen.
        classes.findViewById(R.id.pxSearchIv).performClick();
        final Activity search = Harness.start(Harness.nextStarted(classes, 5000)).get();
        assertEquals(PXBSearchActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.searchET);
        // An empty field only raises a toast.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        field.setText("书记");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // One class name contains the search word.
        RecyclerArrayAdapter<?> found = waitForItems(search, R.id.noticeErv, 1);
        assertEquals("基层党组织书记培训班", ((PxbInfo) found.getAllData().get(0)).getTrainingName());
        assertEquals(View.VISIBLE, search.findViewById(R.id.noticeErv).getVisibility());

        field.setText("没有这个班");
        // A word that matches nothing shows the empty-state image.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
    }

    @Test
    public void signInListsRecordsAndSignsAScannedCode() throws Exception {
        // Tapping the sign button of the first row opens sign-in for class 1.
        Activity sign = openClass(0, R.id.px_signTv);
        assertEquals(SignDetailActivity.class, sign.getClass());
        assertEquals(1, sign.getIntent().getIntExtra("PXB_ID", -1));
        RecyclerArrayAdapter<?> records = waitForItems(sign, R.id.noticeErv, 1);
        assertEquals("哈尔滨市南岗区学府路1号", ((SignData) records.getAllData().get(0)).getAddress());

        // no location can be had on this host: the location SDK's error path runs
        ShadowToast.reset();
        // The toast shadow was reset just above, so the wait below matches only a toast raised by
        // this tap.
        sign.findViewById(R.id.scannerIV).performClick();
        waitForToast("定位失败,请重新扫描二维码");

        // Result type 0 is handled as a failed scan and only raises a toast.
        Intent scanned = new Intent().putExtra("result_type", 0);
        shadowOf(sign).callOnActivityResult(100, Activity.RESULT_OK, scanned);
        assertEquals("解析二维码失败,请扫描正确的二维码", ShadowToast.getTextOfLatestToast());

        scanned = new Intent().putExtra("result_type", 1).putExtra("result_string", "sign:1");
        // Type 1 with a code string makes the screen send a sign-in request. The refresh that
        // follows lists the new record next to the first one.
        shadowOf(sign).callOnActivityResult(100, Activity.RESULT_OK, scanned);
        waitForToast("签到成功");
        Harness.pull((SwipeRefreshLayout) Harness.find(sign.findViewById(R.id.noticeErv), SwipeRefreshLayout.class));
        waitForItems(sign, R.id.noticeErv, 2);
    }
}

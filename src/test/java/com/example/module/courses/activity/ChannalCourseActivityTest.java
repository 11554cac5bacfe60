/*
 * Checks ChannalCourseActivity against the StandInServer from Harness, with a fresh server and
 * login before each test. One test follows a home grid entrance into a channel and reads its three
 * bound rows; another taps courses in several channels and checks which player opens with which
 * extras; the last opens a channel in STATE 1, waits for its sub-tree and filters the list through
 * the play-type popup.
 */
package com.example.module.courses.activity;

import static hlj.jy.com.heilongjiang.Harness.find;
import static hlj.jy.com.heilongjiang.Harness.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.courses.R;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.main.MainActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChannalCourseActivityTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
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

    /**
     * Reads course names from the adapter's data in order rather than from views on screen, so
     * rows not yet laid out still count.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (CourseInfoBean course : ((ChannalCourseAdapter) list.getAdapter()).getAllData()) names.add(course.getCourseName());
        return names;
    }

    @Test
    public void homeEntranceOpensTheChannelWithItsCoursesAndRows() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView entrances = main.findViewById(com.example.module.home.R.id.homeNSGv);
        // getView with a null convert view builds a fresh view for entrance 4, and clicking it
        // fires that entrance's click listener.
        entrances.getAdapter().getView(4, null, entrances).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannalCourseActivity.class.getName(), intent.getComponent().getClassName());
        // The channel id travels as a string extra.
        assertEquals("50", intent.getStringExtra("CHANNELID"));

        // Starting the intent the home screen produced means the channel opens with exactly the
        // extras checked above.
        Activity channel = Harness.start(intent).get();
        assertEquals("特色课程", ((TextView) channel.findViewById(R.id.courseTitleTv)).getText().toString());
        RecyclerView list = find(channel.findViewById(R.id.noticeErv), RecyclerView.class);
        waitForRows(list, 3);
        assertEquals("[干部心理调适, 基层治理案例精讲, 新时代党建工作要点]", names(list).toString());

        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Each row is bound by hand on a new holder of view type 0, so all three rows are read
            // whatever the list has laid out.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.myCourseTitleTv)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.myCourseCreditTv)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.teacherNameTv)).getText() + "|"
                    + ((TextView) holder.itemView.findViewById(R.id.homeCourseIsSelectTv)).getText());
            if (i > 0) { // Mp3 (row 0) has no type icon; JYAicc and Mp4 have
                assertNotNull(((android.widget.ImageView) holder.itemView.findViewById(R.id.myCourseTypeIv)).getDrawable());
            }
        }
        // Each row joins title, credit, teacher and selection state; the three courses cover 未选
        // (not selected), 已选 (selected) and 已完成 (completed).
        assertEquals("[干部心理调适|学分：1|讲师: 周平|未选, 基层治理案例精讲|学分：3|讲师: 李红|已选, "
                + "新时代党建工作要点|学分：2|讲师: 王建国|已完成]", rows.toString());
    }

    @Test
    public void rowsOpenThePlayerTheirCourseTypeNames() throws Exception {
        // Each entry holds channel id, course name, simple name of the activity expected to open,
        // and the expected COURSE_URL, null for the video and PDF players.
        String[][] rows = {
                {"50", "干部心理调适", "PlayVideoActivity", null},
                {"211", "公文格式标准化", "PlayVideoActivity", null},
                {"53", "公文写作规范", "H5CourseActivity", "http://media.example/course/3/index.html"},
                {"231", "数字乡村建设实践", "RichMediaActivity", "http://media.example/course/7/index.html"},
                {"232", "红色教育基地实景课堂", "RichMediaActivity", "http://media.example/course/8/index.html"},
                {"53", "政策法规解读", "PlayPdfActivity", null}};
        for (String[] row : rows) {
            Intent opened = Harness.tapCourse(row[0], row[1]);
            // The course name is the failure message, so a failing entry names itself.
            assertEquals(row[1], "com.example.module_video.activity." + row[2], opened.getComponent().getClassName());
            assertNotNull(opened.getStringExtra("COURSE_ID"));
            assertEquals(row[1], row[3], opened.getStringExtra("COURSE_URL"));
        }
        Intent nativeCourse = Harness.tapCourse("22", "依法行政十讲");
        // This course carries COURSE_ID as an int, read here with -1 as the default, while the
        // entries above carry it as a string.
        assertEquals(10, nativeCourse.getIntExtra("COURSE_ID", -1));
    }

    @Test
    public void stateOneShowsSubTreeAndFiltersByPlayType() throws Exception {
        // Opened directly rather than from the home grid, with STATE 1, channel 23 and its title
        // as extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannalCourseActivity.class)
                .putExtra("STATE", 1).putExtra("CHANNELID", "23").putExtra("TITLE", "学习专区");
        final Activity channel = Harness.start(intent).get();
        final RecyclerView list = find(channel.findViewById(R.id.noticeErv), RecyclerView.class);
        waitForRows(list, 2);
        final RecyclerView tree = channel.findViewById(R.id.course_leftErv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tree is ready once its adapter exists and holds exactly one node.
                return tree.getAdapter() != null && tree.getAdapter().getItemCount() == 1;
            }
        }, 10000);

        channel.findViewById(R.id.screenTV).performClick();
        // The latest popup window of the application is the one the screenTV click just opened.
        final PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView types = popup.getContentView().findViewById(R.id.screenLv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The type list may fill after the popup opens, so the test waits for all ten
                // entries.
                return types.getAdapter().getCount() == 10;
            }
        }, 10000);
        assertEquals("默认", ((TextView) types.getAdapter().getView(0, null, types)).getText().toString());
        int rich = -1;
        // Finds the position of 富媒体 (rich media) by its text rather than by a fixed index.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("富媒体".equals(((TextView) types.getAdapter().getView(i, null, types)).getText().toString())) rich = i;
        }
        types.performItemClick(null, rich, rich);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The filter leaves exactly one course in the list.
                return names(list).toString().equals("[数字乡村建设实践]");
            }
        }, 10000);
    }
}

/*
 * Drives the course tab of MainActivity against the StandInServer from Harness.startServer. setUp
 * logs in, opens the tab and waits for a five-row channel tree and the first ten courses. tapNode
 * clicks a tree row and waits for the course list to be replaced. The test walks the tree, then
 * checks the title, the side menu, paging, a restart, an empty channel and the search button.
 */
package com.example.module.courses;

import static hlj.jy.com.heilongjiang.Harness.find;
import static hlj.jy.com.heilongjiang.Harness.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.slidingmenu.SlidingMenu;
import com.example.module.courses.activity.SearchActivity;
import com.example.module.main.MainActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StudyFragmentTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private Activity main;
    private RecyclerView tree;
    private RecyclerView courses;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(com.example.module.main.R.id.main_course_btn).performClick();
        // The views are looked up inside the condition because they may not exist yet when the
        // click returns; the tree counts as ready only with exactly five rows.
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                tree = main.findViewById(R.id.study_leftrcyView);
                courses = find(main.findViewById(R.id.course_recycler), RecyclerView.class);
                return tree != null && tree.getAdapter() != null && tree.getAdapter().getItemCount() == 5;
            }
        }, 10000);
        // Setup ends only once ten course rows are present.
        waitForRows(courses, 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the shown tree row with this label and waits for the course list it asks for. */
    private void tapNode(final String label) throws Exception {
        // One-element arrays let the anonymous classes change a value, since they can only capture
        // effectively final locals.
        final int[] changes = new int[1];
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        // The observer is registered before the click, so a change that arrives quickly is still
        // counted.
        courses.getAdapter().registerAdapterDataObserver(observer);
        final View[] row = new View[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < tree.getChildCount(); i++) {
                    TextView text = (TextView) tree.getChildAt(i);
                    // endsWith lets a row match even with text before the label; if several rows
                    // match, the last one wins.
                    if (text.getText().toString().endsWith(label)) row[0] = text;
                }
                return row[0] != null;
            }
        }, 5000);
        row[0].performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two or more full changes after the click are taken as the requested list having
                // arrived.
                return changes[0] >= 2;
            }
        }, 10000);
        // Removing the observer keeps later taps from counting into this array.
        courses.getAdapter().unregisterAdapterDataObserver(observer);
    }

    @Test
    public void treeChoosesTheChannelOfTheList() throws Exception {
        assertTrue(main.findViewById(com.example.module.main.R.id.main_course_btn).isSelected());
        SlidingMenu menu = main.findViewById(R.id.study_slidingmenulayout);
        assertFalse(menu.isMenuShowing());
        main.findViewById(R.id.study_mulu).performClick();
        assertTrue(menu.isMenuShowing());

        // A first-level node sets the title but leaves the menu open; only the deeper node 原著导读
        // closes it.
        tapNode("党的理论");
        assertEquals("党的理论", ((TextView) main.findViewById(R.id.study_title)).getText().toString());
        assertTrue(menu.isMenuShowing());
        tapNode("习近平新时代中国特色社会主义思想");
        tapNode("原著导读");
        assertFalse(menu.isMenuShowing());
        assertEquals("原著导读", ((TextView) main.findViewById(R.id.study_title)).getText().toString());
        waitForRows(courses, 10);
        // Scrolling to row 10 asks for the next page, which brings the list to twelve rows.
        courses.scrollToPosition(10);
        waitForRows(courses, 12);
        // back from another screen, the list starts again at its first page, each course once
        courses.scrollToPosition(0);
        controller.pause().stop().restart().resume();
        waitForRows(courses, 10);

        main.findViewById(R.id.study_mulu).performClick();
        // This channel has no courses, so the empty image shows and the list is hidden.
        tapNode("专题解读");
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
        assertEquals(View.GONE, main.findViewById(R.id.course_recycler).getVisibility());

        main.findViewById(R.id.study_search).performClick();
        // The click only has to start SearchActivity; that activity itself is not run.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the search screen through one test: an empty keyword must produce a prompt toast, and a
 * matching keyword must fill the result list and load a second page when scrolled to its end. An
 * unknown keyword must then reveal the no-data image, and clearing the field must hide both that
 * image and the list. Before each test a server is started through Harness and a fixed user logs
 * in, so the screen's requests get answers. The server is stopped after each test.
 */
package com.example.module.courses.activity;

import static hlj.jy.com.heilongjiang.Harness.find;
import static hlj.jy.com.heilongjiang.Harness.waitForRows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.example.module.courses.R;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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

    @Test
    public void searchesByKeyword() throws Exception {
        final Activity search = Harness.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).get();
        EditText keyword = search.findViewById(R.id.searchET);
        search.findViewById(R.id.bt_search).performClick();
        // No text has been typed yet, so this click only exercises the empty-keyword guard, and
        // the toast text is the whole check.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        keyword.setText("原著");
        search.findViewById(R.id.bt_search).performClick();
        RecyclerView list = find(search.findViewById(R.id.noticeErv), RecyclerView.class);
        waitForRows(list, 10);
        assertEquals(View.VISIBLE, search.findViewById(R.id.noticeErv).getVisibility());
        // Index 10 is the first position past the 10 rows of the first page, so scrolling there
        // asks for the next page; the test then expects 12 rows in total.
        list.scrollToPosition(10);
        waitForRows(list, 12);

        keyword.setText("不存在的课程");
        search.findViewById(R.id.bt_search).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);

        // Clearing the text without clicking search is enough: both views are checked as GONE
        // right away, with no wait.
        keyword.setText("");
        assertEquals(View.GONE, search.findViewById(R.id.noDataIv).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.noticeErv).getVisibility());
    }
}

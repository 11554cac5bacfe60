/*
 * Tests the message screen opened from the home page. It checks pages of 20 rows, a load-more that
 * brings the total to 25 and a refresh back to one page. It also checks a failed refresh with the
 * server stopped and the empty state after the server's messages are cleared. Both tests open the
 * screen through openFromHome. The recursive shown helper searches a view tree for a visible text
 * view with a given text.
 */
package com.example.module.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.main.MainActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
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

    private Activity openFromHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric only records the intent from this click, so openFromHome passes it to
        // Harness.start to bring up the message screen.
        main.findViewById(R.id.emailRat).performClick();
        return Harness.start(shadowOf(main).getNextStartedActivity()).get();
    }

    @Test
    public void pagesOfTwentyLoadMoreAndRefresh() throws Exception {
        Activity messages = openFromHome();
        RecyclerView list = Harness.find(messages.findViewById(R.id.messageErv), RecyclerView.class);
        Harness.waitForRows(list, 20);

        list.scrollToPosition(20);
        // Index 20 is the first position past page one; the second page adds only 5 rows, and its
        // first entry at index 20 is titled 21 because the titles count from 1.
        Harness.waitForRows(list, 25);
        assertEquals("学习提醒 21", ((MessageListAdapter) list.getAdapter()).getAllData().get(20).getTitle());

        list.scrollToPosition(0);
        Harness.pull((SwipeRefreshLayout) Harness.find(messages.findViewById(R.id.messageErv), SwipeRefreshLayout.class));
        Harness.waitForRows(list, 20);
    }

    @Test
    public void failureShowsErrorAndEmptyShowsNoData() throws Exception {
        final Activity messages = openFromHome();
        EasyRecyclerView erv = messages.findViewById(R.id.messageErv);
        Harness.waitForRows(Harness.find(erv, RecyclerView.class), 20);

        server.stop();
        ShadowToast.reset();
        // With the server stopped, the refresh has to fail; the toast shadow was reset just
        // before, so the toast check reads this failure.
        Harness.pull(Harness.find(erv, SwipeRefreshLayout.class));
        assertEquals("网络连接失败", Harness.toast());
        assertTrue(shown(erv, "加载失败"));

        // The restarted server gets a new login before the list is requested again.
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        while (server.data().getAsJsonArray("Messages").size() > 0) server.data().getAsJsonArray("Messages").remove(0);
        Harness.pull(Harness.find(erv, SwipeRefreshLayout.class));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.findViewById(R.id.noDataIv).getVisibility() == View.VISIBLE;
            }
        }, 10000);
        // The empty state hides the whole EasyRecyclerView, not only its rows.
        assertEquals(View.GONE, erv.getVisibility());
    }

    /** Whether a text view with this text is shown under the view. */
    static boolean shown(View view, String text) {
        // isShown also requires every ancestor to be visible, so matching text inside a hidden
        // container does not count.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            // The search goes depth-first over the children and stops at the first match; a tree
            // with no match returns false.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

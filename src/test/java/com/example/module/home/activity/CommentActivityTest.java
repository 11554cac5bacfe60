/*
 * Tests the comment screen opened from the Me tab: paging of comments with their nested replies,
 * replying through a popup, and an expired session while replying. It also covers writing a new
 * comment on a separate screen, which must then appear at the top after a refresh. Setup starts a
 * server, logs in, opens the screen and waits for its first 10 rows. The activity and its inner
 * RecyclerView stay in fields for the tests and the reply helper.
 */
package com.example.module.home.activity;

import static hlj.jy.com.heilongjiang.Harness.find;
import static hlj.jy.com.heilongjiang.Harness.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.module.home.R;
import com.example.module.home.adapter.CommentListAdapter;
import com.example.module.home.data.bean.MessageInfoBean;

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
public class CommentActivityTest {
    private StandInServer server;
    private Activity comments;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        comments = Harness.openFromMeTab(com.example.module.me.R.id.fg_commentLat);
        // The Me tab item must open exactly this class, not another screen or a subclass.
        assertEquals(CommentActivity.class, comments.getClass());
        list = find(comments.findViewById(R.id.commentErv), RecyclerView.class);
        waitForRows(list, 10);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void reply(String text) {
        ShadowToast.reset();
        // The reply button comes from the row currently laid out at position 0; if that row has
        // been scrolled away, findViewByPosition gives null and the call throws.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.commentReplyBtn).performClick();
        // The popup is found as the application's latest popup window, so it must be the most
        // recent one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.commentEdit)).setText(text);
        popup.getContentView().findViewById(R.id.commentSendBtn).performClick();
    }

    @Test
    public void listsPagesWithRepliesAndRepliesThroughThePopup() throws Exception {
        CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
        // The first page starts with id 12, and after the second page index 11 holds id 1, so 12
        // comments are listed from the highest id down.
        assertEquals(12, adapter.getAllData().get(0).getId());
        list.scrollToPosition(10);
        waitForRows(list, 12);
        // Named first because id 1 is the oldest comment; its first child reply is checked to show
        // that nested replies come through.
        MessageInfoBean first = adapter.getAllData().get(11);
        assertEquals(1, first.getId());
        assertEquals("说得很好，受益匪浅。", first.getGetChildMsgList().get(0).getContent());

        // Scrolling back and waiting until position 0 has a view again is required, because reply
        // reads the row at position 0.
        list.scrollToPosition(0);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getLayoutManager().findViewByPosition(0) != null;
            }
        }, 5000);
        reply("赞同");
        assertEquals("评论成功，待审核", Harness.toast());

        // A restarted server is expected to no longer know the session, so sending the reply
        // yields an alert with the expired-login message.
        server.stop();
        server = Harness.startServer();
        reply("会话已过期时的回复");
        assertEquals("登录已失效，请重新登录", shadowOf(Harness.showingAlertDialog()).getMessage().toString());
    }

    @Test
    public void writesANewCommentThatTheNextListShows() throws Exception {
        comments.findViewById(R.id.commentRat).performClick();
        // The write screen is started for a result, so its intent is read from the for-result
        // record rather than from getNextStartedActivity.
        Intent write = shadowOf(comments).getNextStartedActivityForResult().intent;
        Activity submit = Harness.start(write).get();
        ShadowToast.reset();
        // Submitting with empty text must only toast a prompt; the screen is checked as finishing
        // only after a real submit.
        submit.findViewById(R.id.submitBtn).performClick();
        assertEquals("请输入内容", Harness.toast());

        ShadowToast.reset();
        ((EditText) submit.findViewById(R.id.commectEt)).setText("新的学习体会");
        submit.findViewById(R.id.submitBtn).performClick();
        assertEquals("评论成功", Harness.toast());
        assertTrue(submit.isFinishing());

        // Pulling the list down reloads it, and the poll compares the first row's content because
        // the new comment is expected at the top.
        Harness.pull(find(comments.findViewById(R.id.commentErv), SwipeRefreshLayout.class));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
                return "新的学习体会".equals(adapter.getAllData().get(0).getContent());
            }
        }, 10000);
        assertEquals(View.VISIBLE, comments.findViewById(R.id.commentErv).getVisibility());
    }
}

/*
 * Checks MainActivity's bottom tabs against the server from Harness.startServer, which each test
 * starts and stops. Most tests log in through Harness.login first. One test resets the User
 * singleton to check that protected tabs send a logged-out user to LoginActivity for a result. Tab
 * state is read from each button's selected flag and from whether a view on the matching page is
 * shown. The last test registers a subscriber on the default EventBus to catch the UserInfo posted
 * when the screen resumes, then checks that the refreshed info was saved in shared preferences.
 */
package com.example.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsHomeTabAfterLogin() throws Exception {
        Harness.login("zhangsan", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After login the home button starts selected and the home page view homeSRl is visible.
        assertTrue(main.findViewById(R.id.main_home_btn).isSelected());
        assertTrue(main.findViewById(R.id.homeSRl).isShown());
    }

    @Test
    public void loggedOutTabTapOpensLoginForResultAndTabStays() throws Exception {
        User.getInstance().reset();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The course, exam and my tabs each need a login; home is left out of this loop.
        for (int tab : new int[]{R.id.main_course_btn, R.id.main_exam_btn, R.id.main_my_btn}) {
            main.findViewById(tab).performClick();
            // getNextStartedActivityForResult removes the recorded intent, so each pass sees only
            // the one its own tap started.
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
            // Each tap asks for a result with request code 1001 and sets "login_callback", the
            // extra that makes LoginActivity return RESULT_OK.
            assertEquals(1001, next.requestCode);
            assertTrue(next.intent.getBooleanExtra("login_callback", false));
            // The tapped tab stays unselected and home stays selected, so a refused tap does not
            // move the selection.
            assertFalse(main.findViewById(tab).isSelected());
        }
        assertTrue(main.findViewById(R.id.main_home_btn).isSelected());
    }

    @Test
    public void tabsFollowTapsAndEventsAndBackTwiceExits() throws Exception {
        Harness.login("zhangsan", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.main_course_btn, R.id.main_exam_btn, R.id.main_my_btn, R.id.main_home_btn};
        // pages[i] holds a view from the page that tabs[i] shows; for example i = 1 pairs
        // main_exam_btn with examVp. Ending on home leaves the screen where it started.
        int[] pages = {R.id.study_title, R.id.examVp, R.id.fg_setLat, R.id.homeSRl};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // The condition is already true and the timeout is 0, so the selection checks run as
            // soon as Harness.waitFor returns.
            Harness.waitFor(() -> true, 0);
            assertTrue(main.findViewById(tabs[i]).isSelected());
            assertTrue(main.findViewById(pages[i]).isShown());
        }
        // The live tab is tapped through its layout ll_tab_live, and its selected state is carried
        // by tv_tab_live.
        main.findViewById(R.id.ll_tab_live).performClick();
        Harness.waitFor(() -> true, 0);
        assertTrue(main.findViewById(R.id.tv_tab_live).isSelected());
        assertFalse(main.findViewById(R.id.main_home_btn).isSelected());
        assertTrue(main.findViewById(R.id.liveErv).isShown());

        // an event from the live tab
        EventChangeFragmnet event = new EventChangeFragmnet();
        // Channel ID 2 moves the screen to the exam tab: the exam button becomes selected, the
        // live label is deselected and examVp is shown.
        event.mCurrentChannelID = 2;
        EventBus.getDefault().post(event);
        Harness.waitFor(() -> true, 0);
        assertTrue(main.findViewById(R.id.main_exam_btn).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_live).isSelected());
        assertTrue(main.findViewById(R.id.examVp).isShown());

        // The first back press only shows the exit-hint toast and keeps the activity; a second
        // press right after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.app_exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /** Keeps the user info the main screen posts. */
    public static class UserInfoWatcher {
        /**
         * Holds the last UserInfo received and stays null until one arrives; the wait in the
         * resume test polls it.
         */
        UserInfo posted;

        @Subscribe
        public void onUserInfo(UserInfo info) {
            posted = info;
        }
    }

    @Test
    public void resumeRefreshesAndStoresTheUserInfo() throws Exception {
        Harness.login("zhangsan", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The server data is changed after the first load, so only a fresh request can bring back
        // TotalCredit "40" and the new photo URL.
        server.data().getAsJsonArray("Users").get(0).getAsJsonObject().addProperty("TotalCredit", "40");
        server.data().getAsJsonArray("Users").get(0).getAsJsonObject().addProperty("UserPhoto", "http://img.example/user/1001.png");
        final UserInfoWatcher watcher = new UserInfoWatcher();
        EventBus.getDefault().register(watcher);
        try {
            // pause() then resume() triggers the refresh. The wait ends once a posted UserInfo
            // carries total credit "40", with a limit of 10000.
            main.pause().resume();
            Harness.waitFor(() -> watcher.posted != null && "40".equals(watcher.posted.getTotalCredit()), 10000);
        } finally {
            // Unregistering in finally keeps the watcher off the process-wide default bus even
            // when the wait fails.
            EventBus.getDefault().unregister(watcher);
        }
        String stored = RuntimeEnvironment.getApplication().getSharedPreferences("common_user", 0).getString("user", "");
        // The saved JSON uses lower-camel keys (totalCredit, userPhoto), while the server data
        // uses TotalCredit and UserPhoto.
        assertTrue(stored.contains("\"totalCredit\":\"40\""));
        assertTrue(stored.contains("\"userPhoto\":\"http://img.example/user/1001.png\""));
    }
}

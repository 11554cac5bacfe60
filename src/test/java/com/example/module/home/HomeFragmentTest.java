/*
 * Tests the home page inside the main screen: banner taps and their three outcomes, the entrance
 * grid when logged out, and the course list emptying after the server's data changes and a
 * refresh. It also checks grey mode switched by a posted event. Setup starts a server, logs in,
 * builds the main screen and waits until both the course list and the banner hold 4 items, so
 * every test begins from a loaded home page. The banner and courseList helpers look their views up
 * afresh on each call.
 */
package com.example.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.example.module.common.Constants;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.UpdateGrayBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.google.gson.JsonElement;

import hlj.jy.com.heilongjiang.Harness;

import org.greenrobot.eventbus.EventBus;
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
public class HomeFragmentTest {
    private StandInServer server;
    /**
     * Built anew in each setUp; the helpers and tests read their views from it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waiting on both counts means neither the course list nor the banner can still be
                // empty when a test begins.
                return courseList().getAdapter().getItemCount() == 4 && banner().getAdapter().getCount() == 4;
            }
        }, 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ViewPager banner() {
        // The banner view is a container whose first child is the ViewPager holding the pages; the
        // cast fails if that structure changes.
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.homeBanner)).getChildAt(0);
    }

    private RecyclerView courseList() {
        return Harness.find(main.findViewById(R.id.homeCourseErv), RecyclerView.class);
    }

    private void tapBanner(final int position) throws Exception {
        Harness.tapBanner(main, position);
    }

    @Test
    public void loadsBannerCoursesAndNoticesAndRefreshes() throws Exception {
        assertTrue(courseList().isShown());
        // A size of 1 with get(1) returning 301 means noticeList holds one mapping from key 1 to
        // 301; it is keyed rather than indexed, since an indexed list of size 1 has no element 1.
        assertEquals(Integer.valueOf(301), Constants.noticeList.get(1));
        assertEquals(1, Constants.noticeList.size());

        ShadowToast.reset();
        // Banner 1 is expected to be restricted, so the tap only raises a toast; the shadow was
        // reset just before, so an older toast cannot satisfy the check.
        tapBanner(1);
        assertEquals("此专题只允许组工干部访问", ShadowToast.getTextOfLatestToast());

        // Banner 2 is expected to start a web screen, but not at once, so the test polls for the
        // next started intent; its URL carries the logged-in account name.
        tapBanner(2);
        final Intent[] web = new Intent[1];
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                web[0] = shadowOf(main).getNextStartedActivity();
                return web[0] != null;
            }
        }, 10000);
        assertEquals(WebActivity.class.getName(), web[0].getComponent().getClassName());
        assertEquals("中网院", web[0].getStringExtra("Title"));
        assertTrue(web[0].getStringExtra("URL").startsWith("http://sso.zwy.example/login?account=zhangsan&ticket="));

        // Editing the server's data in place changes what the next request returns: with every
        // course unflagged as recommended, the refreshed course list should be empty.
        for (JsonElement course : server.data().getAsJsonArray("Courses")) {
            course.getAsJsonObject().addProperty("Recommend", false);
        }
        Harness.pull((SwipeRefreshLayout) main.findViewById(R.id.homeSRl));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return courseList().getAdapter().getItemCount() == 0;
            }
        }, 10000);
        EasyRecyclerView courses = main.findViewById(R.id.homeCourseErv);
        // The empty state is a text view inside the EasyRecyclerView, which Harness.find is
        // expected to return here.
        assertEquals("暂无数据", ((TextView) Harness.find(courses, TextView.class)).getText().toString());
        assertTrue(Harness.find(courses, TextView.class).isShown());
        // The refresh indicator must have stopped once the empty result arrived.
        assertTrue(!((SwipeRefreshLayout) main.findViewById(R.id.homeSRl)).isRefreshing());
    }

    @Test
    public void loggedOutTapsOpenLogin() throws Exception {
        // Resetting the user singleton logs out without rebuilding the screen, so every later tap
        // sees a logged-out user.
        User.getInstance().reset();
        tapBanner(0);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        GridView entrances = main.findViewById(R.id.homeNSGv);
        assertEquals(8, entrances.getAdapter().getCount());
        // All 8 entrance cells are tried; each must send a logged-out user to login instead of to
        // its own screen.
        for (int i = 0; i < 8; i++) {
            entrances.getAdapter().getView(i, null, entrances).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void greyModeFollowsTheVersionFile() throws Exception {
        View home = main.findViewById(R.id.homeSRl);
        UpdateGrayBean gray = new UpdateGrayBean();
        // The same bean is posted twice with only its flag changed: "1" is expected to give the
        // home view a hardware layer and "0" to remove it. Each assertion right after post relies
        // on the subscriber running before post returns.
        gray.setIsGray("1");
        EventBus.getDefault().post(gray);
        assertEquals(View.LAYER_TYPE_HARDWARE, home.getLayerType());
        gray.setIsGray("0");
        EventBus.getDefault().post(gray);
        assertEquals(View.LAYER_TYPE_NONE, home.getLayerType());
    }
}

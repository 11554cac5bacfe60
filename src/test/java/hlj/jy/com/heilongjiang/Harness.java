package hlj.jy.com.heilongjiang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.courses.activity.ChannalCourseActivity;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.utils.MacUtil;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.Login.view.LoginContract;
import com.example.module.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * Starts the stand-in backend, starts screens as the host does and waits for work done on other
 * threads.
 */
public final class Harness {

    private Harness() {
    }

    /** The stand-in backend on a free port, with the app's requests pointed at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = StandInServer.start(0, new File("stubs/server/data.json"));
        System.setProperty(OkHttpUtil.SERVER_PROPERTY, "http://127.0.0.1:" + server.port());
        // plain URLConnection users (update check, PDF download) reach it as their proxy
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** Logs in as the application does with a stored login, and waits for it. */
    public static void login(String account, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        User.getInstance().reset();
        new LoginPresenter((LoginContract.View) app).requestLogin(account, password, MacUtil.getAdresseMAC(app));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return User.getInstance().isLogin();
            }
        }, 10000);
    }

    /** A pull on the refresh layout, as the user's gesture ends it. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The manifest's launcher activity, started with the launcher's intent. */
    public static ActivityController<? extends Activity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return start(intent);
    }

    /** The activity an intent names, created, started and resumed. */
    public static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the main looper until the condition holds (callbacks of other threads arrive there). */
    public static void waitFor(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out after " + timeoutMs + " ms");
            Thread.sleep(20);
        }
    }

    /** The first view of this type in the tree under the view. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits until the list holds this many rows besides its load-more footer. */
    public static void waitForRows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows + 1;
            }
        }, 10000);
    }

    /** The intent a tap on the course's row in the channel list starts. */
    public static Intent tapCourse(String channelId, final String courseName) throws Exception {
        Activity channel = Harness.start(new Intent(RuntimeEnvironment.getApplication(), ChannalCourseActivity.class)
                .putExtra("CHANNELID", channelId)).get();
        final RecyclerView list = find(channel.findViewById(com.example.module.courses.R.id.noticeErv), RecyclerView.class);
        final int[] row = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (list.getAdapter() == null) return false;
                int i = 0;
                for (CourseInfoBean course : ((ChannalCourseAdapter) list.getAdapter()).getAllData()) {
                    if (course.getCourseName().equals(courseName)) row[0] = i;
                    i++;
                }
                return row[0] >= 0;
            }
        }, 10000);
        row(list, row[0]).performClick();
        return shadowOf(channel).getNextStartedActivity();
    }

    /** The next activity started from this one, waiting for it up to the timeout. */
    public static Intent nextStarted(final Activity from, long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        }, timeoutMs);
        return next[0];
    }

    /** The screen that a tap on this row of the main screen's 我的 tab opens. */
    public static Activity openFromMeTab(final int rowId) throws Exception {
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.example.module.main.R.id.main_my_btn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(rowId) != null;
            }
        }, 5000);
        main.findViewById(rowId).performClick();
        return start(nextStarted(main, 5000)).get();
    }

    /** A tap on the page of the home tab's banner at this position. */
    public static void tapBanner(Activity main, int position) throws Exception {
        final ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(com.example.module.home.R.id.homeBanner)).getChildAt(0);
        banner.setCurrentItem(position, false);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return banner.getChildCount() > 0;
            }
        }, 5000);
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            if (page.getLeft() - banner.getScrollX() == 0) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no banner page at " + position);
    }

    /** The row view of this position, bound as the list binds it. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text of the latest toast, once there is one. */
    public static String toast() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        }, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest alert dialog, once it is showing. */
    public static AlertDialog showingAlertDialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing();
            }
        }, 10000);
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}

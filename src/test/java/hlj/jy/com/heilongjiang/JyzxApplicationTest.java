/*
 * Robolectric tests of the login at application start: each stores a name and password as the
 * saved login, reruns the application's onCreate, then checks the shared User, the toast or the
 * screen the launch opens, against a server started before and stopped after each test.
 */
package hlj.jy.com.heilongjiang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.example.module.common.bean.User;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class JyzxApplicationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A start of the app with this stored login (the application's onCreate runs again). */
    private static void restartWithSavedLogin(String name, String password) {
        Context app = RuntimeEnvironment.getApplication();
        SaveDataUtil saved = new SaveDataUtil(app);
        saved.setIsSavePw(true);
        saved.setUserAndPw(name, password);
        saved.setOutLogin(false);
        // commit writes at once, unlike apply, so the flag is stored before onCreate runs on the
        // next line.
        app.getSharedPreferences(app.getPackageName() + "_preference", Context.MODE_PRIVATE)
                .edit().putBoolean("readPermissis", true).commit();
        // TestJyzxApplication.onCreate clears ARouter's init flag and xUtils' kept application
        // first, so calling it again on the same application initialises both anew.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void savedLoginLogsInAtStartAndOpensMain() throws Exception {
        restartWithSavedLogin("zhangsan", "123456");
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return User.getInstance().isLogin();
            }
        }, 10000);
        assertEquals("张三", User.getInstance().getUsername());

        Activity launching = Harness.launch().get();
        // The launching activity is only started after the login has finished, so the screen it
        // goes on to open is expected to be MainActivity.
        assertEquals(MainActivity.class.getName(), Harness.nextStarted(launching, 6000).getComponent().getClassName());
    }

    @Test
    public void failedAutoLoginToastsAndStaysLoggedOut() throws Exception {
        restartWithSavedLogin("zhangsan", "changed");
        assertEquals("用户名或密码错误", Harness.toast());
        assertFalse(User.getInstance().isLogin());
        assertTrue(User.getInstance().getSign() == null);
    }
}

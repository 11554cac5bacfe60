/*
 * Drives LoginActivity through Robolectric against the server that Harness.startServer returns,
 * which is started before and stopped after each test. The helpers open a screen from an Intent,
 * fill the user-name and password fields, and press the login button. The tests then read the
 * latest toast, the User singleton, the "common_user" shared preferences, and what the activity
 * started or returned. The first test walks the input checks in the order the screen applies them,
 * then logs in. The second covers the remember-password box and the "login_callback" result path.
 */
package com.example.module.main.Login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.module.common.bean.User;
import com.example.module.main.MainActivity;
import com.example.module.main.R;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity open(Intent intent) {
        // setup() runs the activity through create, start and resume, so its views exist and its
        // start-up work has run before the helpers touch them.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, String name, String password) {
        ((EditText) activity.findViewById(R.id.login_userName_Et)).setText(name);
        ((EditText) activity.findViewById(R.id.login_password_Et)).setText(password);
    }

    private static void submit(Activity activity) throws Exception {
        // Clearing toasts first means ShadowToast.getTextOfLatestToast reflects only what this
        // click produced, not a message left by an earlier submit. Harness.toast's return value is
        // discarded here, and callers assert on ShadowToast instead.
        ShadowToast.reset();
        activity.findViewById(R.id.login_Btn).performClick();
        Harness.toast();
    }

    @Test
    public void checksInputThenLogsInAgainstTheServer() throws Exception {
        Activity login = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        type(login, "zhangsan", "123456");
        submit(login);
        // The agreement box checkbox1 is still unchecked, so this check is hit first even though
        // both fields are filled.
        assertEquals("请先同意用户隐私政策协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.checkbox1)).setChecked(true);
        type(login, "", "123456");
        submit(login);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, "zhangsan", "");
        submit(login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, "zhangsan", "wrong");
        submit(login);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A rejected password must leave the User singleton logged out.
        assertFalse(User.getInstance().isLogin());

        type(login, "zhangsan", "123456");
        submit(login);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        User user = User.getInstance();
        assertTrue(user.isLogin());
        // The session sign is 32 upper-case hex characters, and the same sign must appear inside
        // the saved "user" preference entry.
        assertTrue(user.getSign().matches("[0-9A-F]{32}"));
        assertEquals("张三", user.getUsername());
        assertEquals("1001", user.getUserId());
        assertFalse(user.isZG());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("common_user", Context.MODE_PRIVATE)
                .getString("user", "").contains(user.getSign()));
        // A plain login, opened without the "login_callback" extra, starts MainActivity and
        // finishes the login screen.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void rememberedPasswordIsShownNextTimeAndCallbackReturnsOk() throws Exception {
        Intent forResult = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("login_callback", true);
        Activity login = open(forResult);
        // checkbox is the remember-password box, separate from the agreement box checkbox1.
        login.findViewById(R.id.checkbox).performClick();
        ((CheckBox) login.findViewById(R.id.checkbox1)).setChecked(true);
        type(login, "lisi", "654321");
        submit(login);
        assertTrue(User.getInstance().isZG());
        // Opened with "login_callback" true, the screen reports RESULT_OK to its caller and
        // finishes. The lisi account has isZG true, while zhangsan's has it false.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());

        // A fresh LoginActivity opened without the extra must prefill the remembered name and
        // password and show the remember box checked.
        Activity again = open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertEquals("lisi", ((EditText) again.findViewById(R.id.login_userName_Et)).getText().toString());
        assertEquals("654321", ((EditText) again.findViewById(R.id.login_password_Et)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
    }
}

/*
 * Drives the password change, phone change and password lookup screens under Robolectric against a
 * local server that setUp starts and tearDown stops for each test. Each test logs in through
 * Harness, opens a screen with open, fills fields with type and reads the resulting toast through
 * click. It then checks the screen's next state or the server's data, for example by logging in
 * again with the changed password.
 */
package com.example.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.me.R;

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
public class AccountScreensTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity open(Class<?> screen) throws Exception {
        return Harness.start(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clears earlier toasts before clicking, so the returned text can only come from this click;
     * without the reset, a click that shows no toast would still return an older one.
     */
    private static String click(Activity activity, int id) throws Exception {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        return Harness.toast();
    }

    @Test
    public void passwordChangeChecksEachRuleThenChangesIt() throws Exception {
        Harness.login("zhangsan", "123456");
        Activity screen = open(ModifyPasswordActivity.class);
        // Each row holds the old, new and repeated password plus the expected toast. The rows are
        // ordered so each one passes every earlier check and fails only the next, e.g. the last
        // row, abcdefghi, has a valid length and only letters, so only the digit-plus-letter rule
        // rejects it.
        String[][] cases = {
                {"", "", "", "请输入原始密码"},
                {"000000", "", "", "原始密码错误"},
                {"123456", "", "", "请输入新密码"},
                {"123456", "abc12345", "", "请再次输入新密码"},
                {"123456", "abc12345", "abc12346", "两次密码不一致"},
                {"123456", "abc123", "abc123", "密码长度必须为 8~12个字符"},
                {"123456", "abc_12345", "abc_12345", "密码只能是数字或者字母"},
                {"123456", "abcdefghi", "abcdefghi", "请输入8到12位数字+字母组合密码"}};
        for (String[] c : cases) {
            type(screen, R.id.oldPw_Et, c[0]);
            type(screen, R.id.newPw_Et, c[1]);
            type(screen, R.id.againNewPw_Et, c[2]);
            assertEquals(c[3], click(screen, R.id.submitPwBtn));
        }
        // The old-password field still holds 123456 from the last case, so only the new pair is
        // typed.
        type(screen, R.id.newPw_Et, "abc12345");
        type(screen, R.id.againNewPw_Et, "abc12345");
        assertEquals("修改成功", click(screen, R.id.submitPwBtn));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Clears the cached user, so the login below has to succeed against the server with the
        // new password instead of reusing the session.
        User.getInstance().reset();
        Harness.login("zhangsan", "abc12345");
        assertTrue(User.getInstance().isLogin());
    }

    @Test
    public void phoneChangeSendsACodeAndUpdatesTheNumber() throws Exception {
        Harness.login("zhangsan", "123456");
        final Activity screen = open(ModifyPhoneActivity.class);
        // The current number is loaded asynchronously, so the test waits up to 10000 ms for it
        // before touching the form.
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13800000001".equals(((EditText) screen.findViewById(R.id.oldphone)).getText().toString());
            }
        }, 10000);
        type(screen, R.id.newphone, "");
        assertEquals("请输入手机号", click(screen, R.id.Codebt));
        type(screen, R.id.newphone, "12345");
        assertEquals("手机号格式不正确", click(screen, R.id.Codebt));
        type(screen, R.id.newphone, "13912345678");
        assertEquals("短信已发送", click(screen, R.id.Codebt));
        assertTrue(((TextView) screen.findViewById(R.id.Codebt)).getText().toString().endsWith("秒后重新发送"));
        assertEquals("请输入验证码", click(screen, R.id.modify_bt));
        // Uses the code the server recorded for this number, so the submit can only succeed if the
        // send request reached the server.
        type(screen, R.id.VerificationCode, server.smsCode("13912345678"));
        assertEquals("修改成功", click(screen, R.id.modify_bt));

        // A new screen loads the current number from the server again, so seeing the new number
        // here proves the change was stored.
        final Activity again = open(ModifyPhoneActivity.class);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "13912345678".equals(((EditText) again.findViewById(R.id.oldphone)).getText().toString());
            }
        }, 10000);
    }

    @Test
    public void passwordLookupDecryptsTheAccount() throws Exception {
        // Logs in as one account while looking up another, so the result row must come from the
        // lookup and not from the session.
        Harness.login("lisi", "654321");
        Activity screen = open(SearchPwdActivity.class);
        assertEquals("请输入用户名", click(screen, R.id.searchPwdBtn));
        type(screen, R.id.userNameEt, "nobody");
        assertEquals("未找到该用户", click(screen, R.id.searchPwdBtn));
        // A failed lookup keeps the result area hidden; the successful lookup below must make it
        // visible.
        assertEquals(View.GONE, screen.findViewById(R.id.viewLst).getVisibility());

        type(screen, R.id.userNameEt, "zhangsan");
        screen.findViewById(R.id.searchPwdBtn).performClick();
        final ListView result = screen.findViewById(R.id.searchResultLv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return result.getAdapter() != null && result.getAdapter().getCount() == 1;
            }
        }, 10000);
        View row = result.getAdapter().getView(0, null, result);
        assertEquals("单位:市委组织部", ((TextView) row.findViewById(R.id.searchGroupTv)).getText().toString());
        assertEquals("密码:123456", ((TextView) row.findViewById(R.id.searchPwdTv)).getText().toString());
        assertEquals("姓名:张三", ((TextView) row.findViewById(R.id.searchNameTv)).getText().toString());
        assertFalse(screen.findViewById(R.id.viewLst).getVisibility() != View.VISIBLE);
    }
}

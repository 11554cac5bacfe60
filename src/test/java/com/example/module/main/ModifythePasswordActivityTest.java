/*
 * Reaches ModifythePasswordActivity the way a user does: it taps Forgotpassword on LoginActivity
 * and starts the intent that tap recorded. The screen is kept in a field that the helpers share.
 * The captcha helper waits until the image view shows a drawable other than a given one, so each
 * test first waits for the initial image. Answers come from server.captcha("null"), which the
 * tests use as the code currently expected. submit fills the account, name and code fields, clears
 * toasts and taps the submit button.
 */
package com.example.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.module.main.Login.view.LoginActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ModifythePasswordActivityTest {
    private StandInServer server;
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Activity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.Forgotpassword).performClick();
        // Harness.start builds the activity from the recorded intent. The instanceof check fails
        // setUp if Forgotpassword opened some other screen.
        screen = Harness.start(shadowOf(login).getNextStartedActivity()).get();
        assertTrue(screen instanceof ModifythePasswordActivity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for a captcha image other than the one shown before. */
    private Drawable newCaptcha(final Drawable before) throws Exception {
        final ImageView image = screen.findViewById(R.id.verifCodeView);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // != compares references, so a reload that yields a new Drawable counts even if
                // its pixels match. Passing null accepts the first image at all.
                return image.getDrawable() != null && image.getDrawable() != before;
            }
        }, 10000);
        return image.getDrawable();
    }

    private void submit(String account, String name, String code) throws Exception {
        ((EditText) screen.findViewById(R.id.accountEt)).setText(account);
        ((EditText) screen.findViewById(R.id.nameEt)).setText(name);
        ((EditText) screen.findViewById(R.id.verifCodeEt)).setText(code);
        // Cleared so a toast from an earlier submit is not read as this one's.
        ShadowToast.reset();
        screen.findViewById(R.id.SubmitBtn).performClick();
    }

    @Test
    public void checksInputAndReloadsCaptcha() throws Exception {
        Drawable first = newCaptcha(null);
        screen.findViewById(R.id.verifCodeView).performClick();
        assertNotSame(first, newCaptcha(first));

        // Each call leaves exactly one field empty, in the order account, name, then code, and
        // each gets its own message.
        submit("", "张三", "1234");
        assertEquals("请输入用户名", Harness.toast());
        submit("zhangsan", "", "1234");
        assertEquals("请输入姓名", Harness.toast());
        submit("zhangsan", "张三", "");
        assertEquals("请输入验证码", Harness.toast());
    }

    @Test
    public void wrongCodeShowsMessageAndNewCaptcha() throws Exception {
        Drawable shown = newCaptcha(null);
        // Picks a code that cannot match: if the server expects "0000" the test sends "1111",
        // otherwise it sends "0000".
        String wrong = server.captcha("null").equals("0000") ? "1111" : "0000";
        submit("zhangsan", "张三", wrong);
        assertEquals("验证码错误", Harness.toast());
        // After a wrong code the screen loads a new image, and the server still holds a code.
        newCaptcha(shown);
        assertNotNull(server.captcha("null"));
    }

    @Test
    public void mismatchedNameShowsContactDialog() throws Exception {
        newCaptcha(null);
        // The code is right but the name is not zhangsan's, so the screen shows a dialog instead
        // of a toast, and btn_confimm must close it.
        submit("zhangsan", "李四", server.captcha("null"));
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing();
            }
        }, 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confimm).performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void rightAnswersResetThePasswordAndClose() throws Exception {
        newCaptcha(null);
        submit("zhangsan", "张三", server.captcha("null"));
        // A full match ends with the reset message and the screen finishing.
        assertEquals("密码已重置为111111，请登录后修改", Harness.toast());
        assertTrue(screen.isFinishing());
    }
}

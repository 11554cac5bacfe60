/*
 * Tests the "my" tab of MainActivity for a logged-in user. meTab logs in, opens that tab and waits
 * until the user name has loaded. The first test checks the shown name and credits, the screen
 * each row opens and the logout path. The second shows that lisi's account gets the
 * password-lookup row. pickAndCrop drives the avatar change by hand: it feeds back the image-pick
 * result, then answers the crop request with its own output URI. The upload then ends in a success
 * toast, or in a network-failure toast once the server is stopped.
 */
package com.example.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.exam.activity.ExamListActivity;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.me.activity.FeedbackActivity;
import com.example.module.me.activity.MyCourseActivity;
import com.example.module.me.activity.MyCreditsActivity;
import com.example.module.me.activity.SearchPwdActivity;
import com.example.module.me.activity.SetActivity;
import com.yalantis.ucrop.UCrop;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Activity meTab(String account, String password) throws Exception {
        Harness.login(account, password);
        final Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main_my_btn lives in the main module's R and is named in full, because R here is this
        // package's.
        main.findViewById(com.example.module.main.R.id.main_my_btn).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = main.findViewById(R.id.userNameTv);
                // The name field has text only once the user data is shown, so a non-empty name
                // marks the tab as loaded; 10000 bounds the wait.
                return name != null && name.getText().length() > 0;
            }
        }, 10000);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUserOpensEachRowAndLogsOut() throws Exception {
        Activity main = meTab("zhangsan", "123456");
        assertEquals("张三", text(main, R.id.userNameTv));
        assertEquals("规定学分：50.0", text(main, R.id.requireCreditTv));
        assertEquals("已修学分：36.5", text(main, R.id.correctedCreditTv));
        // zhangsan does not get the password-lookup row, while lisi's account does in the next
        // test.
        assertEquals(View.GONE, main.findViewById(R.id.fg_searchPwdLat).getVisibility());
        // rows[i] must open screens[i]; for example fg_testLat opens ExamListActivity.
        // getNextStartedActivity removes each intent, so every pass sees only the one its own
        // click started.
        int[] rows = {R.id.fg_scoreLat, R.id.fg_courseLat, R.id.fg_testLat, R.id.fg_feedbackLat, R.id.fg_setLat};
        Class<?>[] screens = {MyCreditsActivity.class, MyCourseActivity.class, ExamListActivity.class, FeedbackActivity.class, SetActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // Remembered credentials are saved before logout, and the final check reads getOutLogin
        // from this same SaveDataUtil.
        SaveDataUtil saved = new SaveDataUtil(main);
        saved.setIsSavePw(true);
        saved.setUserAndPw("zhangsan", "123456");
        main.findViewById(R.id.quitBtn).performClick();
        // Logout needs a confirm tap on the alert dialog that the quit button shows.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(com.example.module.common.R.id.dialog_confirm_btn).performClick();
        final Activity m = main;
        // The test waits for the activity to finish before checking which screen it started.
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return m.isFinishing();
            }
        }, 10000);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout leaves the User singleton logged out and sets the out-login flag.
        assertTrue(!User.getInstance().isLogin());
        assertTrue(saved.getOutLogin());
    }

    @Test
    public void userWithRolesSeesPasswordLookup() throws Exception {
        Activity main = meTab("lisi", "654321");
        assertEquals(View.VISIBLE, main.findViewById(R.id.fg_searchPwdLat).getVisibility());
        main.findViewById(R.id.fg_searchPwdLat).performClick();
        assertEquals(SearchPwdActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Picks an image for the avatar and crops it, which uploads it. */
    private static void pickAndCrop(Activity main) throws Exception {
        main.findViewById(R.id.userPhotoIv).performClick();
        // The avatar tap asks for a result with ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            // A 40 by 40 ARGB_8888 bitmap saved as PNG in the cache directory is the image
            // returned as picked.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file URI as the pick result makes the screen start UCropActivity for a
        // result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.yalantis.ucrop.UCropActivity", crop.intent.getComponent().getClassName());
        // The crop request names its output URI, and the same URI is handed back as the crop
        // result.
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // Toasts are cleared just before the crop result, so the latest toast read afterwards
        // comes from the upload.
        ShadowToast.reset();
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSet() throws Exception {
        final Activity main = meTab("zhangsan", "123456");
        pickAndCrop(main);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "头像修改成功".equals(ShadowToast.getTextOfLatestToast());
            }
        }, 10000);
        // The server's Users[0] entry now holds a UserPhoto value ending in ".png".
        assertTrue(server.data().getAsJsonArray("Users").get(0).getAsJsonObject().get("UserPhoto").getAsString().endsWith(".png"));

        // an upload that gets no answer says so
        server.stop();
        // With the server stopped the upload gets no answer, and Harness.toast returns the
        // network-failure message.
        pickAndCrop(main);
        assertEquals("网络连接失败", Harness.toast());
    }
}

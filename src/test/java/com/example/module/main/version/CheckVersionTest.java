/*
 * Checks the update file the app fetches when a screen starts. Each test edits the "Update" object
 * in the server data, starts LoginActivity or MainActivity, and waits for the tip dialog whose
 * title and content match. The first test follows a newer version through the download to the
 * install intent. The second checks that "1.10" counts as newer than "1.9". The third turns on the
 * maintenance alert and grey mode. Dialogs are found through ShadowDialog.getLatestDialog, so each
 * check waits for the matching text rather than for any dialog.
 */
package com.example.module.main.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.module.main.Constants;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module.main.R;
import com.google.gson.JsonObject;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CheckVersionTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // screens of earlier tests fetch the update file 1 s after they start: let them have the
        // unchanged one before a test changes it
        Thread.sleep(1500);
        Harness.waitFor(() -> true, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject update() {
        // Gson's getAsJsonObject returns the member itself, not a copy, so properties added
        // through it change server.data().
        return server.data().getAsJsonObject("Update");
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The tip dialog, once it shows this title and content. */
    private static Dialog tip(final String title, final String content) throws Exception {
        Harness.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The tv_title check passes over a showing dialog with another layout before text()
            // casts its views.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_title) != null
                    && title.equals(text(dialog, R.id.tv_title)) && content.equals(text(dialog, R.id.tv_content));
        }, 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newVersionDownloadsAndInstalls() throws Exception {
        // Raising Results[0] Version to "1.1" makes the server offer a newer version.
        update().getAsJsonArray("Results").get(0).getAsJsonObject().addProperty("Version", "1.1");
        // Both storage permissions are granted before the screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = tip("有新版本啦", "1. 新增直播栏目\n2. 修复已知问题");
        // In the new-version dialog the yes button is hidden, and tv_no is labelled as the update
        // action.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_yes).getVisibility());
        assertEquals("更新", text(dialog, R.id.tv_no));

        dialog.findViewById(R.id.tv_no).performClick();
        dialog = tip("温馨提示", "下载完成，请安装");
        // The file at Constants.APK_SAVE_PATH must hold exactly the bytes the server sent for
        // version 1.1.
        assertEquals("stand-in package of version 1.1",
                new String(Files.readAllBytes(new File(Constants.APK_SAVE_PATH).toPath()), StandardCharsets.UTF_8));
        dialog.findViewById(R.id.tv_yes).performClick();
        // The install intent is an ACTION_VIEW with the APK MIME type and a data URI under the
        // app's fileProvider authority.
        Intent install = Harness.nextStarted(login, 5000);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("hlj.jy.com.heilongjiang.fileProvider", install.getData().getAuthority());
    }

    @Test
    public void versionsCompareNumberByNumber() throws Exception {
        // The installed versionName becomes "1.9" through the package-manager shadow. Compared
        // number by number, 1.10 has 10 > 9 and counts as newer. Compared as plain text, "1.10"
        // would sort before "1.9".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9";
        update().getAsJsonArray("Results").get(0).getAsJsonObject().addProperty("Version", "1.10");
        Robolectric.buildActivity(LoginActivity.class).setup();
        tip("有新版本啦", "1. 新增直播栏目\n2. 修复已知问题");
    }

    @Test
    public void maintenanceExitsAndGreyFollowsTheFile() throws Exception {
        // Alert "1" asks for the maintenance dialog and IsGray "1" asks for grey mode, and
        // MainActivity is started after both are set.
        update().addProperty("Alert", "1");
        update().addProperty("IsGray", "1");
        Harness.login("zhangsan", "123456");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = tip("温馨提示", "系统升级维护中，请稍后再试");
        assertEquals("确定并退出", text(dialog, R.id.tv_yes));
        // Grey mode shows as a hardware layer on the home page view homeSRl, and the exit button
        // finishes the activity.
        assertEquals(View.LAYER_TYPE_HARDWARE, main.findViewById(R.id.homeSRl).getLayerType());
        dialog.findViewById(R.id.tv_yes).performClick();
        assertTrue(main.isFinishing());
    }
}

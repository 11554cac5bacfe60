/*
 * Tests the launch screen's first-run privacy notice and where a launch leads afterward. On a
 * first run a dialog offers a single clickable privacy-policy link. Agreeing stores the
 * readPermissis flag and moves on to login; refusing finishes the screen without storing it. With
 * the flag set beforehand no dialog appears, and the next screen depends on whether the user
 * singleton is marked logged in. These tests start no server.
 */
package com.example.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchingActivityTest {

    /**
     * The application context from Robolectric, used to read and write the shared preferences.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstRunShowsPrivacyNoticeAndAgreeingOpensLogin() throws Exception {
        Activity launching = Harness.launch().get();
        assertTrue(launching instanceof LaunchingActivity);
        assertEquals(View.VISIBLE, launching.findViewById(R.id.launchIv).getVisibility());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("温馨提示", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView content = dialog.findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Collecting every ClickableSpan over the whole text and expecting exactly one shows the
        // notice has a single link, and that span's bounds give the linked text.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());

        // Calling onClick directly acts like tapping the link; the view passed is the content view
        // that holds the span.
        links[0].onClick(content);
        Intent web = shadowOf(launching).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        Activity webActivity = Harness.start(web).get();
        assertEquals("隐私政策", ((TextView) webActivity.findViewById(com.example.module.common.R.id.web_title)).getText().toString());
        assertEquals("http://update.example:8080/update/monotouch/app/privacyPolicyApp.html",
                shadowOf((WebView) webActivity.findViewById(com.example.module.common.R.id.web_view)).getLastLoadedUrl());

        dialog.findViewById(R.id.tv_yes).performClick();
        assertFalse(dialog.isShowing());
        // The file name is the package name with a "_preference" suffix; the screen must write to
        // that same file for this check to see the flag.
        assertTrue(app().getSharedPreferences(app().getPackageName() + "_preference", Context.MODE_PRIVATE)
                .getBoolean("readPermissis", false));
        // The move to login is waited for with a limit of 6000, and afterwards the launch screen
        // must be finishing.
        Intent next = Harness.nextStarted(launching, 6000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launching.isFinishing());

        Activity login = Harness.start(next).get();
        // The name and password fields, the login button and both checkboxes must all be visible
        // on the login screen.
        for (int id : new int[]{R.id.login_userName_Et, R.id.login_password_Et, R.id.login_Btn, R.id.checkbox, R.id.checkbox1}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void disagreeingClosesTheApp() throws Exception {
        Activity launching = Harness.launch().get();
        // Refusing must finish the screen and leave the flag false, unlike agreeing, which stores
        // it as true.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(launching.isFinishing());
        assertFalse(app().getSharedPreferences(app().getPackageName() + "_preference", Context.MODE_PRIVATE)
                .getBoolean("readPermissis", false));
    }

    @Test
    public void laterRunsSkipTheNoticeAndGoToLoginOrMain() throws Exception {
        // commit writes the flag synchronously, so it is in place before the launch screen reads
        // it.
        app().getSharedPreferences(app().getPackageName() + "_preference", Context.MODE_PRIVATE)
                .edit().putBoolean("readPermissis", true).commit();
        Activity launching = Harness.launch().get();
        // getLatestDialog returning null means no dialog was shown at all on this launch.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(LoginActivity.class.getName(), Harness.nextStarted(launching, 6000).getComponent().getClassName());

        // With the flag still set, marking the user as logged in before a second launch changes
        // the target to the main screen.
        User.getInstance().setLogin(true);
        launching = Harness.launch().get();
        assertEquals(MainActivity.class.getName(), Harness.nextStarted(launching, 6000).getComponent().getClassName());
    }
}

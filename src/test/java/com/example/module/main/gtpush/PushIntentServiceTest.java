/*
 * Feeds push payloads to PushIntentService as started-service commands and checks which screen
 * each one opens. setUp starts the server and logs in as zhangsan. The test first confirms that
 * MainActivity starts PushService. It then sends a notice, a course, an empty and a non-JSON
 * payload, and finally a notice after logout. Each delivery reads the next activity started from
 * the application, so an intent from an earlier delivery is not read again.
 */
package com.example.module.main.gtpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module_video.activity.PlayVideoActivity;
import com.igexin.sdk.GTIntentService;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PushIntentServiceTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        Harness.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Delivers the payload to the app's push service as the push server does; the screen it opens. */
    private static Intent deliver(String payload) {
        // The payload is passed as UTF-8 bytes under GTIntentService.EXTRA_PAYLOAD. create() and
        // then startCommand(0, 1) run one command with flags 0 and start ID 1.
        Robolectric.buildService(PushIntentService.class, new Intent()
                .putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(StandardCharsets.UTF_8))).create().startCommand(0, 1);
        // Returns null when the payload started no activity; getNextStartedActivity also removes
        // the intent it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pushStartsAfterPermissionsAndPayloadsOpenTheirScreens() throws Exception {
        // the test host answers the main screen's start-up permission request
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(PushService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        Intent notice = deliver("{\"Type\":\"Notice\",\"Id\":3,\"Title\":\"关于年度学习的通知\"}");
        assertEquals(WebActivity.class.getName(), notice.getComponent().getClassName());
        // The notice URL ends in the payload's Id, so Id 3 gives id=3, and the payload Title
        // becomes the "Title" extra.
        assertEquals("https://portal.example/api/GetNoticeInfoContent?id=3", notice.getStringExtra("URL"));
        assertEquals("关于年度学习的通知", notice.getStringExtra("Title"));

        Intent course = deliver("{\"Type\":\"Course\",\"Id\":1,\"Title\":\"新课程\"}");
        assertEquals(PlayVideoActivity.class.getName(), course.getComponent().getClassName());
        // The course Id arrives as a CharSequence extra, so the number 1 is compared as the text
        // "1".
        assertEquals("1", course.getCharSequenceExtra("COURSE_ID").toString());

        // a payload with no type, or not JSON, is only shown
        assertNull(deliver("{}"));
        assertNull(deliver("今晚直播开课"));

        // With the User reset, the same notice payload opens LoginActivity instead of WebActivity.
        User.getInstance().reset();
        Intent login = deliver("{\"Type\":\"Notice\",\"Id\":3,\"Title\":\"关于年度学习的通知\"}");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

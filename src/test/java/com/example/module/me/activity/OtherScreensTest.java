/*
 * Opens the feedback, learning survey and user info screens, the first two through ARouter paths,
 * with a local server started and zhangsan logged in before each test. route builds the path, lets
 * ARouter start the screen, and then drives the recorded intent through Harness.start. Each test
 * submits a form and checks both the toast and what the server stored or counts afterwards.
 */
package com.example.module.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.me.R;
import com.google.gson.JsonArray;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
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

    private static Activity route(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        // ARouter's navigation only records the start under Robolectric, so the intent is taken
        // from the application's shadow and started here to get a live activity.
        return Harness.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
    }

    @Test
    public void feedbackIsSentAndCounted() throws Exception {
        Activity feedback = route("/me/FeedbackActivity");
        feedback.findViewById(R.id.feedbackSubmitBtn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedbackEt)).setText("希望增加更多案例课程");
        ShadowToast.reset();
        feedback.findViewById(R.id.feedbackSubmitBtn).performClick();
        // The toast reports the number of feedback entries, here the first one, and the screen
        // closes after a successful submit.
        assertEquals("感谢您的反馈，这是您的第1条反馈", Harness.toast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void surveyIsAnsweredStoredAndCounted() throws Exception {
        Activity survey = route("/me/LearningSurveyActivity");
        final ListView list = survey.findViewById(R.id.surveyLv);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        }, 10000);
        // The title carries the participant count, 12 before submitting; the wait at the end
        // expects 13.
        assertEquals("2026年干部教育培训需求调查（已有12人参与）", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        list.performItemClick(null, 0, 0);
        final ViewGroup questions = survey.findViewById(R.id.surveyQuestionsLat);
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return questions.getChildCount() > 0;
            }
        }, 10000);
        int box = 0;
        for (int i = 0; i < questions.getChildCount(); i++) {
            View child = questions.getChildAt(i);
            // box++ compares the old count, while the other two tests see the incremented one, so
            // zero-based checkbox positions 1, 3 and 5 are clicked. Position 1 passes the first
            // test, position 3 makes box 4 and position 5 makes box 6; the stored answers expect
            // these as B for question 1 and A and C for question 2.
            if (child instanceof CheckBox && (box++ == 1 || box == 4 || box == 6)) child.performClick();
            // Every text field gets the same text; in the stored answers, only question 3 carries
            // content.
            if (child instanceof EditText) ((EditText) child).setText("多组织现场教学");
        }
        ShadowToast.reset();
        survey.findViewById(R.id.surveySubmitBtn).performClick();
        assertEquals("提交成功", Harness.toast());
        // Reads the Data array of the first stored survey submission directly from server data.
        JsonArray stored = server.data().getAsJsonArray("SurveyAnswers").get(0).getAsJsonObject().getAsJsonArray("Data");
        assertEquals("[{\"QuestionId\":\"1\",\"Content\":\"\",\"Answer\":\"B\"},{\"QuestionId\":\"2\",\"Content\":\"\",\"Answer\":\"AC\"},"
                + "{\"QuestionId\":\"3\",\"Content\":\"多组织现场教学\",\"Answer\":\"\"}]", stored.toString());
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1
                        && ((TextView) list.getAdapter().getView(0, null, list)).getText().toString().contains("已有13人参与");
            }
        }, 10000);
    }

    @Test
    public void userInfoIsFilledAndSaved() throws Exception {
        final Activity change = Harness.start(new Intent(RuntimeEnvironment.getApplication(), ChangeUserInfoActivity.class)).get();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "zhangsan@example.com".equals(((EditText) change.findViewById(R.id.emailEt)).getText().toString());
            }
        }, 10000);
        ((EditText) change.findViewById(R.id.telEt)).setText("0451-8000099");
        ShadowToast.reset();
        change.findViewById(R.id.saveUserInfoBtn).performClick();
        assertEquals("个人信息修改成功", Harness.toast());
        // The saved phone number must reach the first entry of the server's Users array.
        assertEquals("0451-8000099", server.data().getAsJsonArray("Users").get(0).getAsJsonObject().get("Tel").getAsString());
    }
}

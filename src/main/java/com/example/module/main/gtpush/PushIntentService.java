/*
 * Receives events from the push SDK by overriding GTIntentService callbacks; most events are only
 * logged. Pass-through messages and command results are acted on. A pass-through payload is shown
 * as a toast and parsed as JSON into PushMsg. If the user is logged in, a Notice opens a web page
 * and a Course opens the video player; a logged-out user is sent to LoginActivity whatever the
 * payload holds. Command results are routed by action code to set-tag and feedback handlers, and a
 * new client id is passed to sendMessage with what 1.
 */
package com.example.module.main.gtpush;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.bean.PushMsg;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.utils.ToastUtil;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class PushIntentService extends GTIntentService {

    private static int cnt;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d("GTIntentService", "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d("GTIntentService", "onReceiveClientId -> " + clientid);
        sendMessage(clientid, 1);
    }

    public void goToLogin(Context contex) {
        Intent intent = new Intent(contex, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A Service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK, added just above.
        startActivity(intent);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // new String(byte[]) decodes with the platform default charset, both here and in the JSON
        // parse below.
        Log.e("mag", new String(msg.getPayload()));
        ToastUtil.showToast(new String(msg.getPayload()));
        byte[] payload = msg.getPayload();
        // A payload that is not JSON, or has no type, is only shown above.
        PushMsg pushMsg = null;
        try {
            pushMsg = JsonUitl.stringToObject(new String(payload), PushMsg.class);
        } catch (JsonSyntaxException e) {
            Log.e("mag", "not a message", e);
        }
        // Parsing can also yield null without an exception. In that case type is null, and both
        // "Notice".equals and "Course".equals return false, so no screen opens.
        String type = pushMsg == null ? null : pushMsg.getType();
        // Login state is checked after parsing, so a logged-out user is sent to login even for a
        // payload that failed to parse or has an unknown type.
        boolean isLogin = User.getInstance().isLogin();
        if (isLogin) {
            if ("Notice".equals(type)) {
                Intent intent = new Intent(context, WebActivity.class);
                // The id is appended to the query string as given, so an id of 42 makes the URL
                // end in id=42. The title goes to WebActivity under the key "Title".
                intent.putExtra("URL", "https://portal.example/api/GetNoticeInfoContent?id=" + pushMsg.getId());
                intent.putExtra("Title", pushMsg.getTitle());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else if ("Course".equals(type)) {
                CourseInfo courseInfo = new CourseInfo();
                // Concatenating with "" turns the id into a string, so 7 becomes "7". Because the
                // type is fixed to Mp4, toplayVideo always takes its PlayVideoActivity route for
                // this branch.
                courseInfo.setCourseId(pushMsg.getId() + "");
                courseInfo.setCourseType("Mp4");
                toplayVideo(courseInfo, context);
            }
        } else {
            goToLogin(context);
        }
        Log.d("GTIntentService", "----------------------------------------------------------------------------------------------");
    }

    /**
     * Picks an ARouter route from the course type. Mp4 and JYAicc open the video player with
     * COURSE_ID, H5 opens the H5 course screen with COURSE_ID and COURSE_URL, and any other type
     * opens nothing.
     */
    private void toplayVideo(CourseInfo courseInfo, Context context) {
        String courseType = courseInfo.getCourseType();
        if ("Mp4".equals(courseType) || "JYAicc".equals(courseType)) {
            ARouter.getInstance().build("/video/PlayVideoActivity")
                    .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                    .navigation();
        }
        if ("H5".equals(courseType)) {
            ARouter.getInstance().build("/video/H5CourseActivity")
                    .withCharSequence("COURSE_ID", courseInfo.getCourseId())
                    .withCharSequence("COURSE_URL", courseInfo.getOnlineUrl())
                    .navigation();
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d("GTIntentService", "onReceiveOnlineState ->" + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10009: set-tag result, 10006: third-party feedback
        if (action == 10009) {
            // The casts rely on the SDK delivering these subclasses for these action codes. Any
            // other action is only logged above.
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();
    }

    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskId = feedbackCmdMsg.getTaskId();
        String actionId = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        // Joins all the feedback fields into one log entry, with each field on its own line.
        Log.e("GTIntentService", "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskId + "\nactionid = " + actionId + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Takes a pooled Message from Message.obtain and stores the given code and data in it.
     * onReceiveClientId calls it with the client id and code 1.
     */
    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
    }

}

/*
 * Lets the user type feedback and post it to AddMessage, with the session sign in the ASPXAUTH
 * header. Input that is blank after trimming is refused with a toast before any request is made. A
 * reply of type 401 opens the shared 401 dialog instead of a toast. Any other reply shows the
 * server message, and the screen closes only on type 1.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.me.Constants;
import com.example.module.me.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Feedback: the text is sent as a message to the learning platform.
 */
@Route(path = "/me/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feedbackSubmitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read when the button is tapped, so the latest text is sent. Trimming
                // makes input of only whitespace count as empty.
                String content = ((EditText) findViewById(R.id.feedbackEt)).getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入反馈内容");
                    return;
                }
                submit(content);
            }
        });
    }

    private void submit(String content) {
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        params.put("Content", content);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.AddMessage).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // This is checked before the message toast, so a 401 reply never shows the server
                // message.
                if (result.getType() == 401) {
                    AlertDialogUtils.show401Dialog(null, FeedbackActivity.this, true);
                    return;
                }
                showToast(result.getMessage());
                // Any type other than 1 or 401 leaves the screen and its text in place for another
                // try.
                if (result.getType() == 1) finish();
            }

            @Override
            public void onFailure(HttpInfo info) {
                // A failed request keeps the screen and the typed text as they are.
                showToast("网络连接失败");
            }
        });
    }
}

/*
 * Form for the user's e-mail and office telephone. onCreate asks UserInfoPresenter for the current
 * profile, and its reply arrives in responseUserInfo, which pre-fills both fields. The save button
 * posts the trimmed values to UpdateUserInfo, with the session sign in the ASPXAUTH header. The
 * server's message is shown as a toast in either case, and the screen closes only when the result
 * type is 1.
 */
package com.example.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.Constants;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Editing the user's e-mail and office telephone, filled from GetUserInfo.
 */
public class ChangeUserInfoActivity extends BaseActivity implements UserInfoInterface {
    private EditText emailEt;
    private EditText telEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_info);
        emailEt = findViewById(R.id.emailEt);
        telEt = findViewById(R.id.telEt);
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.saveUserInfoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // The presenter is not kept; it calls back through this activity as UserInfoInterface, so
        // the fields stay empty until its reply arrives.
        new UserInfoPresenter(this, this).getUserInfoRequest();
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // On a failed request the fields are left as they are, and the user can still type and
        // save.
        if (userInfoBean == null) return;
        emailEt.setText(userInfoBean.getEmail());
        telEt.setText(userInfoBean.getTel());
    }

    /**
     * This screen does nothing with logout replies.
     */
    @Override
    public void responseLoginOut() {
    }

    private void save() {
        Map<String, String> heads = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" rather than throwing.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        // Values are trimmed before sending, so input of only spaces goes out empty; nothing else
        // is checked before the post.
        params.put("Email", emailEt.getText().toString().trim());
        params.put("Tel", telEt.getText().toString().trim());
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl(Constants.UpdateUserInfo).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                // The body is parsed into the common result. Type 1 means saved; any other type
                // keeps the form open with the message shown.
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                showToast(result.getMessage());
                if (result.getType() == 1) finish();
            }

            @Override
            public void onFailure(HttpInfo info) {
                // Transport failures show a generic network message and keep the form, so the user
                // can try again.
                showToast("网络连接失败");
            }
        });
    }
}

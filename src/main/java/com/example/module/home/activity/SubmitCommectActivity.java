/*
 * Lets the user type a comment, post it as a new discussion entry and close the screen on success.
 * Tapping submit rejects empty input with a prompt; otherwise submitComment posts the text with
 * the session sign in a header. A response whose Type is 1 hides the keyboard, shows the server
 * message and finishes the activity. Any other type shows the message and leaves the screen open,
 * and a transport failure shows the raw response detail as a toast.
 */
package com.example.module.home.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SubmitCommectActivity extends BaseActivity {

    EditText commectEt;
    Button submitBtn;
    RelativeLayout backRat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_commect);
        initViews();
        initListener();
    }

    public void initViews(){
        commectEt = (EditText) findViewById(R.id.commectEt);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
    }
    public void initListener(){
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = commectEt.getText().toString();
                // isEmpty only catches null or zero-length text, so a comment made only of spaces
                // is still sent.
                if(TextUtils.isEmpty(content)){
                    showToast("请输入内容");
                    return;
                }else{
                    submitComment(content);
                }
            }
        });
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubmitCommectActivity.this.finish();
            }
        });
    }

    /**
     * Static so it works on any activity. It only asks the input method to hide when a view holds
     * focus and that view has a window token, because hideSoftInputFromWindow takes that token.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //判断软键盘是否存在
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                //关闭软键盘显示
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 发布评论
     */
    public void submitComment(String comment) {
        Map<String, String> params = new HashMap<>();
        params.put("Content", comment);
        // ParentId and mainId are both sent as "0" for every comment posted from this screen.
        params.put("ParentId","0");
        params.put("mainId","0");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        HttpInfo info = HttpInfo.Builder().addParams(params).addHeads(headers).setUrl("https://www.training-portal.example/api/mobile/AddDiscuss?").setRequestType(HttpInfo.POST).build();
        OkHttpUtil.getDefault(this).doAsync(info, new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // The response detail is shown as it is, so the toast text depends entirely on
                // what the HTTP layer puts there on failure.
                String json = info.getRetDetail();
                showToast(json);
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                // The parsed result is used directly, and its Type field alone decides between the
                // success and retry paths.
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (result.getType() == 1) {
                    // Runs before finish, while this activity's focused view still exists to
                    // supply the window token.
                    hideKeyboard(SubmitCommectActivity.this);
                    showToast(result.getMessage());
                    finish();
                } else {
                    // On any type other than 1 the screen stays open with the typed text kept, so
                    // the user can submit again.
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
    }

}

/*
 * Changes the user's bound mobile number using an SMS code. On create it shows a refresh spinner
 * and asks UserInfoPresenter for the profile. responseUserInfo then either fills the old-number
 * field or hides its layout and sets noOldmobile, which makes both the send-code and confirm
 * handlers skip old-number checks. The send-code button validates and posts the new number, and a
 * success starts a 60-second countdown on the button. The confirm button repeats the checks,
 * requires a code and posts old number, new number and code, finishing on success; onDestroy
 * cancels the countdown.
 */
package com.example.module.me.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Validator;
import com.example.module.me.R;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;
import com.example.module.me.presenter.UserInfoPresenter;
import com.example.module.me.util.CountDownTimerUtilsphone;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModifyPhoneActivity extends BaseActivity implements UserInfoInterface {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout backRat;
    private RelativeLayout oldmobile_layout;
    private TextView Codebt;
    private EditText oldphone;
    private Button modify_bt;
    private EditText newphone;
    private EditText VerificationCode;
    /**
     * Created only after an SMS send succeeds, and a new one is assigned on each successful send;
     * it is cancelled in onDestroy.
     */
    private CountDownTimerUtilsphone countDownTimer;
    /**
     * Stays false until the profile response reports an empty mobile, so taps before that response
     * still require a valid old number.
     */
    private boolean noOldmobile=false;// 没有原手机号，显示一个输入框。


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifyphone);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating Codebt after the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void initView() {
        swipeRefreshLayout =  findViewById(R.id.message_swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.RED);
        // The spinner stays on until responseUserInfo turns it off.
        swipeRefreshLayout.setRefreshing(true);
        Codebt = findViewById(R.id.Codebt);
        backRat =  findViewById(R.id.backRat);
        oldphone =  findViewById(R.id.oldphone);
        newphone =  findViewById(R.id.newphone);
        // The phone input type brings up a phone keypad; the content is still validated by
        // Validator.isMobile before use.
        newphone.setInputType(InputType.TYPE_CLASS_PHONE);// 电话号码输入
        modify_bt=findViewById(R.id.modify_bt);
        VerificationCode= findViewById(R.id.VerificationCode);
        oldmobile_layout=findViewById(R.id.oldmobile_layout);


        // Looks up the same view again and attaches the back handler, which only finishes the
        // activity.
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        /** 获取后台的手机号 */
        UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this, this);
        // The request is asynchronous; its result arrives in responseUserInfo.
        userInfoPresenter.getUserInfoRequest();

        Codebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneone = oldphone.getText().toString();
                String phonetwo = newphone.getText().toString();
                // When an old number exists, both numbers must be non-empty and pass
                // Validator.isMobile before a code is requested.
                if(!noOldmobile) {// 如果没有原手机号，就不判断。
                    if (TextUtils.isEmpty(phoneone)) {
                        ToastUtils.showShortToast("请输入原始手机号");
                        return;
                    }
                    if (!Validator.isMobile(phoneone)) {
                        Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(phonetwo)) {
                    ToastUtils.showShortToast("请输入手机号");
                    return;
                }
                if (!Validator.isMobile(phonetwo)) {
                    Toast.makeText(ModifyPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The SMS is requested for the new number only.
                getMySendMsg(phonetwo);
            }
        });

        /*确认修改*/
        modify_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                modifybt();

            }
        });
    }

    /**
     * Posts MobileNo with the session sign as an "ASPXAUTH" header.
     */
    public void getMySendMsg(String mobileNo) {
        String url = "https://www.learning-portal.example/api/mobile/SendMsg?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("MobileNo", mobileNo);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addHeads(map)
                .addParams(stringMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // Type 1 means the SMS was sent.
                if (result.getType() == 1) {
                    showToast("短信已发送");
                    // 60000 ms in total with a 1000 ms interval, so the timer ticks about 60 times
                    // on Codebt.
                    countDownTimer = new CountDownTimerUtilsphone(Codebt, 60000L, 1000L);
                    countDownTimer.start();
                }
                // Runs whatever the type is, so on success the server message can appear after the
                // "sent" toast.
                if(result.getMessage()!=null) {
                    String str = result.getMessage();
                    ToastUtils.showShortToast(str);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed request is only logged, and the user sees no message.
                Log.e("getMySendMsg", info.getRetDetail());
            }
        });
    }

    /**
     * Repeats the send-code checks and also requires a non-empty code. Nothing is trimmed here, so
     * a code of spaces counts as entered.
     */
    private void modifybt() {

        String phoneone=oldphone.getText().toString();
        String phonetwo=newphone.getText().toString();
        String Code=VerificationCode.getText().toString();
        if(!noOldmobile) {// 如果没有原手机号，就不判断。
            if (TextUtils.isEmpty(phoneone)){
                ToastUtils.showShortToast("请输入原始手机号");
                return;
            }
            if (!Validator.isMobile(phoneone)){
                Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(phonetwo)){
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (!Validator.isMobile(phonetwo)){
            Toast.makeText(this,"手机号格式不正确",Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(Code)){
            ToastUtils.showShortToast("请输入验证码");
            return;
        }

        // When the old-number layout is hidden, phoneone is whatever the hidden field holds, which
        // is empty unless text was set into it.
        getMyUpdateMobile(phoneone,phonetwo,Code);


    }
    /**
     * Posts OldMobile, NewMobile and SmgCode with the session sign as an "ASPXAUTH" header.
     */
    public void getMyUpdateMobile(String phoneone,String phonetwo,String Code) {
        String url = "https://www.learning-portal.example/api/mobile/UpdateMobile?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("OldMobile", phoneone);
        stringMap.put("NewMobile", phonetwo);
        stringMap.put("SmgCode", Code);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addHeads(map)
                .addParams(stringMap)
                .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {

                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // On type 1 the screen closes; otherwise the server message, if any, is shown.
                if (result.getType() == 1) {
                    showToast("修改成功");
                    finish();
                } else if(result.getMessage()!=null) {
                    String str = result.getMessage();
                    Toast.makeText(ModifyPhoneActivity.this,str,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    @Override
    public void responseUserInfo(UserInfoBean userInfoBean) {
        // The spinner stops whatever the response holds. A null bean leaves the layout visible and
        // noOldmobile false.
        swipeRefreshLayout.setRefreshing(false);
        if (userInfoBean != null) {
            String mobile = userInfoBean.getMobile();
            // TextUtils.isEmpty covers null and "", and the extra check treats a single space as
            // empty. A value such as two spaces would still be written into the field.
            if (!TextUtils.isEmpty(mobile) && !"".equals(mobile) && !" ".equals(mobile)){
                oldphone.setText(userInfoBean.getMobile());
            }else {
                oldmobile_layout.setVisibility(View.GONE);
                noOldmobile=true;
            }
        }
    }

    @Override
    public void responseLoginOut() {

    }
}

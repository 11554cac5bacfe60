/*
 * Login screen: it reads typed credentials, or, when a saved fingerprint preference is set, runs
 * fingerprint authentication with stored credentials, and sends them through LoginPresenter.
 * onCreate wires views, listeners and stored preferences in a fixed order, then starts a version
 * check. Clicks on the login button, the save-password box, the forgot-password link and the tip
 * dialog's tv_no button share one onClick. The presenter calls back onLoginSuccess or
 * showLoginFailure, which close the loading and tip dialogs. Success may save the typed
 * credentials, then either returns RESULT_OK to the caller or opens MainActivity.
 */
package com.example.module.main.Login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.Loading.TipDialog;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.utils.FingerprintUtil;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.MainActivity;
import com.example.module.main.ModifythePasswordActivity;
import com.example.module.main.R;
import com.example.module.main.version.CheckVersion;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Registered under an ARouter path so other modules can open it by route. needCallback, read from
 * the login_callback extra, decides whether success returns a result or opens the main screen.
 */
@Route(path = "/main/LoginActivity")
public class LoginActivity extends AppCompatActivity implements LoginContract.View,View.OnClickListener {
    boolean needCallback;
    EditText userNameEt;
    EditText passwordEt;
    Button loginBtn;
    private Context mContext;
    private CheckBox checkbox,privacyCheckbox;
    private TextView Forgotpassword;
    boolean isSavePw = false;
    private boolean		IsFingerprint		= false;//是否是指纹登录
    private String 			strTip		= "";
    /**
     * Stored user name and password, loaded in loadDatas and reused for fingerprint login.
     */
    private String			un			= "";
    private String			pw			= "";
    /**
     * True only when the login came from the button, so onLoginSuccess saves what was typed;
     * fingerprint login sets it false.
     */
    private boolean isClickLogin=false;
    Button login_bt_regin;
    SaveDataUtil saveDataUtil;
    public LoadingDailog dialog;
    AlertDialog alertDialog;
    private TipDialog tipDialog;
    private FingerprintUtil fingerprintUtil;
    private TextView tvUserPrivacyAgreement;

    LoginContract.Presenter mLoginPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).init();
        mContext = this;
        // initVariables, initViews, initListener, loadDatas must keep this order: the listeners
        // and loadDatas both work on views that initViews looks up.
        initVariables();
        initViews();
        initListener();
        loadDatas();
        CheckVersion cv=new CheckVersion(LoginActivity.this);
        cv.startCheck();
    }

    /**
     * Blocks an inserted chunk that is exactly one space or one newline by replacing it with an
     * empty string; returning null keeps any other input as typed, so pasted text containing
     * spaces still passes.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // source:当前输入的字符
            // start:输入字符的开始位置
            // end:输入字符的结束位置
            // dest：当前已显示的内容
            // dstart:当前光标开始位置
            // dend:当前光标结束位置
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    public void initViews() {
        login_bt_regin=findViewById(R.id.login_bt_regin);
        userNameEt = findViewById(R.id.login_userName_Et);
        passwordEt = findViewById(R.id.login_password_Et);
         userNameEt.setFilters(new InputFilter[]{filter});
        passwordEt.setFilters(new InputFilter[]{filter});
        loginBtn = findViewById(R.id.login_Btn);
        checkbox=findViewById(R.id.checkbox);
        privacyCheckbox=findViewById(R.id.checkbox1);
        Forgotpassword= findViewById(R.id.Forgotpassword);
        tvUserPrivacyAgreement = findViewById(R.id.user_privacy_agreement);
        String richText = getResources().getString(R.string.user_privacy_agreement);
        tvUserPrivacyAgreement.setText(richText( richText));
        tvUserPrivacyAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        login_bt_regin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // show() must come before getWindow().setContentView, since the dialog builds its
                // default content when first shown and would replace a layout set earlier.
                alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                alertDialog.setCancelable(true);
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_exitapp);
                TextView tv = window.findViewById(R.id.dialog_content);
                tv.setText("此APP是示例公司演示版APP,请勿下载学习");
                Button btn_cancel = window.findViewById(R.id.btn_cancel);
                // Only the confirm button is kept; it just dismisses the dialog.
                btn_cancel.setVisibility(View.GONE);
                Button btn_confim = window.findViewById(R.id.btn_confim);
                btn_confim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            alertDialog.dismiss();
                    }
                });
            }
        });
        // Created once here; login shows it and both presenter callbacks dismiss it.
        LoadingDailog.Builder builder = new LoadingDailog.Builder(this).setCancelOutside(true);
        dialog = builder.create();
        dialog.setCance(false);
        dialog.setBuilder(builder);
    }
    /*
    利用SpannableString设置不同字体状态
     */
    private SpannableString richText(String source) {
        SpannableString spannable = new SpannableString(source);
        //设置 点击文本内容信息
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(LoginActivity.this, WebActivity.class)
                        .putExtra("URL", "http://book.publisher.example:8080/update/monotouch/app/privacyPolicyApp.html")
                        .putExtra("Title", "隐私政策"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.TRANSPARENT);     //设置文本颜色（默认蓝色）
                ds.setUnderlineText(false);  //设置下划线（false不显示，默认显示）
            }
        }, 7, source.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置默认处显示的颜色

        spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 7, source.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    public void initVariables() {
        // Defaults to false, so a plain launch ends by opening MainActivity.
        needCallback = getIntent().getBooleanExtra("login_callback", false);
    }

    public void loadDatas() {
        // The LoginPresenter constructor also calls setPresenter, which assigns the same instance
        // to this field.
        mLoginPresenter = new LoginPresenter(this);
        saveDataUtil=new SaveDataUtil(this);
        isSavePw = saveDataUtil.getIsSavePw();
        un=saveDataUtil.getUserName();
        pw=saveDataUtil.getPassWord();
        // The fingerprint flag is stored per user name, keyed by the last saved name.
        IsFingerprint=saveDataUtil.getIsFingerprint(un);
        userNameEt.setText(un);
        // The saved password is only filled in when remember-password was on; the checkbox mirrors
        // the flag either way.
        if(isSavePw){
            passwordEt.setText(pw);
            checkbox.setChecked(isSavePw);
        }else{
            checkbox.setChecked(isSavePw);
        }
        // tipDialog and fingerprintUtil exist only when this branch ran. Elsewhere they are
        // null-checked, and a tv_no click can only come from this dialog, whose click listener is
        // this activity.
        if(IsFingerprint){
            TipDialog.Builder builder = new TipDialog.Builder(mContext)
                    .setClickListener(this)
                    .setCancelOutside(false)
                    .setYES_STR_VISIBLE(View.GONE);
            tipDialog = builder.create();
            tipDialog.setBuilder(builder);
            tipDialog.show();
            fingerprintUtil = new FingerprintUtil(mContext);
            Fingerprint();
        }
    }
    public void initListener() {
        loginBtn.setOnClickListener(this);
        checkbox.setOnClickListener(this);
        Forgotpassword.setOnClickListener(this);

    }

    @Override
    public void showLoginFailure(int status, String errorMsg) {
        // Both dialogs are closed before the toast, and the shared User is reset so no half-filled
        // session stays marked as logged in.
        dialog.dismiss();
        if(tipDialog!=null&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        ToastUtils.showShortToast(errorMsg);
        User.getInstance().reset();
    }

    @Override
    public void onLoginSuccess(String msg) {
        Log.e("onLoginSuccess","登录成功");
        ToastUtils.showShortToast(msg);
        dialog.dismiss();
        if(tipDialog!=null&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        //保存用户名密码到本地
        if(isClickLogin){
            // Only the button path saves here; a fingerprint login already used the stored
            // credentials.
            saveDataUtil.setUserAndPw(userNameEt.getText().toString().trim(), passwordEt.getText().toString().trim());
        }
        // Clears the logged-out flag in stored data on every successful login.
        saveDataUtil.setOutLogin(false);
        //需要回调时把结果返回给调用方
        if (needCallback) {
            setResult(RESULT_OK);
            finish();
        } else {
            // Without a callback the screen is replaced by MainActivity, and finish removes login
            // from the back stack.
            Intent intentLogin=new Intent(this, MainActivity.class);
            startActivity(intentLogin);
            finish();
        }

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mLoginPresenter = presenter;
    }

    private void initRichText(TextView textView, String content) {
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.online_text1)), content.length() - 3, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Branches use separate ifs, not else-if; the ids are distinct, so at most one matches per
        // click.
        if (v.getId() == R.id.login_Btn) {
            // The privacy checkbox gates the button path only; fingerprint success calls the
            // presenter directly without checking it.
            if (!privacyCheckbox.isChecked()) {
                ToastUtils.showShortToast("请先同意用户隐私政策协议");
                return;
            }
            login();
        }
        if (v.getId() == R.id.checkbox) {
            // The save-password preference is written at once on each toggle, not at login.
            if(checkbox.isChecked()){
                isSavePw=true;
                saveDataUtil.setIsSavePw(true);
            }else{
                isSavePw=false;
                saveDataUtil.setIsSavePw(false);
            }
        }
        if (v.getId() == R.id.Forgotpassword) {
            Intent intentModifythePassword=new Intent(this, ModifythePasswordActivity.class);
            startActivity(intentModifythePassword);
        }
        // tv_no is the tip dialog's button: it stops the fingerprint sensor before closing the
        // dialog.
        if (v.getId() == R.id.tv_no) {
            if(fingerprintUtil!=null){
                fingerprintUtil.cancel();
            }
            tipDialog.dismiss();
        }
    }

    private void login() {
        // Set before validation, so even an attempt rejected for an empty field leaves it true
        // until a fingerprint login clears it.
        isClickLogin=true;
        String username = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // Fields are trimmed first, so input made only of spaces counts as empty.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShortToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShortToast("密码不能为空");
            return;
        }
        // The loading dialog stays up until onLoginSuccess or showLoginFailure dismisses it.
        dialog.show();
        mLoginPresenter.requestLogin(username, password,MacUtil.getAdresseMAC(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes without setResult, so a caller waiting for a result receives
        // RESULT_CANCELED.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 启用指纹登录识别
     */
    public void Fingerprint() {
        // Each callback updates the tip dialog's text and button label. The three setup failures
        // also clear the stored fingerprint flag for this user, so the next launch skips the
        // prompt.
        fingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListenr() {

            @Override
            public void onSupportFailed() {
                strTip = "本机系统不支持指纹识别";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un,false);
            }

            @Override
            public void onInsecurity() {
                strTip = "请确保本机系统中已添加屏幕锁";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un,false);
            }

            @Override
            public void onEnrollFailed() {
                strTip = "请确保本机系统中已添加指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                saveDataUtil.setIsFingerprint(un,false);
            }


            @Override
            public void onAuthenticationStart() {
                strTip = "请触摸指纹，进行登录";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("取消");
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                strTip = errString.toString();
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationFailed() {
                // A failed match only updates the text; no request is sent.
                strTip = "验证失败,请重新触摸指纹";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                strTip = "指纹验证成功,正在登录，请稍后";
                tipDialog.setStrContent(strTip);
                tipDialog.setStrNo("确定");
                // isClickLogin is cleared so onLoginSuccess does not overwrite the stored
                // credentials with the on-screen fields.
                isClickLogin=false;
                // Logs in with the stored un and pw loaded in loadDatas, not the text fields, and
                // without showing the loading dialog.
                mLoginPresenter.requestLogin(un, pw,MacUtil.getAdresseMAC(LoginActivity.this));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog and the sensor are released on destroy so neither outlives the activity.
        if(tipDialog!=null&&tipDialog.isShowing()){
            tipDialog.dismiss();
        }
        if(fingerprintUtil!=null){
            fingerprintUtil.cancel();
        }
    }
}

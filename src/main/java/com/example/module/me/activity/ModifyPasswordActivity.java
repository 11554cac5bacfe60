/*
 * Lets the signed-in user change their password. Three input fields drop typed spaces and
 * newlines, and the submit handler runs its checks in order, stopping with a toast at the first
 * one that fails. It then posts the old and new password asynchronously, with the session sign as
 * a header. On a success response the shared User is reset, the login screen is opened and this
 * activity finishes. A 401 response shows a dialog kept in alertDialog, which onDestroy dismisses.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.me.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ModifyPasswordActivity extends BaseActivity {

    /*原始密码*/
    private EditText oldPw_Et;
    /*新密码*/
    private EditText newPw_Et;
    /*确认密码*/
    private EditText againNewPw_Et;
    /*提交*/
    private Button submitPwBtn;
    /*返回*/
    private RelativeLayout modifyPwBackRl;

    /**
     * Holds the 401 dialog. It is passed back into show401Dialog so the helper can reuse it, and
     * dismissed in onDestroy so it does not outlive the window.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views, and initViews must run
        // before initOnClickListeners, because the listeners attach to the fields it assigns.
        setContentView(R.layout.activity_modify_password);
        initViews();
        initOnClickListeners();
    }

    /******************************************这里对密码进行验证，8~12位，必须是数字+字母组合******************************************/
    private final String REGEX = "^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,12}$";
    /**
     * Two lookaheads require at least one letter and one digit, then the whole string must be 8 to
     * 12 ASCII letters or digits. For example, "abc12345" matches, "abcdefgh" fails for lack of a
     * digit, and a 13-character "abc123456789x" fails on length. The pattern is compiled again on
     * every call.
     */
    public boolean checkPwdCheck(String check) {
        Pattern pattern = Pattern.compile(REGEX);
        return pattern.matcher(check).matches();
    }

    /**
     * Returning "" discards the inserted text and returning null keeps it unchanged. Only an
     * insertion whose whole text is exactly one space or one newline is dropped, so a pasted "a b"
     * passes through because the source is compared as a whole.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
                return "";
            }
            return null;
        }
    };

    /**
     * 初始化Views
     */
    public void initViews() {
        /*返回*/
        modifyPwBackRl = findViewById(R.id.modifyPwBackRl);
        /*原始密码*/
        oldPw_Et = findViewById(R.id.oldPw_Et);
        /*新密码*/
        newPw_Et = findViewById(R.id.newPw_Et);
        /*确认密码*/
        againNewPw_Et = findViewById(R.id.againNewPw_Et);
        /*过滤空格和换行*/
        oldPw_Et.setFilters(new InputFilter[]{filter});
        // Each field gets its own array, but all three arrays hold the same stateless filter
        // instance. setFilters replaces any filters the field already had.
        newPw_Et.setFilters(new InputFilter[]{filter});
        againNewPw_Et.setFilters(new InputFilter[]{filter});
        /*提交*/
        submitPwBtn = findViewById(R.id.submitPwBtn);
    }

    /**
     * 初始化点击事件
     */
    public void initOnClickListeners() {


       /*返回*/
        modifyPwBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending anything.
                finish();
            }
        });
        /*提交*/
        submitPwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim strips leading and trailing whitespace that can still arrive by paste,
                // since the filter only drops a lone space or newline.
                String oldPassword = oldPw_Et.getText().toString().trim();
                String newPassword = newPw_Et.getText().toString().trim();
                String againPassword = againNewPw_Et.getText().toString().trim();

                //不能为空
                if (TextUtils.isEmpty(oldPassword)){
                    ToastUtils.showShortToast("请输入原始密码");
                    return;
                }
                // Checks the old password against the value cached in the User singleton, so a
                // wrong old password is rejected before any request is made.
                if (!User.getInstance().getPassWord().equals(oldPassword)){
                    ToastUtils.showShortToast("原始密码错误");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)){
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(againPassword)){
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                }

                // The match check runs before the character and format checks, so a mismatch is
                // reported first even when both entries are also malformed.
                if (!newPassword.equals(againPassword)){
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }

                if (newPassword.length() < 8 || newPassword.length() > 16) {
                    ToastUtils.showShortToast("密码长度必须为 8~12个字符");
                    return;
                }

                // Uppercasing lets one A–Z range cover both cases. Any other character, such as
                // '_' or a CJK character, stops the submit with its own message.
                for ( int i = 0; i < newPassword.length(); i++){
                    char psw = newPassword.toUpperCase().charAt(i);
                    if (( psw >= '0' && psw <= '9') || (psw >= 'A' && psw <= 'Z')) {
                        continue;
                    }else{
                        ToastUtils.showShortToast("密码只能是数字或者字母");
                        return;
                    }
                }
                // The regex adds the letter-plus-digit rule. For example, "12345678" passes the
                // loop above but fails here.
                if (!checkPwdCheck(newPassword)) {
                    ToastUtils.showShortToast("请输入8到12位数字+字母组合密码");
                    return;
                }

                // Only reached when every check has passed, and it sends the trimmed values.
                setUserPassword(oldPassword,newPassword);
            }
        });
    }


    /**
     * Sends the session sign in an "ASPXAUTH" header; string concatenation turns a null sign into
     * "null". The body carries OldPassword and Password, and the request is an asynchronous POST.
     */
    public void setUserPassword(String oldpass, String newpass) {
        String url = "https://www.learning-portal.example/api/mobile/SetUserPassword";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("OldPassword", oldpass);
        stringMap.put("Password", newpass);

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl(url)
                .addHeads(map)
                .addParams(stringMap)
                .setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // The response body is parsed into HttpResult, whose type selects the branch: 401
                // shows the session dialog, 1 means success, and anything else shows the server
                // message.
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (401 == result.getType()) {
                    // Returns so no other toast or navigation follows the dialog.
                    alertDialog = AlertDialogUtils.show401Dialog(alertDialog, ModifyPasswordActivity.this, true);
                    return;
                }
                if (result.getType() == 1) {
                    showToast("修改成功");
                    // The shared User is reset before the login screen opens, so login starts from
                    // cleared user state. Request code 101 is used, and finish removes this screen
                    // from the back stack.
                    User.getInstance().reset();
                    ARouter.getInstance()
                            .build("/main/LoginActivity")
                            .navigation(ModifyPasswordActivity.this, 101);
                    finish();
                } else {
                    if (result != null && result.getMessage() != null) {
                        ToastUtils.showShortToast(result.getMessage());
                    }
                }

            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Covers a failed request; nothing is retried, and the user can tap submit again.
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-showing 401 dialog so it is not left attached to a destroyed activity.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }


}

/*
 * Implements a forgot-password screen. On creation it loads a captcha image from the server and
 * shows it, and tapping the image loads a new one. Submitting checks that the account, name and
 * captcha fields are non-empty, then posts them with the user's ASPXAUTH header. A reply with Type
 * 1 shows the server message and closes the screen. Any other reply refreshes the captcha and
 * shows the message as a toast, or as a dialog when it mentions contacting someone.
 */
package com.example.module.main;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */

public class ModifythePasswordActivity extends BaseActivity {

    EditText nameEt;
    EditText accountEt;
    EditText verifCodeEt;
    Button SubmitBtn;
    RelativeLayout backRat;
    ImageView verifCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modifythepassword);
        // initViews must run first, because initListener attaches handlers to the views it looks
        // up; it also starts the first captcha download.
        initViews();
        initListener();
    }


    public void initViews() {
        accountEt = (EditText)findViewById(R.id.accountEt);
        backRat = (RelativeLayout)findViewById(R.id.backRat);
        nameEt = (EditText) findViewById(R.id.nameEt);
        // Only the account and name fields block spaces and newlines; the captcha field accepts
        // any input.
        accountEt.setFilters(new InputFilter[]{filter});
        nameEt.setFilters(new InputFilter[]{filter});
        verifCodeEt = (EditText) findViewById(R.id.verifCodeEt);
        verifCodeView = (ImageView) findViewById(R.id.verifCodeView);
        SubmitBtn = (Button) findViewById(R.id.SubmitBtn);
        // Loads the first captcha as soon as the views exist, so an image is on screen before any
        // submit.
        GetLoginCodeRequest();
    }

    public void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        SubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim removes surrounding whitespace before the checks, so a field holding only
                // spaces counts as empty.
                String name = nameEt.getText().toString().trim();
                String account = accountEt.getText().toString().trim();
                String validateCode = verifCodeEt.getText().toString().trim();

                // The checks run in the order account, name, captcha and stop at the first empty
                // field, so with all three blank only the username prompt appears.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShortToast("请输入用户名");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShortToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(validateCode)) {
                    ToastUtils.showShortToast("请输入验证码");
                    return;
                }

                changePwRequest(name, account, validateCode);
            }
        });

        verifCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetLoginCodeRequest();
            }
        });
    }


    /**
     * 获取验证码图片
     */
    public void GetLoginCodeRequest() {
        // The request carries only the auth header and no parameters; the reply's Data.Img holds
        // the image as Base64 text.
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil
                .getDefault(this)
                .doAsync(
                        HttpInfo.Builder()
                                .addHeads(map)
                                .setUrl(Constants.NEED_FLAG)
                                .setRequestType(HttpInfo.POST)
                                .build()
                        ,
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                // Any failure here, such as a missing Img key, bad Base64 or
                                // unparseable JSON, is printed and leaves the current image in
                                // place.
                                try {
                                    JSONObject object = new JSONObject(info.getRetDetail());
                                    String imgStr = object.getJSONObject("Data").getString("Img");
                                    byte[] decode = Base64.decode(imgStr, Base64.DEFAULT);
                                    // decodeByteArray returns null for bytes that are not an
                                    // image, which clears the ImageView.
                                    Bitmap bitmap =
                                            BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                    verifCodeView.setImageBitmap(bitmap);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            // A transport failure changes nothing, so the previous captcha stays
                            // visible.
                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                            }
                        });
    }


    // 过滤空格和换行
    private InputFilter filter = new InputFilter() {
        // Returning an empty string drops the typed text, and returning null keeps it. Only a
        // source that is exactly one space or exactly one newline is dropped; a pasted string such
        // as "a b" is accepted unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }
    };

    /**
     * 忘记密码
     */
    public void changePwRequest(String name, String account, String ValidateCode) {
        Map<String, String> map = new HashMap<>();
        map.put("Name",name);
        map.put("Account",account);
        map.put("ValidateCode",ValidateCode);

        Map<String, String> hearMap = new HashMap<>();
        hearMap.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil
                .getDefault(this)
                .doAsync(
                        HttpInfo.Builder()
                                .addParams(map)
                                .addHeads(hearMap)
                                .setUrl(Constants.CHANGE_PW)
                                .setRequestType(HttpInfo.POST)
                                .build(),
                        new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException {
                                Log.e("changePwRequest", info.getRetDetail());
                                try {
                                    JSONObject object = new JSONObject(info.getRetDetail());
                                    // getString and getInt throw JSONException when Message or
                                    // Type is missing, which lands in the catch below.
                                    String message = object.getString("Message");
                                    int type = object.getInt("Type");
                                    if (type == 1) {
                                        ToastUtils.showShortToast(message);
                                        finish();
                                    } else {
                                        // A rejected attempt always fetches a new captcha, so the
                                        // next submit uses a fresh image.
                                        GetLoginCodeRequest();
                                        // A message containing the word for contact is shown in
                                        // the dialog instead of a toast.
                                        if (message.contains("联系")){
                                            showDialog(ModifythePasswordActivity.this);
                                        }else {
                                            ToastUtils.showShortToast(message);
                                        }

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // An unparseable reply is reported as a connection failure and
                                    // also refreshes the captcha.
                                    GetLoginCodeRequest();
                                    ToastUtils.showShortToast("网络连接失败");
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures are only logged, and the user sees no
                                // message.
                                Log.e("changePwRequest", info.getRetDetail());
                            }
                        });
    }

    /**
     * The dialog is shown before its window content is replaced with the custom layout. Its
     * btn_confimm view and a touch outside both dismiss it.
     */
    private void showDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_forgetpwd);

        TextView btnCancel = (TextView) window.findViewById(R.id.btn_confimm);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }
}

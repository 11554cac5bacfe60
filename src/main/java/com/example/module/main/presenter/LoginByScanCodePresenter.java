/*
 * Confirms a scanned login code with the server by posting the scanned token, the current user id
 * and a signed "jytoken" asynchronously, with the user's sign as the ASPXAUTH header. On a reply
 * whose Type is 1 it clears and saves the stored user, opens the login screen and finishes the
 * hosting activity. Any other Type shows the server's Message as a toast. The context must be an
 * AppCompatActivity, since the success path casts it to call finish().
 */
package com.example.module.main.presenter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.Constants;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.utils.EncryptionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 扫码登录
 */
public class LoginByScanCodePresenter {
    /**
     * Used for toasts on the main path and cast to AppCompatActivity on success, so it must be an
     * activity, not an application context.
     */
    Context context;
    public LoginByScanCodePresenter(Context context){
        this.context = context;
    }
    public void LoginByScan(String token){
        String time = EncryptionUtils.getSystemDateTime();
        // The time is read once so both halves carry the same value. The result is the hex
        // HMAC-SHA1 of "privateKey&appid&time&version&userId", followed by the same fields without
        // the key. With hex H, appid A, time T, version V and user U it is "H&A&T&V&U".
        String jyToken = EncryptionUtils.str2HexStr(EncryptionUtils.encodeHmacSHA1(Constants.SignInfo.privateKey + "&" + Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId())+"&"+Constants.SignInfo.appid + "&" + time + "&" + Constants.SignInfo.version + "&" + User.getInstance().getUserId());
        Map<String,String> map = new HashMap<>();
        map.put("token",token);
        map.put("ac",User.getInstance().getUserId());
        map.put("jytoken",jyToken);
        Map<String,String> mapHead = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than throwing.
        mapHead.put("ASPXAUTH", ""+User.getInstance().getSign());
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                                .setUrl("https://www.learning-portal.example/api/appauth/LoginQRCode")
                                .addHeads(mapHead)
                                .addParams(map).build(),
                        new Callback() {

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                String retDetail = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(retDetail);
                                // getInt and getString throw JSONException when the key is absent,
                                // so a reply without Type or Message leaves the callback before
                                // any toast.
                                int stateCode = jsonObject.getInt("Type");
                                String message = jsonObject.getString("Message");
                                if(stateCode == 1){
                                    Toast.makeText(context, "扫码登录成功", Toast.LENGTH_SHORT).show();
                                    // Reset is saved before navigating, so the login screen starts
                                    // from the cleared user; finish() then drops this screen from
                                    // the back stack.
                                    User.getInstance().reset();
                                    User.getInstance().save();
                                    ARouter.getInstance().build("/main/LoginActivity").navigation();
                                    ((AppCompatActivity)context).finish();
                                }else{
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {

                            }
                        });
    }
}

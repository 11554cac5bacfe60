/*
 * Sends the login form as an asynchronous POST and turns the JSON reply into LoginCallback calls.
 * The reply's Type field decides the outcome. Type 1 means success: the Data object is mapped to a
 * UserInfo and stamped with the ASPXAUTH response header. Any other Type, a transport failure or
 * unparsable JSON is passed back as a failure with a code.
 */
package com.example.module.main.Login.module;

import android.util.Log;

import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteLoginDataSource implements LoginDataSource {

    public RemoteLoginDataSource() {

    }

    public void requestLogin(String username , String password , String mac , final LoginCallback callback) {
        Map<String, String> param = new HashMap<>();
        param.put("Account", username);
        param.put("Password", password);
        param.put("Mac", mac);
        OkHttpUtil.getDefault(this).doAsync(
                HttpInfo.Builder().addParams(param).setUrl("https://www.training.example/api/mobile/ValidateUser?").setRequestType(HttpInfo.POST).build(),
                new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport-level failures always report code 401, whatever went wrong,
                        // with the raw detail text as the message.
                        Log.e("info",info.getRetDetail());
                        callback.onLoginFailure(401, info.getRetDetail());
                    }

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Log.e("requestLogin-info", info.getRetDetail() + "    ");
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            //注意这里的大写：Type、Data与Message
                            int type = jsonObject.getInt("Type");
                            String msg = jsonObject.getString("Message");
                            //不为1时type的值
                            if (type != 1) {
                                callback.onLoginFailure(type, msg);
                            } else {
                                JSONObject dataJson = jsonObject.getJSONObject("Data");
                                UserInfo userInfo = JsonUitl.stringToObject(dataJson.toString(), UserInfo.class);
                                // The sign comes from the response headers rather than from the
                                // JSON body.
                                String sign = info.getHeads().get("ASPXAUTH");
                                if (userInfo != null) {
                                    userInfo.setSign(sign);
                                    callback.onLoginSuccess(userInfo, msg);
                                } else {
                                    callback.onLoginFailure(-1, "登录失败");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onLoginFailure(-1, "登录失败");
                        }
                    }
                });
    }
}

/*
 * Fetches the signed-in user's profile by posting only the ASPXAUTH header taken from User. It
 * reports the outcome to a MainCommonCallBack.UserInfoInterface in one of three ways. A reply with
 * Type 1 gives a UserInfo parsed from its Data object. Any other Type gives that code and the
 * server Message. A transport failure gives the HttpInfo as text.
 */
package com.example.module.main.presenter;

import android.content.Context;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/***
 * 获取用户信息
 */

public class UserInfoPresenter {
    /**
     * Receives the result of each GetUserInfo call; it is called from the HTTP callback, not from
     * GetUserInfo itself.
     */
    private MainCommonCallBack.UserInfoInterface callBack;
    private Context context;

    public UserInfoPresenter(MainCommonCallBack.UserInfoInterface callBack,Context context){
        this.callBack = callBack;
        this.context = context;
    }

    public void GetUserInfo(){
        Map<String,String> map = new HashMap<>();
        map.put("ASPXAUTH", ""+User.getInstance().getSign());

        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder()
                        .setUrl("https://www.learning-portal.example/api/mobile/GetUserInfo")
                        .addHeads(map).build(),
                        new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String retDetail = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(retDetail);
                        // optInt yields 0 when Type is missing or not numeric, so such a reply is
                        // reported as a failure with code 0.
                        int stateCode = jsonObject.optInt("Type");
                        if (1 == stateCode) {
                            // Data is turned back into a string and mapped onto UserInfo;
                            // getJSONObject throws if Data is absent, and then no callback method
                            // runs.
                            UserInfo userInfo = JsonUitl.stringToObject(jsonObject.getJSONObject("Data").toString(), UserInfo.class);
                            callBack.onGetUserInfoSuc(userInfo);
                        } else {
                            // optString yields an empty string when Message is missing.
                            callBack.onGetUserInfoFail(stateCode, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // The whole HttpInfo text is passed as the error description.
                        callBack.onGetUserInfoError(info.toString());
                    }
                });
    }
}

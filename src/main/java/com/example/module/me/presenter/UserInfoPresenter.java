/*
 * Fetches the signed-in user's profile and logs the user out over HTTP, returning results through
 * the UserInfoInterface given at construction. getUserInfoRequest takes its auth header from the
 * User singleton. loginOut takes the device id and sign as arguments instead. Both requests are
 * sent asynchronously, and their outcome reaches callBack from the response handlers.
 */
package com.example.module.me.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.UserInfoBean;
import com.example.module.me.contract.UserInfoInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoPresenter {
    private UserInfoInterface callBack;
    private Context context;

    public UserInfoPresenter(UserInfoInterface callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }

    public void getUserInfoRequest(){
        String url = "https://www.portal.example/api/mobile/GetUserInfo";
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of throwing.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());
        OkHttpUtil.Builder().build(this)
                .doPostAsync(HttpInfo.Builder().setUrl(url)
                        .addHeads(map)
                        .build(), new Callback() {

                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject object = jsonObject.getJSONObject("Data");
                        UserInfoBean userInfoBean = JsonUitl.stringToObject(object.toString(), UserInfoBean.class);
                        callBack.responseUserInfo(userInfoBean);
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callBack.responseUserInfo(null);
                    }
                });
    }

    public void loginOut(String imei,String sign){
        // The id is logged as given, so it must not be null here.
        Log.e("loginOut",imei);
        String url = "https://www.portal.example/api/mobile/LoginOut?";
        Map<String,String> stringMap = new HashMap<>();
        stringMap.put("Mac",imei);

        Map<String,String> map = new HashMap<>();
        map.put("ASPXAUTH",sign);
        // The device id goes as the Mac parameter and sign as the ASPXAUTH header, and the request
        // type is set to POST explicitly. Success and failure both end in responseLoginOut, so the
        // caller's logout continues whether or not the server answered.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addHeads(map).addParams(stringMap).setUrl(url).setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("loginOut",info.getRetDetail());
                callBack.responseLoginOut();
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                Log.e("loginOut",info.getRetDetail());
                callBack.responseLoginOut();
            }
        });
    }
}

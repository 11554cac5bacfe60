/*
 * Contract for an asynchronous login request: a data source takes account, password and MAC, and
 * reports the outcome through a LoginCallback.
 */
package com.example.module.main.Login.module;

import com.example.module.common.bean.UserInfo;

public interface LoginDataSource {
    void requestLogin(String username , String password , String mac , LoginCallback loginCallback);

    interface LoginCallback {
        //登录成功
        void onLoginSuccess(UserInfo userInfo, String message);
        /**
         * 登录失败
         */
        void onLoginFailure(int code, String msg);
    }
}

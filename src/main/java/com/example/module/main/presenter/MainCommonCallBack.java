/*
 * Groups the main screen's callback interfaces. The user-info callback keeps a reply with a
 * failing response code apart from an error that has only a message.
 */
package com.example.module.main.presenter;

import com.example.module.common.bean.UserInfo;

/**
 * Callbacks of the main screen's presenters.
 */
public class MainCommonCallBack {

    public interface UserInfoInterface {
        void onGetUserInfoSuc(UserInfo userInfo);

        void onGetUserInfoFail(int responseCode, String errorMsg);

        void onGetUserInfoError(String errorMsg);
    }
}

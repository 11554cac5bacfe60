package com.example.module.me.contract;

import com.example.module.me.bean.UserInfoBean;

public interface UserInfoInterface {
    /** The user's info, or null when the request failed. */
    void responseUserInfo(UserInfoBean userInfoBean);

    void responseLoginOut();
}

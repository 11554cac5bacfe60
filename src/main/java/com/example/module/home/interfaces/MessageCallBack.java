/*
 * Declares what a message screen receives: results for refresh and for load, an error message, or
 * the 401 logout prompt.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageContentBean;

import java.util.List;

public interface MessageCallBack {
    void refresh(List<MessageContentBean> beanList);

    void load(List<MessageContentBean> beanList);

    void getDataError(String message);

    void show401LoginOutDlg();
}

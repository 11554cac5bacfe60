/*
 * Declares what a comment screen receives: results for refresh and for load, an error message, a
 * reply added at a list position, and the 401 logout prompt.
 */
package com.example.module.home.interfaces;

import com.example.module.home.data.bean.MessageInfoBean;

import java.util.List;

public interface CommentCallBack {
    void refresh(List<MessageInfoBean> beanList);

    void load(List<MessageInfoBean> beanList);

    void getDataError(String message);

    void addItemComment(int pos, String content);

    void show401LoginOutDlg();
}

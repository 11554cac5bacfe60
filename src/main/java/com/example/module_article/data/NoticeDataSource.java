/*
 * Supplies notices one page at a time; the outcome returns through NoticeCallBack as a list, a
 * failure code, or an error without details.
 */
package com.example.module_article.data;

import com.example.module_article.bean.NoticeInfo;

import java.util.List;

public interface NoticeDataSource {

    void getNoticeList(int page, NoticeCallBack callBack);

    interface NoticeCallBack {
        void onGetNoticeSuccess(List<NoticeInfo> list);

        void onNoticeFailure(String code);

        void onNoticeError();
    }
}

/*
 * Fetches the hot search keywords and reports back through a callback that either asks for a new
 * login, delivers the keyword list, or signals an error.
 */
package com.example.module_article.data;

import com.example.module_article.bean.HotSearchHistory;

import java.util.List;

public interface HotSearchHistorySource {

    void getHotSearchHistory(HotSearchHistoryCallback callback);

    interface HotSearchHistoryCallback {
        void reLogin();

        void onGetHotSearchHistorySuccess(List<HotSearchHistory> list);

        void onGetHotSearchHistoryError();
    }
}

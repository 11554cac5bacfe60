/*
 * Loads the ranking rows for a rank type and answers through a callback with the list, or with a
 * signal that no data is available.
 */
package com.example.module.me.model;

import com.example.module.me.bean.RankListBean;

import java.util.List;

public interface RankListDataSource {

    void getRankList(String rankType, LoadRankListCallback callback);

    interface LoadRankListCallback {
        void onRankListLoaded(List<RankListBean> list);

        void onDataNotAvailable();
    }
}

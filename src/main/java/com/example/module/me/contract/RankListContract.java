/*
 * Pairs a ranking view with its presenter. The view supplies the rank type and shows the loaded
 * rows or an error; the presenter adds nothing to BasePresenter.
 */
package com.example.module.me.contract;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.me.bean.RankListBean;

import java.util.List;

public interface RankListContract {

    interface View extends BaseView<Presenter> {
        String getRankType();

        void showRankList(List<RankListBean> list);

        void showRankListError();
    }

    interface Presenter extends BasePresenter {
    }
}

/*
 * Pairs the exam-list screen with its presenter. The presenter takes paging and filter arguments
 * plus a refresh flag. It answers through the view's refresh or load, chosen by that flag, or
 * through the view's error methods.
 */
package com.example.module.exam.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

public interface ExamFragmentContract {

    interface View extends BaseView<Presenter> {

        void load(List<ExamInfoBean> examInfoBeans);

        void refresh(List<ExamInfoBean> examInfoBeans);

        boolean isActive();

        void showError();

        void showLoadedFail(String errorCode, String message);

        void showNormal();

    }

    interface Presenter extends BasePresenter {

        void getExamListRequest(int page, int rows,
                                String type,
                                String examType,
                                String keyWord,
                                String zgType,
                                boolean isRefresh);
    }
}

/*
 * Pairs the home screen with its presenter. Each of the three presenter requests (banner links,
 * recommended courses and a channel's courses) has matching View methods for success, coded
 * failure and error.
 */
package com.example.module.home.presenter;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkListBean;

import java.util.List;

public interface HomeFragmentContract {

    interface View extends BaseView<Presenter> {
        /**
         * Reports whether the view is active, which the presenter can check before it delivers a
         * result.
         */
        boolean isActive();

        void showRollList(LinkListBean listBean);

        void showRollListFail(int code, String erroMsg);

        void showRollListError(String errorMsg);

        void showRecommendCourseList(List<CourseInfoBean> courseInfoBeanList);

        void showRecommendCourseListFail(int code, String erroMsg);

        void showRecommendCourseListError(String errorMsg);

        void showOtherCourseList(List<CourseInfoBean> courseInfoBeanList);

        void showOtherCourseListFail(int code, String erroMsg);

        void showOtherCourseListError(String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void getRollListRequest();

        void getRecommendCourseListRequest();

        /**
         * channelCode is the channel whose courses are loaded, and the results go to the
         * showOtherCourseList methods.
         */
        void getOtherCourseListRequest(String channelCode);
    }
}

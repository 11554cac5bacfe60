/*
 * Connects the home screen view to the remote data source. Each request method asks the data
 * source for one kind of data and forwards success, failure (with code and message) and error
 * results to the matching view method. start triggers the banner and recommended-course loads. The
 * per-channel course list is fetched only when getOtherCourseListRequest is called with a channel
 * code.
 */
package com.example.module.home.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkListBean;
import com.example.module.home.data.source.HomeDataSource;
import com.example.module.home.data.source.RemoteHomeDataSource;

import java.util.List;

public class HomeFragmentPresenter implements HomeFragmentContract.Presenter {

    private HomeDataSource mHomeDataSource;

    private HomeFragmentContract.View mView;

    public HomeFragmentPresenter(HomeFragmentContract.View view) {
        mView = view;
        // The data source is created here rather than passed in, so this presenter always uses the
        // remote implementation.
        mHomeDataSource = new RemoteHomeDataSource();
        // Registers itself with the view during construction, so the view already has its
        // presenter when this constructor returns.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The two requests are issued back to back without waiting for each other, and each
        // updates the view on its own.
        getRollListRequest();
        getRecommendCourseListRequest();
    }

    @Override
    public void getRollListRequest() {
        mHomeDataSource.requestRollList(new HomeDataSource.RollCallback() {
            @Override
            public void onGetRollSuccess(LinkListBean linkListBean) {
                mView.showRollList(linkListBean);
            }

            @Override
            public void onGetRollFailure(int code, String msg) {
                mView.showRollListFail(code, msg);
            }

            @Override
            public void onGetRollError(String msg) {
                mView.showRollListError(msg);
            }
        });
    }

    @Override
    public void getRecommendCourseListRequest() {
        mHomeDataSource.requestRecommendCourse(new HomeDataSource.RecommendCourseCallback() {
            @Override
            public void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoBeans) {
                mView.showRecommendCourseList(courseInfoBeans);
            }

            @Override
            public void onGetRecommendCourseFailure(int code, String msg) {
                mView.showRecommendCourseListFail(code, msg);
            }

            @Override
            public void onGetRecommendCourseError(String msg) {
                mView.showRecommendCourseListError(msg);
            }
        });
    }

    @Override
    public void getOtherCourseListRequest(String channelCode) {
        mHomeDataSource.requestOtherCourse(channelCode, new HomeDataSource.OtherCourseCallback() {
            @Override
            public void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoBeans) {
                mView.showOtherCourseList(courseInfoBeans);
            }

            @Override
            public void onGetOtherCourseFailure(int code, String msg) {
                mView.showOtherCourseListFail(code, msg);
            }

            @Override
            public void onGetOtherCourseError(String msg) {
                mView.showOtherCourseListError(msg);
            }
        });
    }
}

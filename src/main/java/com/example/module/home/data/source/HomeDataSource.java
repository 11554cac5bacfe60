/*
 * Declares the three home-screen requests: banner links, recommended courses and the courses of a
 * channel, each with its own callback. Every callback separates success, a failure with a numeric
 * code and a message, and an error with only a message.
 */
package com.example.module.home.data.source;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.home.data.bean.LinkListBean;

import java.util.List;

public interface HomeDataSource {

    void requestRollList(RollCallback callback);

    void requestRecommendCourse(RecommendCourseCallback callback);

    /**
     * channelCode selects the channel whose courses are requested, and the result arrives through
     * OtherCourseCallback.
     */
    void requestOtherCourse(String channelCode, OtherCourseCallback callback);

    interface RollCallback {
        void onGetRollSuccess(LinkListBean linkListBean);

        void onGetRollFailure(int code, String msg);

        void onGetRollError(String msg);
    }

    interface RecommendCourseCallback {
        void onGetRecommendCourseSuccess(List<CourseInfoBean> courseInfoBeans);

        void onGetRecommendCourseFailure(int code, String msg);

        void onGetRecommendCourseError(String msg);
    }

    interface OtherCourseCallback {
        void onGetOtherCourseSuccess(List<CourseInfoBean> courseInfoBeans);

        void onGetOtherCourseFailure(int code, String msg);

        void onGetOtherCourseError(String msg);
    }
}

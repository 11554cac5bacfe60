/*
 * Declares the contract for loading one page of the user's courses. Its callback receives either
 * the course list or one of three non-data outcomes: a network error, a server failure with a type
 * and message, or data not available.
 */
package com.example.module.me.model;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface MyCourseDataSource {

    interface LoadMyCoursesCallback {

        void onMyCourseLoaded(List<CourseInfoBean> courseInfo);//返回数据

        void onMyCourseLoadedError(String message); //网络异常

        void onMyCourseLoadedFail(int type, String message);//错误回调

        void onDataNotAvailable(); //未知数据异常

    }

    void getMyCourseList(int isFinish, int page, int pageCount, String zg_type, LoadMyCoursesCallback callback);

}

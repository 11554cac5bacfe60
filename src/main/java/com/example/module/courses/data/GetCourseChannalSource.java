/*
 * Declares the asynchronous loader of course channels, which reports a channel list or an error
 * message through the nested callback.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface GetCourseChannalSource {

    void getCourseGroupinfoList(GetCourseChannalCallBack callBack);

    interface GetCourseChannalCallBack {
        void getDataSuccess(List<CourseChannelBean> list);

        void getDataError(String message);
    }
}

/*
 * Declares the asynchronous loader of course play types, which reports the list or an error
 * message through its callback.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CoursePlayType;

import java.util.List;

public interface GetCourseTypeSource {

    void getCourseType(GetCourseTypeCallBack callBack);

    interface GetCourseTypeCallBack {
        void getDataSuccess(List<CoursePlayType> list);

        void getDataError(String message);
    }
}

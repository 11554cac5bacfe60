/*
 * Declares a filtered, paged loader of course info: keyword, teacher name, channel id and course
 * type narrow the search, page and rows select the slice, and the callback gets the list or an
 * error message.
 */
package com.example.module.courses.data;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetCourseInfoListSource {

    void getCourseGroupinfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType, GetCourseInfoListCallBack callBack);

    interface GetCourseInfoListCallBack {
        void getDataSuccess(List<CourseInfoBean> list);

        void getDataError(String message);
    }
}

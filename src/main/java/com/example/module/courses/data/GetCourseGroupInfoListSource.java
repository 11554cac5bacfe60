/*
 * Declares a paged loader of course groups: a page number and a row count go in, and the nested
 * callback receives that page or an error message.
 */
package com.example.module.courses.data;

import com.example.module.courses.data.bean.CourseGroupInfo;

import java.util.List;

public interface GetCourseGroupInfoListSource {

    void getCourseGroupinfoList(int page, int rows, GetCourseGroupInfoListCallBack callBack);

    interface GetCourseGroupInfoListCallBack {
        void getDataSuccess(List<CourseGroupInfo> list);

        void getDataError(String message);
    }
}

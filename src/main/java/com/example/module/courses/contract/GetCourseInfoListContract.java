/*
 * Declares the course-list screen's view, which receives a list of CourseInfoBean or an error
 * message, and its presenter's one request, which takes the search filters plus page, rows,
 * channel and type.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

public interface GetCourseInfoListContract {

    interface View extends BaseView<Presenter> {
        void getCourseInfoDataSuccess(List<CourseInfoBean> courseInfoBeanList);

        void getCourseInfoDataError(String message);
    }

    interface Presenter {
        void getCourseInfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType);
    }
}

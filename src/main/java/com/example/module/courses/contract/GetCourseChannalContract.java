/*
 * Declares the two sides of the course-channel screen: a view that receives either a list of
 * CourseChannelBean or an error message, and a presenter with one request method,
 * getCourseChannal.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BaseView;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.util.List;

public interface GetCourseChannalContract {

    interface View extends BaseView<GetCourseInfoListContract.Presenter> {
        void getChannalDataSuccess(List<CourseChannelBean> courseInfoBeanList);

        void getChannalDataError(String message);
    }

    interface Presenter {
        void getCourseChannal();
    }
}

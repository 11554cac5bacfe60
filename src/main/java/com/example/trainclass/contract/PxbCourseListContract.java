/*
 * Pairs the course-list screen with its presenter: PxbCoursePresenter asks for one page of a
 * class's courses and answers through loadCourseListSuccess or onError.
 */
package com.example.trainclass.contract;

import com.example.module.common.base.BaseView;
import com.example.trainclass.bean.CourseInfo;

import java.util.List;

public interface PxbCourseListContract {

    interface View extends BaseView<Presenter> {
        void loadCourseListSuccess(List<CourseInfo> courseInfoList);

        void onError(int code, String msg);
    }

    interface Presenter {
        void getPxbCourseList(String requiredFlag, int trainingId, int page, int rows);
    }
}

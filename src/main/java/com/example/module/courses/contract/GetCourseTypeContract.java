/*
 * Declares the course play-type screen contract: a View that receives the loaded play types or an
 * error message, and a Presenter that starts the load.
 */
package com.example.module.courses.contract;

import com.example.module.common.base.BaseView;
import com.example.module.common.bean.CoursePlayType;

import java.util.List;

public interface GetCourseTypeContract {

    interface View extends BaseView<Presenter> {
        void getDataSuccess(List<CoursePlayType> coursePlayTypeList);

        void getDataError(String message);
    }

    interface Presenter {
        void getCoursePlayType();
    }
}

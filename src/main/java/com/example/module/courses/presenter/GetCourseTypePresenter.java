/*
 * Loads course play types for a view. The constructor registers this presenter with the view, and
 * getCoursePlayType asks GetCourseTypeDataSource for the list and passes the result or error
 * message on to the view.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.courses.contract.GetCourseTypeContract;
import com.example.module.courses.data.GetCourseTypeSource;
import com.example.module.courses.data.source.GetCourseTypeDataSource;

import java.util.List;

public class GetCourseTypePresenter implements GetCourseTypeContract.Presenter {
    private final GetCourseTypeContract.View view;
    private final GetCourseTypeSource source = new GetCourseTypeDataSource();

    public GetCourseTypePresenter(GetCourseTypeContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getCoursePlayType() {
        // Each call issues a new request, and results are forwarded as received, with no caching.
        source.getCourseType(new GetCourseTypeSource.GetCourseTypeCallBack() {
            @Override
            public void getDataSuccess(List<CoursePlayType> list) {
                view.getDataSuccess(list);
            }

            @Override
            public void getDataError(String message) {
                view.getDataError(message);
            }
        });
    }
}

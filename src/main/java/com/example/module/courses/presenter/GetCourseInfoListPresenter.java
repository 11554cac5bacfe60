/*
 * Runs a filtered course search for a view. getCourseInfoList passes every filter and paging
 * argument straight to GetCourseInfoListDataSource and routes the callback to the view's
 * course-info success or error method.
 */
package com.example.module.courses.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.data.GetCourseInfoListSource;
import com.example.module.courses.data.source.GetCourseInfoListDataSource;

import java.util.List;

public class GetCourseInfoListPresenter implements GetCourseInfoListContract.Presenter {
    private final GetCourseInfoListContract.View view;
    private final GetCourseInfoListSource source = new GetCourseInfoListDataSource();

    public GetCourseInfoListPresenter(GetCourseInfoListContract.View view) {
        this.view = view;
        // The view is given its presenter during construction, so it holds the presenter as soon
        // as the constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void getCourseInfoList(String keyword, String teacherName, int page, int rows, String channelId, String courseType) {
        // No argument is checked or defaulted here; nulls, empty strings and page values reach the
        // data source as given.
        source.getCourseGroupinfoList(keyword, teacherName, page, rows, channelId, courseType, new GetCourseInfoListSource.GetCourseInfoListCallBack() {
            @Override
            public void getDataSuccess(List<CourseInfoBean> list) {
                view.getCourseInfoDataSuccess(list);
            }

            @Override
            public void getDataError(String message) {
                view.getCourseInfoDataError(message);
            }
        });
    }
}

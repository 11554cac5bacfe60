/*
 * Loads course channels for a channel view. getCourseChannal forwards the request to
 * GetCourseChannalDataSource and passes the callback's list or message on to the view's channel
 * success or error method unchanged.
 */
package com.example.module.courses.presenter;

import com.example.module.courses.contract.GetCourseChannalContract;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;
import com.example.module.courses.data.source.GetCourseChannalDataSource;

import java.util.List;

public class GetCourseChannalPresenter implements GetCourseChannalContract.Presenter {
    private final GetCourseChannalContract.View view;
    /**
     * The data source is built here rather than passed in, so another implementation can only be
     * used by changing this line.
     */
    private final GetCourseChannalSource source = new GetCourseChannalDataSource();

    /**
     * This constructor does not call view.setPresenter, unlike the type and info-list presenters,
     * so the view has to keep its own reference to this presenter.
     */
    public GetCourseChannalPresenter(GetCourseChannalContract.View view) {
        this.view = view;
    }

    @Override
    public void getCourseChannal() {
        source.getCourseGroupinfoList(new GetCourseChannalSource.GetCourseChannalCallBack() {
            @Override
            public void getDataSuccess(List<CourseChannelBean> list) {
                view.getChannalDataSuccess(list);
            }

            @Override
            public void getDataError(String message) {
                view.getChannalDataError(message);
            }
        });
    }
}

/*
 * Connects the course list view to a remote data source. The view asks for a page, the source
 * loads it, and the result comes back as a replace, an append, a server-side failure or an error.
 * The constructor registers this presenter on the view, so the view already holds it before start
 * runs.
 */
package com.example.module.me.presenter;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.model.MyCourseDataSource;
import com.example.module.me.model.RemoteMyCourseDataSource;

import java.util.List;

public class MyCourseListPresenter implements MyCourseListContract.Presenter {
    private MyCourseListContract.View mView;
    private MyCourseDataSource mCourseDataSource;

    public MyCourseListPresenter(MyCourseListContract.View view) {
        mView = view;
        mCourseDataSource = new RemoteMyCourseDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void getMyCourseListRequest(int isFinish, int page, int pageCount, String zg_type, final boolean isRefresh) {
        mCourseDataSource.getMyCourseList(isFinish, page, pageCount, zg_type, new MyCourseDataSource.LoadMyCoursesCallback() {
            @Override
            public void onMyCourseLoaded(List<CourseInfoBean> courseInfoBeans) {
                if (isRefresh)
                    mView.refresh(courseInfoBeans);
                else
                    mView.load(courseInfoBeans);
                mView.showCourseListNormal();
            }

            @Override
            public void onMyCourseLoadedFail(int type, String message) {
                mView.showCourseListFail(type, message);
            }

            @Override
            public void onMyCourseLoadedError(String message) {
                mView.showCourseListError(message);
            }

            @Override
            public void onDataNotAvailable() {

            }
        });
    }

    @Override
    public void start() {
        //默认拉取第一页数据
        getMyCourseListRequest(0, 1, 10, "", true);
    }
}

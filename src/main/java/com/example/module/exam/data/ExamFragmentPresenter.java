/*
 * Connects the exam-list view to a remote data source. It registers itself with the view when
 * constructed, forwards each list request, and sends every outcome back to the view.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

public class ExamFragmentPresenter implements ExamFragmentContract.Presenter {

    private ExamFragmentContract.View mView;
    private ExamDataSource mExamDataSource;

    public ExamFragmentPresenter(ExamFragmentContract.View view) {
        this.mView = view;
        this.mExamDataSource = new RemoteExamDataSource();
        mView.setPresenter(this);
    }


    @Override
    public void getExamListRequest(int page, int rows, String type, String examType, String keyWord, String zg_type, boolean isRefresh) {

        mExamDataSource.getExamList(page, rows, type, examType, keyWord, zg_type, new ExamDataSource.LoadExamCallback() {
            @Override
            public void onExamLoaded(List<ExamInfoBean> examInfoBeans) {
                // The callback captures isRefresh, so the flag given with the request decides
                // whether the result goes to refresh or to load.
                if (isRefresh) {
                    mView.refresh(examInfoBeans);
                } else {
                    mView.load(examInfoBeans);
                }
            }

            @Override
            public void onExamLoadedFail(String errorCode, String message) {
                mView.showLoadedFail(errorCode, message);
            }

            @Override
            public void onDataNotAvailable() {
                // A transport failure during a non-refresh request reaches no view method, while
                // server-reported failures always reach showLoadedFail.
                if (isRefresh) {
                    mView.showError();
                }
            }
        });
    }

    @Override
    public void start() {
        // First request: page 1, 20 rows, every filter empty, treated as a refresh.
        getExamListRequest(1, 20, "", "","", "", true);
    }
}

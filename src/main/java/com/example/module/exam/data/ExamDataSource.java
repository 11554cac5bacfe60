/*
 * Declares the paged, filtered exam-list query and the three outcomes it reports: a loaded list, a
 * server failure with code and message, or no data.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * 考试
 */

public interface ExamDataSource {

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> examInfoBeans);

        void onExamLoadedFail(String errorCode, String message);

        void onDataNotAvailable();
    }

    void getExamList(int page, int rows, String type, String examType, String keyWord, String zgType, LoadExamCallback callback);
}

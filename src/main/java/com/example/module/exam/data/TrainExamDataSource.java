/*
 * Declares the exam loader for one id, whose callback delivers the exams, a failure with a type
 * and message, or a bare error.
 */
package com.example.module.exam.data;

import com.example.module.common.bean.ExamInfoBean;

import java.util.List;

/**
 * The exams or assessments of one training class.
 */
public interface TrainExamDataSource {

    void getExamList(String id, LoadExamCallback callback);

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> examInfoBeans);

        void onExamLoadedFail(String type, String message);

        void onExamLoadedError();
    }
}

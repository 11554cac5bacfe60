/*
 * Loads the list of questionnaires. The callback receives either the list or a bare error with no
 * code or message.
 */
package com.example.module.me.model;

import com.example.module.me.bean.ExamInfoBean;

import java.util.List;

/**
 * The questionnaires open to the user.
 */
public interface TrainExamDataSource {

    void getExamList(LoadExamCallback callback);

    interface LoadExamCallback {
        void onExamLoaded(List<ExamInfoBean> list);

        void onExamLoadedError();
    }
}

/*
 * Declares the loader of exam categories under a parent id. Its callback separates a failure that
 * carries a type and a message from an error that carries no detail.
 */
package com.example.module.exam.data;

import com.example.module.exam.bean.ExamTypeBean;

import java.util.List;

public interface ExamTypeDataSource {

    void getExamTypeList(String parentId, ExamTypeCallback callback);

    interface ExamTypeCallback {
        void onExamSuccess(List<ExamTypeBean> list);

        void onExamFailure(String type, String message);

        void onExamError();
    }
}

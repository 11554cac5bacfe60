/*
 * Fetches the questions of one questionnaire and submits its answers. Each result arrives through
 * a callback that keeps a server failure with a type code apart from an error that carries only a
 * message.
 */
package com.example.module.me.model;

import com.example.module.me.bean.AnSwerInfo;
import com.example.module.me.bean.SaveQuestionInfo;

import java.util.List;

import org.json.JSONException;

/**
 * The questions of a questionnaire and the submission of its answers.
 */
public interface TrainAssessDataSource {

    void requestExam(String examId, ExamCallback callback);

    /**
     * Declares JSONException, so callers must catch it; the survey screen rethrows it unchecked.
     */
    void submitExam(List<SaveQuestionInfo> saveQuestionInfoList, String examId, SubmitExamCallback callback) throws JSONException;

    interface ExamCallback {
        void onGetExamSuccess(List<AnSwerInfo> list);

        void onGetExamFailure(int type, String message);

        void onGetExamError(String message);
    }

    interface SubmitExamCallback {
        void onSubmitExamSuccess();

        void onSubmitFailure(int type, String message);

        void onSubmitError(String message);
    }
}

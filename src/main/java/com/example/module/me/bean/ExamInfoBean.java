/*
 * One questionnaire in the survey list: the id sent when it is opened, its title, and how many
 * have answered it.
 */
package com.example.module.me.bean;

/**
 * A questionnaire (learning survey).
 */
public class ExamInfoBean {
    private String ExamId;
    private String ExamTitle;
    private int AnswerCount;

    public String getExamId() { return ExamId; }
    public String getExamTitle() { return ExamTitle; }
    public int getAnswerCount() { return AnswerCount; }
}

package com.example.module.common.bean;

import java.io.Serializable;

/**
 * An exam in a list: title, the user's best score, the pass mark and its time.
 */
public class ExamInfoBean implements Serializable {
    private String ExamId;
    private String ExamTitle;
    private String HighScore;
    private String PassingScore;
    private String StartTime;
    private String EndTime;

    public String getExamId() { return ExamId; }
    public String getExamTitle() { return ExamTitle; }
    public String getHighScore() { return HighScore; }
    public String getPassingScore() { return PassingScore; }
    public String getStartTime() { return StartTime; }
    public String getEndTime() { return EndTime; }
}

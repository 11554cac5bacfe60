/*
 * Holds one training class as read-only values; SearchAdapter shows its name and times and hands
 * TrainingId and Exam on to PxbCourseActivity.
 */
package com.example.trainclass.bean;

/**
 * A training class of the user: name, dates ("yyyy-MM-dd HH:mm:ss"), credits, result
 * (PassStatus "Pass") and whether it has exams.
 */
public class PxbInfo {
    /**
     * The only numeric field; SearchAdapter passes it on as an int extra.
     */
    private int TrainingId;
    private String TrainingName;
    private String TrainingBeginTime;
    private String TrainingEndTime;
    /**
     * The credit totals are kept as strings, so comparing or adding them needs parsing first.
     */
    private String UserTotalCredit;
    private String TrainingTotalCredit;
    private String TrainingRequiredCredit;
    private String UserRequiredCredit;
    private String PassStatus;
    private boolean Exam;

    public int getTrainingId() { return TrainingId; }
    public String getTrainingName() { return TrainingName; }
    public String getTrainingBeginTime() { return TrainingBeginTime; }
    public String getTrainingEndTime() { return TrainingEndTime; }
    public String getUserTotalCredit() { return UserTotalCredit; }
    public String getTrainingTotalCredit() { return TrainingTotalCredit; }
    public String getTrainingRequiredCredit() { return TrainingRequiredCredit; }
    public String getUserRequiredCredit() { return UserRequiredCredit; }
    public String getPassStatus() { return PassStatus; }
    public boolean isExam() { return Exam; }
}

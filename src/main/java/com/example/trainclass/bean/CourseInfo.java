/*
 * Holds one course of a training class as PxbCoursePresenter parses it from the Data.List array of
 * the course-list answer. Every field is a string, credit and score included, and no setter or
 * constructor here assigns them, so values come only from that parsing.
 */
package com.example.trainclass.bean;

/**
 * A course of a training class, with the user's selection and progress.
 */
public class CourseInfo {
    private String CourseId;
    private String CourseName;
    private String CourseImg;
    private String Credit;
    private String TeacherName;
    private String SelectFlag;
    private String BrowseScore;
    private String CourseType;
    private String OnlineUrl;

    public String getCourseId() { return CourseId; }
    public String getCourseName() { return CourseName; }
    public String getCourseImg() { return CourseImg; }
    public String getCredit() { return Credit; }
    public String getTeacherName() { return TeacherName; }
    public String getSelectFlag() { return SelectFlag; }
    public String getBrowseScore() { return BrowseScore; }
    public String getCourseType() { return CourseType; }
    public String getOnlineUrl() { return OnlineUrl; }
}

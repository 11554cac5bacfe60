package com.example.module.common.bean;

/**
 * A course in a list: CourseType picks the player (Mp4, H5, Office, ...), Type the display kind
 * (MicroCourse, SingleCourse, ...); BrowseScore is the progress ("100" = done).
 */
public class CourseInfoBean {
    private String CourseId;
    private String CourseName;
    private String CourseImg;
    private String Credit;
    private String SelectFlag;
    private String TeacherName;
    private String BrowseScore;
    private String CourseType;
    private String OnlineUrl;
    private String Type;
    private String Duration;
    private String ActiveDate;

    public String getCourseId() { return CourseId; }
    public String getCourseName() { return CourseName; }
    public String getCourseImg() { return CourseImg; }
    public String getCredit() { return Credit; }
    public String getSelectFlag() { return SelectFlag; }
    public String getTeacherName() { return TeacherName; }
    public String getBrowseScore() { return BrowseScore; }
    public String getCourseType() { return CourseType; }
    public String getOnlineUrl() { return OnlineUrl; }
    public String getType() { return Type; }
    public String getDuration() { return Duration; }
    public String getActiveDate() { return ActiveDate; }
}

package com.example.module_video.bean;

import java.io.Serializable;

/**
 * A course as the player reads it (GetCourseDetail Data).
 */
public class CourseInfo implements Serializable {
    private String CourseId;
    private String CourseType;

    public String getCourseId() { return CourseId; }
    public void setCourseId(String courseId) { CourseId = courseId; }
    public String getCourseType() { return CourseType; }
    public void setCourseType(String courseType) { CourseType = courseType; }
}

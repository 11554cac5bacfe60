package com.example.module.courses.data.bean;

/**
 * A course group (GetCourseGroupInfoList).
 */
public class CourseGroupInfo {
    private int Id;
    private String Name;
}

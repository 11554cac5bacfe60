package com.example.module.home.data.bean;

import com.example.module.common.bean.CourseInfoBean;

import java.util.List;

/**
 * A group of the play history ("今天", "更早") and its courses.
 */
public class HistotyCourseBean {
    private final String title;
    private final List<CourseInfoBean> courses;

    public HistotyCourseBean(String title, List<CourseInfoBean> courses) {
        this.title = title;
        this.courses = courses;
    }

    public String getTitle() { return title; }
    public List<CourseInfoBean> getCourses() { return courses; }
}

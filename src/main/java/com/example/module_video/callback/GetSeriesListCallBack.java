package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

import java.util.List;

/**
 * The courses of a series and the one last studied.
 */
public interface GetSeriesListCallBack {
    void onSeriesList(List<CourseInfo> courseInfoList, int lastCourseId);
}

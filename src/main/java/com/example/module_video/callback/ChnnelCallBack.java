package com.example.module_video.callback;

import com.example.module_video.bean.CourseInfo;

/**
 * Progress answer of an upload (CurrentProgress), and the course detail.
 */
public interface ChnnelCallBack {
    void getVideoPro(String pro);

    interface CourseDetailCallBack {
        void onCourseDetail(CourseInfo courseInfo);
    }
}

/*
 * Loading screen for native rich courses. It asks the presenter for the course detail by the int
 * extra COURSE_ID. Once onCourseDetail delivers it, the screen opens RichMediaActivity with the
 * course's id and online address and closes itself.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.presenter.PlayVideoPresenter;

/**
 * A native rich course (int extra COURSE_ID): looks up the course and plays its content in the
 * rich-media screen.
 */
@Route(path = "/video/NewPlayCourseActivity")
public class NewPlayCourseActivity extends Activity implements ChnnelCallBack.CourseDetailCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_loading);
        // A missing extra falls back to -1 and is sent as the id "-1".
        new PlayVideoPresenter(this, this).GetCourseDetail(String.valueOf(getIntent().getIntExtra("COURSE_ID", -1)));
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        startActivity(new Intent(this, RichMediaActivity.class)
                .putExtra("COURSE_ID", courseInfo.getCourseId())
                .putExtra("COURSE_URL", courseInfo.getOnlineUrl()));
        // Finishing here keeps the loading screen out of the back stack, so Back from the course
        // returns past it.
        finish();
    }
}

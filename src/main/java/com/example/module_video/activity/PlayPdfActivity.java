/*
 * Loading screen for document courses. The string extra COURSE_ID is looked up through the
 * presenter. When the detail arrives, its online address is passed as "Url" to the PDF viewer and
 * this screen closes.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_ebook.ui.PdfOnlineActivity;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;
import com.example.module_video.callback.ChnnelCallBack;
import com.example.module_video.presenter.PlayVideoPresenter;

/**
 * A document course (extra COURSE_ID): looks up the course and shows its document in the PDF
 * screen.
 */
@Route(path = "/video/PlayPdfActivity")
public class PlayPdfActivity extends Activity implements ChnnelCallBack.CourseDetailCallBack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_loading);
        new PlayVideoPresenter(this, this).GetCourseDetail(getIntent().getStringExtra("COURSE_ID"));
    }

    @Override
    public void onCourseDetail(CourseInfo courseInfo) {
        startActivity(new Intent(this, PdfOnlineActivity.class).putExtra("Url", courseInfo.getOnlineUrl()));
        // Closing after the hand-off means Back from the document skips this blank loading screen.
        finish();
    }
}

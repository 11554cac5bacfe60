/*
 * Shows a web course and measures how long it stays in the foreground. onResume stamps the start
 * time. onPause adds the stretch since then to a running total and uploads that total through the
 * presenter with the course id, as a six-digit HHmmss string. The page runs JavaScript, and the
 * plain WebViewClient opens links inside the same WebView.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module_video.R;
import com.example.module_video.presenter.UploadH5TimePresenter;

import java.util.Locale;

/**
 * A web course (extras COURSE_ID, COURSE_URL): the page, and the time spent on it uploaded as the
 * course's study time when the screen is left.
 */
@Route(path = "/video/H5CourseActivity")
public class H5CourseActivity extends Activity {
    private String courseId;
    private long studySinceMs;
    private long studiedMs;
    private UploadH5TimePresenter uploadH5TimePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_web);
        courseId = getIntent().getStringExtra("COURSE_ID");
        uploadH5TimePresenter = new UploadH5TimePresenter(this);
        findViewById(R.id.courseWebBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.courseWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("COURSE_URL"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // elapsedRealtime is monotonic, so changing the device clock during a session cannot skew
        // the measured stretch.
        studySinceMs = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause uploads the whole total so far, not only the last stretch. For example, 3725
        // s gives "010205"; hours above 99 print more digits.
        studiedMs += SystemClock.elapsedRealtime() - studySinceMs;
        long s = studiedMs / 1000;
        uploadH5TimePresenter.uploadH5Time(String.format(Locale.CHINA, "%02d%02d%02d", s / 3600, s / 60 % 60, s % 60), courseId);
    }
}

/*
 * Shows a rich-media page and marks it read. When the WebView reports a finished page load,
 * uploadProgress builds a JSON body with the course id, type "文章" and progress 100, and posts it
 * through the presenter. The presenter answers through the RichMeidaCourseCallBack methods; only
 * the text answer shows a toast.
 */
package com.example.module_video.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.utils.ToastUtils;
import com.example.module_video.R;
import com.example.module_video.callback.RichMeidaCourseCallBack;
import com.example.module_video.presenter.PlayVideoPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A rich-media course (extras COURSE_ID, COURSE_URL; H5RichCourse and VR): the page; once it has
 * been read to its end its progress is reported as read ("文章").
 */
@Route(path = "/video/RichMediaActivity")
public class RichMediaActivity extends Activity implements RichMeidaCourseCallBack {
    private String courseId;
    private PlayVideoPresenter playVideoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_web);
        courseId = getIntent().getStringExtra("COURSE_ID");
        playVideoPresenter = new PlayVideoPresenter(this);
        findViewById(R.id.courseWebBackRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.courseWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // This fires on every finished page load, including links followed inside the
                // WebView, so one visit can post progress more than once.
                uploadProgress();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("COURSE_URL"));
    }

    /**
     * Always reports 100, so the server records the article as fully read whatever part of it was
     * actually viewed.
     */
    private void uploadProgress() {
        JSONObject data = new JSONObject();
        try {
            data.put("CourseId", courseId);
            data.put("Type", "文章");
            data.put("Progress", 100);
        } catch (JSONException e) {
            // put only throws for a null key or a non-finite number, neither of which occurs with
            // these fixed values, so a failure is raised as an unchecked error.
            throw new IllegalStateException(e);
        }
        // The type goes both inside the JSON body and as a separate argument to the presenter.
        playVideoPresenter.postUploadCourseProgress(data.toString(), "文章", this);
    }

    @Override
    public void TextUploadSuccess() {
        ToastUtils.showShortToast("学习进度已记录");
    }

    @Override
    public void VideoUploadSuccess() {
    }

    @Override
    public void AudioUploadSuccess() {
    }

    @Override
    public void PPTUploadSuccess() {
    }

    @Override
    public void ExamUploadSuccess() {
    }

    @Override
    public void CommentUploadSuccess() {
    }
}

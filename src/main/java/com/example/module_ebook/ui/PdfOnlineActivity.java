/*
 * Displays a PDF fetched from a URL. onCreate reads the "Url" extra, binds the views, then builds
 * a RemotePDFViewPager with this activity as its DownloadFile.Listener, and the download result
 * arrives through onSuccess or onFailure. On success the progress bar is hidden, a PDFPagerAdapter
 * is made for the local file path, and the pager is put into the root layout. On failure the bar
 * is hidden and a short toast is shown.
 */
package com.example.module_ebook.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.utils.ToastUtils;
import com.example.module_ebook.R;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;

public class PdfOnlineActivity extends BaseActivity implements DownloadFile.Listener {

    private RelativeLayout pdf_root;
    private ProgressBar pb_bar;
    private PDFPagerAdapter adapter;
    private RemotePDFViewPager remotePDFViewPager;
    private RelativeLayout iv_back;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_online);
        mUrl = getIntent().getStringExtra("Url");
        initView();
        // Runs after initView because the download callbacks use pb_bar and pdf_root, which must
        // already be bound.
        setDownloadListener();
    }

    protected void initView() {
        pdf_root = findViewById(R.id.remote_pdf_root);
        pb_bar = findViewById(R.id.pb_bar);
        iv_back = findViewById(R.id.ralBack);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    protected void setDownloadListener() {
        remotePDFViewPager = new RemotePDFViewPager(this, mUrl, this);
        // The pager is made in code, so it gets its id here before updateLayout attaches it.
        remotePDFViewPager.setId(R.id.pdfViewPager);
    }

    //数据加载成功操作
    @Override
    public void onSuccess(String url, String destinationPath) {
        pb_bar.setVisibility(View.GONE);
        adapter = new PDFPagerAdapter(this, destinationPath);
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    private void updateLayout() {
        // Clears the root so the pager becomes its only child.
        pdf_root.removeAllViewsInLayout();
        pdf_root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Progress is ignored, so the bar stays as it is until onSuccess or onFailure hides it.
     */
    public void onProgressUpdate(int progress, int total) {
    }

    @Override
    //加载失败操作
    public void onFailure(Exception e) {
        pb_bar.setVisibility(View.GONE);
        ToastUtils.showShortToast("数据加载错误");
    }


}

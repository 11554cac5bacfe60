/*
 * Opens an article's web page by reusing WebActivity. Before the parent's onCreate runs, the
 * incoming intent gets a URL extra built from the fixed page prefix and the ArticleId extra, plus
 * a title.
 */
package com.example.module_article.view;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.activity.WebActivity;

/**
 * An article's page (extra ArticleId).
 */
@Route(path = "/article/ArticleDetailActivity")
public class ArticleDetailActivity extends WebActivity {
    public static final String ARTICLE_PAGE = "https://www.portal.example/article/detail.html?id=";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This has to come before super.onCreate so the extras are already in the intent when
        // WebActivity sets up. A missing ArticleId appends the text null.
        getIntent().putExtra("URL", ARTICLE_PAGE + getIntent().getStringExtra("ArticleId")).putExtra("Title", "详情");
        super.onCreate(savedInstanceState);
    }
}

/*
 * Searches articles by keyword and shows the hits in a paged list with pull-to-refresh and
 * load-more. The search button reads the text box, resets to page one and asks the
 * ArticleListPresenter for matches. The presenter answers through refresh, load or
 * showArticleListError. page and type are the shared state: type keeps the last searched keyword,
 * so refresh and load-more repeat that search rather than reading the box again. An empty result
 * hides the list and shows the no-data image.
 */
package com.example.module_article.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.ArticleNoImgListAdapter;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.data.ArticleListContract;
import com.example.module_article.data.ArticleListPresenter;

import java.util.List;

@Route(path = "/article/ArticleSearchActivity")
public class ArticleSearchActivity extends BaseActivity implements ArticleListContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TextWatcher {
    private RelativeLayout mySearchBackRl;

    private EditText searchET;
    private Button btSearch;

    private ArticleNoImgListAdapter adapter;
    private EasyRecyclerView noticeErv;

    private ArticleListContract.Presenter presenter;

    private ImageView noDataIv;

    /**
     * Page of the latest request: a new search or a refresh sets it to 1, and each load-more adds
     * one.
     */
    private int page = 1;

    // 搜索的关键字
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_articlesearch);

        initViews();
        initOnListener();
        // Nothing is requested when the screen opens; the first request comes from the search
        // button.
        presenter = new ArticleListPresenter(this);
    }

    private void initViews() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mySearchBackRl = (RelativeLayout) findViewById(R.id.mySearchBackRl);

        searchET = (EditText) findViewById(R.id.searchET);
        searchET.addTextChangedListener(this);

        btSearch = (Button) findViewById(R.id.bt_search);
        btSearch.setOnClickListener(this);

        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new ArticleNoImgListAdapter(this, "");
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        // Reaching the end of the list calls onLoadMore.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // The list starts hidden behind the no-data image until a search returns hits.
        noticeErv.setVisibility(View.GONE);
        noDataIv.setVisibility(View.VISIBLE);
    }

    public void initOnListener() {

        mySearchBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        page = 1;
        presenter.getArticleListRequest("", "", page, type, false);
    }

    @Override
    public void onLoadMore() {
        // Example: after a search and two load-mores, page is 3 and the third page of the same
        // keyword is requested.
        page++;
        presenter.getArticleListRequest("", "", page, type, false);
    }

    @Override
    public void onClick(View v) {
        page = 1;
        type = searchET.getText().toString();
        if ("".equals(type)) {
            ToastUtils.showLongToast("请输入搜索内容");
            return;
        }

        noticeErv.setRefreshing(true);

        page = 1;
        presenter.getArticleListRequest("", "", page, type, true);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box hides both the list and the no-data image, leaving a blank area; typing
        // by itself never starts a search.
        if (editable.length() == 0) {
            noticeErv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh(List<ArticleInfo> articleInfoList) {
        adapter.clear();
        if (articleInfoList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
            ToastUtils.showLongToast("当前搜索无内容");
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            adapter.addAll(articleInfoList);
        }

    }

    @Override
    public void load(List<ArticleInfo> articleInfoList) {
        adapter.addAll(articleInfoList);
    }

    @Override
    public void showArticleListError(String errorCode) {
        // errorCode is not shown; the list switches to its error view and a fixed network-failure
        // toast appears.
        noticeErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }
}

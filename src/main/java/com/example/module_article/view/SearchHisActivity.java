/*
 * Shows hot search keywords and the articles for a chosen one. onCreate sets up an article adapter
 * and an ArticleListPresenter, then fetches keywords from RemoteHotSearchHistorySource into a
 * ListView. Tapping a keyword asks the presenter for the first page of matching articles. The
 * presenter answers through the ArticleListContract.View methods below, which fill the same
 * adapter. A relogin request from the keyword source opens a logout dialog; errors from either
 * source show a toast.
 */
package com.example.module_article.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.ArticleNoImgListAdapter;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.bean.HotSearchHistory;
import com.example.module_article.data.ArticleListContract;
import com.example.module_article.data.ArticleListPresenter;
import com.example.module_article.data.HotSearchHistorySource;
import com.example.module_article.data.RemoteHotSearchHistorySource;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot searches: the most searched keywords; a tapped one lists its articles.
 */
@Route(path = "/article/SearchHisActivity")
public class SearchHisActivity extends BaseActivity implements ArticleListContract.View {
    private ArticleListContract.Presenter presenter;
    private ArticleNoImgListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_his);
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        EasyRecyclerView results = findViewById(R.id.searchHisErv);
        results.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ArticleNoImgListAdapter(this, "");
        results.setAdapter(adapter);
        // The presenter must exist before the keyword callback can fire, because a tap on a
        // keyword uses it.
        presenter = new ArticleListPresenter(this);
        // Declared final so the anonymous callback can fill it once the keywords arrive.
        final ListView keywords = findViewById(R.id.hotSearchLv);
        new RemoteHotSearchHistorySource().getHotSearchHistory(new HotSearchHistorySource.HotSearchHistoryCallback() {
            @Override
            public void reLogin() {
                DialogShowUtils.showLoginOutDialog(SearchHisActivity.this);
            }

            @Override
            public void onGetHotSearchHistorySuccess(final List<HotSearchHistory> list) {
                List<String> words = new ArrayList<>();
                for (HotSearchHistory item : list) words.add(item.getKeyword());
                // ArrayAdapter with only a resource id needs item_hot_search's root to be a
                // TextView.
                keywords.setAdapter(new ArrayAdapter<>(SearchHisActivity.this, R.layout.item_hot_search, words));
                keywords.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The keyword is read from the captured list, whose order matches the
                        // adapter rows, so a position maps to the same entry. Page 1 with true for
                        // refresh makes the results replace whatever an earlier keyword listed.
                        presenter.getArticleListRequest("", "", 1, list.get(position).getKeyword(), true);
                    }
                });
            }

            @Override
            public void onGetHotSearchHistoryError() {
                showToast("网络连接失败");
            }
        });
    }

    @Override
    public void refresh(List<ArticleInfo> articleInfos) {
        // Clearing first keeps a new keyword's results from mixing with the previous keyword's.
        adapter.clear();
        adapter.addAll(articleInfos);
    }

    @Override
    public void load(List<ArticleInfo> articleInfos) {
        // Appends a further page to the current results without clearing.
        adapter.addAll(articleInfos);
    }

    @Override
    public void showArticleListError(String errorCode) {
        showToast("网络连接失败");
    }

    @Override
    public boolean isActive() {
        // Turns false once finish has been called.
        return !isFinishing();
    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {
        this.presenter = presenter;
    }
}

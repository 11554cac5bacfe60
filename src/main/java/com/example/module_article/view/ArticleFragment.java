/*
 * Shows one category's articles in a pull-to-refresh list that loads more pages on demand. A
 * factory stores a category id in the arguments, and onAttach reads it back. initViews wires the
 * list and adapter, and loadDatas creates the presenter and asks for page 1. The presenter answers
 * through refresh, load or showArticleListError. currentPage is shared by onRefresh, which resets
 * it to 1, and onLoadMore, which advances it; isActive reports mActive, true from
 * onActivityCreated until onDestroyView.
 */
package com.example.module_article.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module_article.R;
import com.example.module_article.adapter.ArticleNoImgListAdapter;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.data.ArticleListContract;
import com.example.module_article.data.ArticleListPresenter;

import java.util.List;

public class ArticleFragment extends BaseFragment implements ArticleListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private ArticleListContract.Presenter articlePresenter;
    private ArticleNoImgListAdapter articleListAdapter;

    private EasyRecyclerView articleErv;
    private ImageView noDataIv;

    private boolean mActive;

    /**
     * Set from the arguments in onAttach, so it is empty only before that; it becomes null when
     * the factory got an unmapped type.
     */
    private String categoryId = "";
    /**
     * Page number of the most recent request, where 1 is the first page.
     */
    private int currentPage = 1;

    /**
     * Maps type 0, 1 and 2 to three fixed category ids. Any other value stores null under
     * categoryId; for example, type 3 gives a null id.
     */
    public static ArticleFragment newInstance(int type) {
        String mCategoryId = null;
        if (type == 0) {
            mCategoryId = "34";
        }
        if (type == 1) {
            mCategoryId = "35";
        }
        if (type == 2) {
            mCategoryId = "36";
        }
        Bundle args = new Bundle();
        args.putString("categoryId", mCategoryId);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Maps three fixed title strings to category ids. type must be non-null because equals is
     * called on it, and an unmatched title stores null.
     */
    public static ArticleFragment newInstance(String type) {
        String mCategoryId = null;
        if (type.equals("调查研究")) {
            mCategoryId = "39";
        }
        if (type.equals("经验交流")) {
            mCategoryId = "40";
        }
        if (type.equals("心得体会")) {
            mCategoryId = "41";
        }
        Bundle args = new Bundle();
        args.putString("categoryId", mCategoryId);
        ArticleFragment fragment = new ArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments returns null for a fragment created without setArguments, so this line
        // relies on the fragment having been made through a newInstance factory.
        categoryId = getArguments().getString("categoryId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActive = true;
    }

    @Override
    public void initViews() {
        noDataIv = (ImageView)getView().findViewById(R.id.noDataIv);
        articleErv = (EasyRecyclerView)getView().findViewById(R.id.articleErv);
        articleErv.setRefreshListener(this);
        /*************设置recyclerView关联适配器**************/
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        articleErv.setLayoutManager(layoutManager);
        // The adapter receives the id read in onAttach, so this setup must run after onAttach.
        articleListAdapter = new ArticleNoImgListAdapter(getContext(), categoryId);
        // Registers this fragment as the load-more listener with its footer layout, and supplies a
        // separate layout for the no-more state.
        articleListAdapter.setMore(R.layout.layout_load_more_common, this);
        articleListAdapter.setNoMore(R.layout.layout_load_no_more);
        articleErv.setAdapterWithProgress(articleListAdapter);
    }

    @Override
    public void loadDatas() {
        articlePresenter = new ArticleListPresenter(this);
        // Requests page 1 with empty strings for the second and fourth arguments; true is passed
        // on every first-page request.
        articlePresenter.getArticleListRequest(categoryId, "", currentPage, "", true);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so that the next onLoadMore asks for page 2 again, not for the
        // page after the last one loaded.
        currentPage = 1;
        articlePresenter.getArticleListRequest(categoryId, "", currentPage, "", true);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request: after the first page, 1 becomes 2 and page 2 is
        // requested with the flag false. Both this and onRefresh need articlePresenter, set in
        // loadDatas or setPresenter.
        currentPage++;
        articlePresenter.getArticleListRequest(categoryId, "", currentPage, "", false);
    }

    @Override
    public void refresh(List<ArticleInfo> articleInfoList) {
        // Clearing first makes a refresh replace the list. An empty result then hides the list and
        // shows the no-data image; otherwise the reverse happens. The list argument must be
        // non-null because size is called on it.
        articleListAdapter.clear();
        if (articleInfoList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            articleErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            articleErv.setVisibility(View.VISIBLE);
            articleListAdapter.addAll(articleInfoList);
        }
    }

    @Override
    public void load(List<ArticleInfo> articleInfoList) {
        // Appends a further page without clearing, keeping earlier pages in order.
        articleListAdapter.addAll(articleInfoList);
    }

    @Override
    public void showArticleListError(String msg) {
        // msg is ignored; the list switches to its error view and a fixed toast text is shown.
        articleErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {
        // loadDatas overwrites this field with a new presenter each time it runs.
        this.articlePresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}

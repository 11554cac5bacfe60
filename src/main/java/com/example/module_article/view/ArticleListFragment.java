/*
 * Shows an article list whose channel is chosen through EventBus instead of fragment arguments. It
 * follows the same flow as the per-category list: initViews wires the list, loadDatas creates the
 * presenter and asks for page 1, and refresh, load or showArticleListError render the answer.
 * onChangeArticleChannel runs on the main thread, swaps CategoryId and restarts at page 1. The
 * fragment registers with the default EventBus in onCreateView and unregisters in onDestroyView,
 * so every view creation must be matched by one destruction.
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
import com.example.module_article.bean.ArticleChannelEvent;
import com.example.module_article.bean.ArticleInfo;
import com.example.module_article.data.ArticleListContract;
import com.example.module_article.data.ArticleListPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArticleListFragment extends BaseFragment implements ArticleListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private ArticleListContract.Presenter articlePresenter;
    private ArticleNoImgListAdapter articleListAdapter;

    private EasyRecyclerView articleErv;
    private ImageView noDataIv;

    private boolean mActive;

    /**
     * Never assigned here, so it stays empty; it is passed both to the adapter and as the second
     * request argument.
     */
    private String CategoryCode = "";
    /**
     * Empty until the first channel event arrives, so loadDatas asks for page 1 with an empty id.
     */
    private String CategoryId = "";
    private int currentPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView. EventBus throws when the same subscriber
        // registers twice, so an extra register elsewhere would fail when the view is recreated.
        EventBus.getDefault().register(this);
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
        // The adapter gets CategoryCode, not CategoryId, so a channel change does not reach the
        // adapter.
        articleListAdapter = new ArticleNoImgListAdapter(getContext(), CategoryCode);
        articleListAdapter.setMore(R.layout.layout_load_more_common, this);
        articleListAdapter.setNoMore(R.layout.layout_load_no_more);
        articleErv.setAdapterWithProgress(articleListAdapter);
    }

    @Override
    public void loadDatas() {
        articlePresenter = new ArticleListPresenter(this);
        articlePresenter.getArticleListRequest(CategoryId, CategoryCode, currentPage, "", true);
    }

    @Override
    public void onRefresh() {
        // Resetting keeps the channel chosen by the last event; only the page restarts.
        currentPage = 1;
        articlePresenter.getArticleListRequest(CategoryId, CategoryCode, currentPage, "", true);
    }

    @Override
    public void onLoadMore() {
        // Advances from the current channel's last page. For example, after a channel event sets
        // page 1, the first load-more asks for page 2.
        currentPage++;
        articlePresenter.getArticleListRequest(CategoryId, CategoryCode, currentPage, "", false);
    }

    @Override
    public void refresh(List<ArticleInfo> articleInfoList) {
        // Clearing first makes the first page replace the previous channel's items. An empty
        // result swaps the list for the no-data image.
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
        articleListAdapter.addAll(articleInfoList);
    }

    @Override
    public void showArticleListError(String msg) {
        // msg is ignored; the list shows its error view and a fixed toast text.
        articleErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void setPresenter(ArticleListContract.Presenter presenter) {
        this.articlePresenter = presenter;
    }


    /***************EventBus事件响应**************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeArticleChannel(ArticleChannelEvent event) {
        // The event supplies the new channel id. The page resets to 1 and true is passed, as in
        // onRefresh. This needs articlePresenter to be set already by loadDatas or setPresenter.
        CategoryId = event.mCurrentChannelID;
        currentPage = 1;
        articlePresenter.getArticleListRequest(CategoryId, CategoryCode, currentPage, "", true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActive = false;
        // Unregistering here balances the register in onCreateView, so a recreated view can
        // register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isActive() {
        return mActive;
    }
}

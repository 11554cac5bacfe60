/*
 * Shows a paged notice list with pull-to-refresh and load-more, driven by a notice presenter.
 * initViews wires the list, adapter and listeners, and loadDatas creates the presenter and asks
 * for page 1. The presenter answers through refresh, load or showNoticeListError. currentPage is
 * shared by onRefresh, which resets it to 1, and onLoadMore, which advances it by one.
 */
package com.example.module_article.view;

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
import com.example.module_article.adapter.NoticeListAdapter;
import com.example.module_article.bean.NoticeInfo;
import com.example.module_article.data.NoticeListContract;
import com.example.module_article.data.NoticeListPresenter;

import java.util.List;

public class NoticeListFragment extends BaseFragment implements NoticeListContract.View,
        RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private NoticeListAdapter noticeListAdapter;
    private ImageView noDataIv;
    private EasyRecyclerView noticeErv;

    /**
     * Page of the most recent request; 1 is the first page.
     */
    private int currentPage = 1;
    private NoticeListContract.Presenter noticePresenter;


    /**
     * Sets no arguments, because the notice requests take only a page number and a flag.
     */
    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_notice_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void initViews() {
        noDataIv = (ImageView)getView().findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView)getView().findViewById(R.id.fgNoticeErv);
        /*************下拉刷新、上拉加载更多注册**************/
        noticeErv.setRefreshListener(this);
        /*************设置recyclerView关联适配器**************/
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getHoldingActivity());
        noticeErv.setLayoutManager(layoutManager);
        // Built with the holding activity rather than getContext, matching the layout manager
        // above.
        noticeListAdapter = new NoticeListAdapter(getHoldingActivity());
        //设置默认显示加载完毕
        noticeListAdapter.setNoMore(R.layout.layout_load_no_more);
        // The adapter is attached with its progress view before the load-more footer is registered
        // against that same adapter.
        noticeErv.setAdapterWithProgress(noticeListAdapter);
        // Unlike the article lists, load-more is hooked on the list view itself, passing the
        // footer layout, the adapter and this fragment as listener.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, noticeListAdapter, this);
    }

    @Override
    public void loadDatas() {
        //页面数据加载
        noticePresenter = new NoticeListPresenter(this);
        // Requests page 1 with true; later pages are requested with false.
        noticePresenter.getNoticeListRequest(currentPage, true);
    }

    @Override
    public void onRefresh() {
        // Reset before the request so the next load-more asks for page 2.
        currentPage = 1;
        noticePresenter.getNoticeListRequest(currentPage, true);
    }

    @Override
    public void setPresenter(NoticeListContract.Presenter presenter) {
        this.noticePresenter = presenter;
    }

    @Override
    public void onLoadMore() {
        // After page 1 this becomes 2, and page 2 is requested with false; this needs
        // noticePresenter from loadDatas or setPresenter.
        currentPage += 1;
        noticePresenter.getNoticeListRequest(currentPage, false);
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh(List<NoticeInfo> noticeInfoList) {
        // Clearing first makes a refresh replace the list. An empty result hides the list and
        // shows the no-data image. noticeInfoList must be non-null.
        noticeListAdapter.clear();
        if (noticeInfoList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            noticeListAdapter.addAll(noticeInfoList);
        }
    }

    @Override
    public void load(List<NoticeInfo> noticeList) {
        // Appends a further page after the items already shown.
        noticeListAdapter.addAll(noticeList);
    }

    @Override
    public void showNoticeListError(String code) {
        // code is not used; the list shows its error view and a fixed toast text.
        noticeErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }
}

/*
 * Lists live sessions in pages of ROWS in an EasyRecyclerView with pull-to-refresh and load-more.
 * The shared page counter drives loadDatas: onRefresh resets it to 1, onLoadMore advances it, and
 * a first-page result clears the adapter and switches between the list and the no-data image.
 * Tapping a row first asks the source whether the current user may watch that session, and only a
 * positive answer opens WebActivity with its URL and title.
 */
package com.example.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.R;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.module.live.adapter.LiveListAdapter;
import com.example.module.live.bean.LiveListBean;
import com.example.module.live.listener.LiveInterface;
import com.example.module.live.source.LiveDataSource;

import java.util.List;

/**
 * The live tab: pages of webinars; a tapped one is opened once the server says the user may
 * watch it.
 */
public class LiveFragment extends BaseFragment implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, LiveListAdapter.OnLiveClickListener {
    /**
     * Page size sent with every request.
     */
    private static final int ROWS = 10;
    private final LiveInterface liveSource = new LiveDataSource();
    private EasyRecyclerView liveErv;
    private ImageView noDataIv;
    private LiveListAdapter adapter;
    /**
     * The 1-based page number is shared by refresh, load-more and the response handler. The
     * handler reads it when the response arrives, not when the request was sent.
     */
    private int page = 1;

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live, container, false);
    }

    @Override
    protected void initViews() {
        noDataIv = getView().findViewById(R.id.noDataIv);
        liveErv = getView().findViewById(R.id.liveErv);
        liveErv.setLayoutManager(new LinearLayoutManager(getHoldingActivity()));
        liveErv.setRefreshListener(this);
        adapter = new LiveListAdapter(getHoldingActivity(), this);
        adapter.setNoMore(R.layout.layout_load_no_more);
        liveErv.setAdapterWithProgress(adapter);
        // Reaching the end of the list calls onLoadMore on this fragment, with the given footer
        // layout.
        liveErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
    }

    @Override
    protected void loadDatas() {
        liveSource.getLiveList("", page, ROWS, new LiveInterface.LoadLiveListCallBack() {
            @Override
            public void loadLiveListSuccess(List<LiveListBean> liveListBeans) {
                liveErv.setRefreshing(false);
                // Example: a refresh sets page to 1, so the old rows are cleared before up to ten
                // new ones are added, while a load-more sets page to 2 and appends. An empty first
                // page hides the list and shows noDataIv.
                if (page == 1) {
                    adapter.clear();
                    noDataIv.setVisibility(liveListBeans.isEmpty() ? View.VISIBLE : View.GONE);
                    liveErv.setVisibility(liveListBeans.isEmpty() ? View.GONE : View.VISIBLE);
                }
                adapter.addAll(liveListBeans);
            }

            @Override
            public void loadLiveListError(int code, String message) {
                // The page counter is not rolled back on error. If page 2 fails, the next
                // load-more requests page 3.
                liveErv.setRefreshing(false);
                ToastUtils.showShortToast(message);
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadDatas();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so the handler sees a page above 1 and appends instead
        // of clearing.
        page++;
        loadDatas();
    }

    @Override
    public void onLiveClick(final LiveListBean live) {
        // Permission is checked on every tap with the current user's id. On refusal or error the
        // message is toasted and nothing opens.
        liveSource.getCheckCanSeeLive(User.getInstance().getUserId(), live.getLiveId(), new LiveInterface.LoadCheckCanSeeLiveCallBack() {
            @Override
            public void loadCheckCanSeeSuccess() {
                Intent intent = new Intent(getHoldingActivity(), WebActivity.class);
                // The extras "URL" and "Title" carry the session's address and title to
                // WebActivity.
                intent.putExtra("URL", live.getLiveUrl());
                intent.putExtra("Title", live.getTitle());
                startActivity(intent);
            }

            @Override
            public void loadCheckCanSeeError(int code, String message) {
                ToastUtils.showShortToast(message);
            }
        });
    }
}

/*
 * Shows the user's messages as a paged list with pull-to-refresh and load-more, fetched through a
 * MessagePresenter. onCreate runs loadDatas after initViews, and the refresh and load-more
 * listeners wired there call the presenter that loadDatas creates. The presenter answers through
 * the MessageCallBack methods: refresh replaces the list, load appends a later page, getDataError
 * shows the error view and a network-failure toast, and show401LoginOutDlg opens the log-out
 * dialog.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.home.R;
import com.example.module.home.adapter.MessageListAdapter;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;
import com.example.module.home.presenter.MessagePresenter;

import java.util.List;

@Route(path = "/home/MessageActivity")
public class MessageActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, MessageCallBack {

    private RelativeLayout messageBackRat;
    private EasyRecyclerView messageErv;
    private ImageView noDataIv;

    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;

    /**
     * Last page requested. It is 1 after create or refresh, incremented before each load-more
     * request, and stepped back by getDataError when a later page fails.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
        loadDatas();
    }

    public void initViews() {
        messageBackRat = (RelativeLayout) findViewById(R.id.messageBackRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        messageErv = (EasyRecyclerView) findViewById(R.id.messageErv);

        messageErv.setRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(Utils.getContext());
        messageErv.setLayoutManager(llm);
        messageListAdapter = new MessageListAdapter(Utils.getContext());
        // Only a load-more footer is set here; no no-more layout is configured for this list.
        messageListAdapter.setMore(R.layout.layout_load_more_common, this);
        messageErv.setAdapterWithProgress(messageListAdapter);
        messageBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void loadDatas() {
        messagePresenter = new MessagePresenter(this, this);
        // Every request passes the same empty first argument and "20" third argument. Only the
        // page and the replace/append flag change between calls.
        messagePresenter.getMessageList("", currentPage, "20", true);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        // false makes the result arrive through load, so it is appended to the rows already shown.
        messagePresenter.getMessageList("", currentPage, "20", false);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        messagePresenter.getMessageList("", currentPage, "20", true);
    }

    @Override
    public void refresh(List<MessageContentBean> beanList) {
        // The list is cleared even when the result is empty, so the no-data image replaces the
        // list instead of sitting over old rows.
        messageListAdapter.clear();
        if (beanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            messageErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            messageErv.setVisibility(View.VISIBLE);
            messageListAdapter.addAll(beanList);
        }
    }

    @Override
    public void load(List<MessageContentBean> beanList) {
        // Appends the page as it is; an empty page adds nothing and keeps the current visibility.
        messageListAdapter.addAll(beanList);
    }

    @Override
    public void getDataError(String message) {
        // A failed later page is asked for again by the next load-more.
        if (currentPage > 1) currentPage--;
        messageErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void show401LoginOutDlg() {
        DialogShowUtils.showLoginOutDialog(this);
    }
}

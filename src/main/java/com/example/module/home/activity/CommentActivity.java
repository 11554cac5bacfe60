/*
 * Shows a paged, pull-to-refresh list of comments and lets the user reply to one, or open a
 * separate screen to write a new one. Loading goes through a CommentPresenter, which reports back
 * through the CommentCallBack methods: refresh replaces the list, load appends to it, and the
 * error and log-out methods report failures. Swipe-to-refresh resets the page counter to 1, and
 * load-more advances it. Both use the one presenter, which only exists once loadDatas has run at
 * the end of initViews.
 */
package com.example.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.home.R;
import com.example.module.home.adapter.CommentListAdapter;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;
import com.example.module.home.presenter.CommentPresenter;
import com.example.module.home.view.ComtPopWindow;

import java.util.List;

public class CommentActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, CommentCallBack {

    private RelativeLayout commentBackRat;
    private EasyRecyclerView commentErv;
    private RelativeLayout commentRat;
    private ImageView noDataIv;

    private CommentListAdapter commentListAdapter;
    private CommentPresenter commentPresenter;
    /**
     * Page to ask the presenter for next. It starts at 1, rises by one on each load-more and
     * returns to 1 on refresh, so after two load-mores the last request was for page 3.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
    }

    public void initViews() {
        commentBackRat = (RelativeLayout) findViewById(R.id.commentBackRat);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        commentErv = (EasyRecyclerView) findViewById(R.id.commentErv);
        commentRat = (RelativeLayout) findViewById(R.id.commentRat);

        commentErv.setRefreshListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(Utils.getContext());
        commentErv.setLayoutManager(llm);
        commentListAdapter = new CommentListAdapter(Utils.getContext());
        // The adapter calls onLoadMore when the load-more footer comes into view. The no-more
        // layout set below is what it shows once paging stops.
        commentListAdapter.setMore(R.layout.layout_load_more_common, this);
        commentListAdapter.setNoMore(R.layout.layout_load_no_more);
        commentErv.setAdapterWithProgress(commentListAdapter);

        commentBackRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A reply opens a text-entry pop-up anchored to the list. The entered text is sent with
        // the tapped item's id and position, and the pop-up's state flag is not consulted.
        commentListAdapter.setClickCommect(new CommentListAdapter.CommectBtnListener() {
            @Override
            public void clickCommect(int position, final MessageInfoBean messageInfo) {
                ComtPopWindow.liveCommentEdit(CommentActivity.this, commentErv, new ComtPopWindow.LiveCommentResult() {
                    @Override
                    public void onResult(boolean commentstate, String comment) {
                        commentPresenter.addDiscuss(messageInfo.getId(), comment,position);
                    }
                });
            }
        });
        commentRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommentActivity.this, SubmitCommectActivity.class);
                startActivityForResult(intent,0);
            }
        });

        // Must stay last, because the refresh, load-more and reply handlers registered above all
        // call commentPresenter, and loadDatas creates it.
        loadDatas();

    }

    public void loadDatas() {
        commentPresenter = new CommentPresenter(this, this);
        // true asks for a first page whose result comes back through refresh and replaces the list
        // instead of being appended.
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        commentPresenter.getCommentList(currentPage, true);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        commentPresenter.getCommentList(currentPage, false);
    }

    @Override
    public void refresh(List<MessageInfoBean> beanList) {
        // Clearing first means an empty result leaves no stale rows behind the no-data image.
        commentListAdapter.clear();
        if (beanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            commentErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            commentErv.setVisibility(View.VISIBLE);
            commentListAdapter.addAll(beanList);
        }
    }

    @Override
    public void load(List<MessageInfoBean> beanList) {
        // Appends without touching visibility, so an empty later page leaves the list as it was.
        commentListAdapter.addAll(beanList);
    }

    @Override
    public void getDataError(String message) {
        commentErv.showError();
        ToastUtils.showShortToast("网络连接失败");
    }

    @Override
    public void addItemComment(int pos, String content) {
        // Only shows a toast saying the comment succeeded and awaits review; pos and content are
        // not used to change the list.
        ToastUtils.showShortToast("评论成功，待审核");
    }

    @Override
    public void show401LoginOutDlg() {
        DialogShowUtils.showLoginOutDialog(this);
    }
}

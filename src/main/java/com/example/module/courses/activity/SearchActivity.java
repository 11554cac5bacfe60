/*
 * Searches courses by keyword and shows the results in pages. The text in searchET becomes type
 * only when the search button is tapped. onClick, onRefresh and onLoadMore then call the same
 * presenter with type, page, ROWS and the fixed empty channelId and courseType. The activity is
 * itself the presenter's view, so results and errors come back to getCourseInfoDataSuccess and
 * getCourseInfoDataError, which update the page number, the list and the empty image.
 */
package com.example.module.courses.activity;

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
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.ToastUtils;
import com.example.module.courses.R;
import com.example.module.courses.adapter.ChannalCourseAdapter;
import com.example.module.courses.contract.GetCourseInfoListContract;
import com.example.module.courses.presenter.GetCourseInfoListPresenter;

import java.util.List;

@Route(path = "/courses/SearchActivity")
public class SearchActivity extends BaseActivity implements GetCourseInfoListContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, TextWatcher {
    //返回
    private RelativeLayout mySearchBackRl;
    //搜索内容
    private EditText searchET;
    //搜索
    private Button btSearch;
    private EasyRecyclerView noticeErv;
    //空页面
    private ImageView noDataIv;
    private ChannalCourseAdapter adapter;

    private GetCourseInfoListContract.Presenter presenter;
    /**
     * Page number sent with each request: reset to 1 by a search or a refresh, and raised by
     * load-more.
     */
    private int page = 1;
    private int ROWS = 10;
    /**
     * Keyword taken at the last button tap; refresh and load-more reuse it even after the text
     * field changes.
     */
    private String type = "";
    private String channelId = "";
    private String courseType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getActivityManager().pushActivity(this);
        setContentView(R.layout.activity_search);
        initViews();
        initOnListener();
        // The presenter is created after the views are bound, and nothing is requested until the
        // search button is pressed.
        presenter = new GetCourseInfoListPresenter(this);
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
        adapter = new ChannalCourseAdapter(this);
        // Sets the footer shown when the adapter reports that there is no more data.
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);
        // The result list stays hidden until the first search returns.
        noticeErv.setVisibility(View.GONE);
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
        presenter.getCourseInfoList(type, "", page, ROWS, channelId, courseType);
    }

    @Override
    public void onLoadMore() {
        page++;
        presenter.getCourseInfoList(type, "", page, ROWS, channelId, courseType);
    }

    @Override
    public void getCourseInfoDataSuccess(List<CourseInfoBean> courseInfoBeanList) {
        // Same rule as the channel list: null shows the empty image, and page 1 clears the old
        // results. An empty page 1 also shows the empty image, while later pages only append.
        if (courseInfoBeanList == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            if (page == 1) {
                adapter.clear();
                if (courseInfoBeanList.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(courseInfoBeanList);
        }
    }

    @Override
    public void getCourseInfoDataError(String message) {
        // A failed later page is asked for again by the next load-more.
        if (page > 1) page--;
        // Shows the error view and the server message; the list keeps whatever it already holds.
        noticeErv.showError();
        ToastUtils.showShortToast(message);
    }

    @Override
    public void setPresenter(GetCourseInfoListContract.Presenter presenter) {
    }

    /**
     * Handles only the search button. page is reset before the empty-text check, and empty text
     * shows a "请输入搜索内容" (please enter search text) toast and sends no request.
     */
    @Override
    public void onClick(View v) {
        page = 1;
        type = searchET.getText().toString();
        if ("".equals(type)) {
            ToastUtils.showLongToast("请输入搜索内容");
            return;
        }
        // Shows the spinner until the reply reaches one of the presenter callbacks.
        noticeErv.setRefreshing(true);

        presenter.getCourseInfoList(type, "", page, ROWS, channelId, courseType);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field hides both the list and the empty image; the adapter still holds the
        // old results until the next page-1 reply.
        if (s.length() == 0) {
            noticeErv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.GONE);
        }
    }
}

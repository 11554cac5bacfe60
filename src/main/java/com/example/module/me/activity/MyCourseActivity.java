/*
 * Shows the user's courses as a paged list, with a segment control switching between unfinished
 * (index 0) and finished courses. MyCourseListPresenter is asked for pages of 10 using isFinish,
 * page and zg_type from the intent. Refresh paths pass true and load-more paths pass false as the
 * last argument. refresh() replaces the list and toggles the no-data image, while load() appends.
 * Tab changes and pull-to-refresh reset page to 1, load-more increments it, and the failure
 * callbacks roll it back.
 */
package com.example.module.me.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SegmentControlView;
import com.example.module.me.R;
import com.example.module.me.adapter.MyCourseListAdapter;
import com.example.module.me.contract.MyCourseListContract;
import com.example.module.me.presenter.MyCourseListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课程列表
 */
@Route(path = "/me/MyCourseActivity")
public class MyCourseActivity extends BaseActivity implements MyCourseListContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, View.OnTouchListener {

    /**
     * 返回按钮
     */
    private RelativeLayout myCourseBackRl;

    /**
     * 课程完成与未完成的Tab切换
     */
    private boolean isComplete = false;

    /**
     * 无数据的显示图标
     */
    private ImageView noDataIv;

    /**
     * 课程的列表
     */
    private EasyRecyclerView mCourseRecyclerView;

    private MyCourseListAdapter mCourseListAdapter;

    /**
     * Mirrors the adapter contents; it is cleared and filled alongside the adapter in refresh and
     * load.
     */
    private ArrayList<CourseInfoBean> mData;

    private boolean mActive;
    /**
     * One-based page index. It is incremented before a load-more request and decremented when a
     * later page fails.
     */
    private int page = 1; // 页码
    /**
     * Holds the selected segment index and is sent unchanged to the presenter.
     */
    private int isFinish = 0; // 当前选中的tab序号，0为未完成
    private MyCourseListContract.Presenter mMyCoursePresenter;

    // segmentController，myTab
    private SegmentControlView mycourse_segmentCv;

    AlertDialog alertDialog;

    /**
     * Never null after onCreate, so the presenter always receives a string.
     */
    private String zg_type = ""; // 从Intent传入的类型，没有时为空

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_course);
        // getStringExtra returns null when the extra is absent; the check below turns both null
        // and "" into "".
        zg_type = getIntent().getStringExtra("ZG_TYPE");
        if (TextUtils.isEmpty(zg_type)){
            zg_type = "";
        }
        // Views must exist before listeners attach. The presenter is created in initData, after
        // initOnListener, which works because a segment tap can only come later.
        initViews();
        initOnListener();
        initData();
    }

    /**
     * 初始化Views
     */
    public void initViews() {
        myCourseBackRl = (RelativeLayout) findViewById(R.id.myCourseBackRl);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mCourseRecyclerView = (EasyRecyclerView) findViewById(R.id.mycourse_recycler_view);
        // 设置layoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mCourseRecyclerView.setLayoutManager(linearLayoutManager);
        // 设置Adapter
        mCourseListAdapter = new MyCourseListAdapter(this, isComplete);
        mCourseRecyclerView.setAdapter(mCourseListAdapter);
        mCourseRecyclerView.setRefreshingColor(ContextCompat.getColor(this, R.color.black));

        // Sets the load-more footer with this activity as listener, so reaching the end calls
        // onLoadMore.
        mCourseListAdapter.setMore(R.layout.layout_load_more, this);
        mCourseListAdapter.setError(R.layout.layout_load_error);

        mCourseRecyclerView.setRefreshListener(this);
        // The touch listener only watches gestures and never consumes them.
        mCourseRecyclerView.setOnTouchListener(this);

        mData = new ArrayList<>();
        mActive = true;
        mycourse_segmentCv = (SegmentControlView) findViewById(R.id.mycourse_segmentCv);
    }

    /**
     * 初始化监听事件
     */
    public void initOnListener() {
        mycourse_segmentCv.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int newSelectedIndex) {
                // Shows the spinner while the new tab's first page is fetched.
                mCourseRecyclerView.setRefreshing(true);
                isFinish = newSelectedIndex;

                // Index 0 maps to unfinished; any other index maps to finished.
                if (isFinish == 0){  // 第0个tab为未完成，其余为已完成
                    isComplete = false;
                }else {
                    isComplete = true;
                }

                // The page is reset before requesting so the new tab starts from its first page.
                page = 1;
                mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, zg_type, true);
            }
        });
        myCourseBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 初始化网络数据
     */
    public void initData() {
        // The presenter is constructed here, so no request can be made before initData runs.
        mCourseRecyclerView.setRefreshing(true);
        mMyCoursePresenter = new MyCourseListPresenter(this);
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, zg_type,true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void refresh(List<CourseInfoBean> courseInfoBeanList) {
        // 也就是下拉刷新的时候，先清空原来的数据，加载新的数据
        mData.clear();
        // Both lists are cleared together so mData and the adapter stay in step.
        mCourseListAdapter.clear();
        // An empty result shows the no-data image and hides the list; otherwise the reverse.
        if (courseInfoBeanList.size() == 0) {
            noDataIv.setVisibility(View.VISIBLE);
            mCourseRecyclerView.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            mCourseRecyclerView.setVisibility(View.VISIBLE);
            mData.addAll(courseInfoBeanList);
            // setComplete runs before addAll, so new rows are bound with the current tab's mode.
            mCourseListAdapter.setComplete(isComplete);
            mCourseListAdapter.addAll(courseInfoBeanList, true);
        }
    }

    @Override
    public void load(List<CourseInfoBean> courseInfoBeanList) {
        // Appends without clearing, after updating the mode the same way refresh does.
        mData.addAll(courseInfoBeanList);
        mCourseListAdapter.setComplete(isComplete);
        mCourseListAdapter.addAll(courseInfoBeanList, false);
    }

    @Override
    public void showCourseListFail(int type, String message) {
        // A failed later page is asked for again by the next load-more.
        if (page > 1) page--;
        // A 401 shows the session dialog; any other failure shows the error footer and a toast.
        // For example, if page 3 fails, page drops to 2, and the next load-more asks for 3 again.
        if (type == 401) {
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog, this, true);
        } else {
            mCourseRecyclerView.showError();
            ToastUtils.showShortToast("网络连接失败");
        }
    }

    @Override
    public void showCourseListError(String message) {
        // Uses the same rollback as showCourseListFail, but shows only the error footer without a
        // toast.
        if (page > 1) page--;
        mCourseRecyclerView.showError();
    }

    @Override
    public void showCourseListNormal() {

    }


    @Override
    public void setPresenter(MyCourseListContract.Presenter presenter) {
        mMyCoursePresenter = presenter;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the current tab from page 1.
        page = 1;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, zg_type, true);
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request, and the failure callbacks undo this if it
        // fails.
        page++;
        mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, zg_type, false);
    }

    //region 手指向上滑动时的监听
    float startY = 0;
    float lastY = 0;

    /**
     * 滑动向上的距离大于50时
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Tracks the finger's Y position from down to up to detect an upward swipe.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // If no DOWN was recorded (startY still 0), the first MOVE is taken as the start.
                if (startY == 0) {
                    startY = motionEvent.getY();
                }
                lastY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // lastY of 0 means no MOVE came between down and up, as with a tap, so nothing is
                // checked.
                if (lastY != 0) {
                    // A negative difference means the finger moved up. Starting at 800, ending at
                    // 700 gives -100 and triggers; ending at 780 gives -20 and does not.
                    if ((lastY - startY < -50)) {
                        // Registers a new load-more listener on the adapter whose body matches
                        // onLoadMore.
                        mCourseListAdapter.setMore(0, new RecyclerArrayAdapter.OnLoadMoreListener() {
                            @Override
                            public void onLoadMore() {
                                page++;
                                mMyCoursePresenter.getMyCourseListRequest(isFinish, page, 10, zg_type, false);
                            }
                        });
                    }
                }
                // Both values are reset so the next gesture starts clean.
                startY = 0;
                lastY = 0;
                break;
        }
        // Returning false leaves the event to the list, so scrolling and refresh still work.
        return false;
    }
    //endregion
}

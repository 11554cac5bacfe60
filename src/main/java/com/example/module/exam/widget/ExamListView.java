/*
 * A self-inflating list widget that shows exams, pages through them with pull-to-refresh and
 * load-more, and opens a terms dialog before moving to an exam's detail screen. It is the view
 * side of a presenter. loadData, onRefresh and onLoadMore send the page, a fixed size of 10 and
 * the current filter fields. Results come back through refresh, which replaces the list, and load,
 * which appends. Failures come back through showLoadedFail or showError. mData mirrors what is
 * added to the adapter, page counts the last page asked for, and mActive tracks whether the widget
 * is attached.
 */
package com.example.module.exam.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.CustomDialog;
import com.example.module.exam.R;
import com.example.module.exam.adapter.ExamListAdapter;
import com.example.module.exam.data.ExamFragmentContract;
import com.example.module.exam.data.ExamFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

public class ExamListView extends FrameLayout implements ExamFragmentContract.View,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, ExamListAdapter.Listener {
    private EasyRecyclerView mExamRecyclerView;
    private ExamListAdapter mExamListAdapter;
    private ExamFragmentContract.Presenter mExamFragmentPresenter;
    /**
     * True after setup and while attached, false after detach; reported through isActive.
     */
    private boolean mActive;
    private ArrayList<ExamInfoBean> mData;
    /**
     * The 1-based page of the last request: loadData and onRefresh reset it to 1, and onLoadMore
     * raises it.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Filter values sent with every request. They start as empty strings, and only setZg_type
     * turns a null or empty argument back into an empty string.
     */
    private String type = "";
    private String examType = "";
    private String zg_type = "";
    private String keyWord = "";
    private AlertDialog alertDialog;
    private ImageView noDataIv;
    private Context mContext;

    public ExamListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ExamListView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public void setZg_type(String zg_type) {
        this.zg_type = zg_type;
        if (TextUtils.isEmpty(zg_type)) {
            this.zg_type = "";
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    private void initView() {
        inflate(getContext(), R.layout.view_examlist_content, this);
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        mExamRecyclerView = (EasyRecyclerView) findViewById(R.id.exam_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mExamRecyclerView.setLayoutManager(linearLayoutManager);
        mExamListAdapter = new ExamListAdapter(getContext());
        mExamRecyclerView.setAdapterWithProgress(mExamListAdapter);
        mExamRecyclerView.setRefreshingColor(
                ContextCompat.getColor(getContext(), R.color.colorPrimary),
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light));
        mExamListAdapter.setNoMore(R.layout.layout_load_no_more);
        mExamRecyclerView.setOnLoadMoreListener(R.layout.layout_load_more_common, mExamListAdapter, this);
        mExamRecyclerView.setRefreshListener(this);
        mExamListAdapter.setError(R.layout.layout_load_error);
        mExamListAdapter.setOnItemClickListner(this);
        mExamRecyclerView.setRefreshListener(this);
        mData = new ArrayList<>();
        mActive = true;
    }

    public void loadData() {
        page = 1;
        // A presenter is created only if none came through setPresenter or an earlier call, so
        // repeated loads reuse one.
        if (mExamFragmentPresenter == null) {
            mExamFragmentPresenter = new ExamFragmentPresenter(ExamListView.this);
        }
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, zg_type, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mActive = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A 401 dialog left open is dismissed here so it does not outlive the widget's window.
        mActive = false;
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    @Override
    public boolean isActive() {
        return mActive;
    }

    @Override
    public void refresh(List<ExamInfoBean> examInfoBeanList) {
        mData.clear();
        mExamListAdapter.clear();
        // An empty result hides the list and shows the no-data image. A non-empty one switches
        // them back, so a later refresh with results undoes the empty state.
        if (examInfoBeanList.size() == 0) {
            mExamRecyclerView.setVisibility(GONE);
            noDataIv.setVisibility(VISIBLE);
        } else {
            mExamRecyclerView.setVisibility(VISIBLE);
            noDataIv.setVisibility(GONE);

            mData.addAll(examInfoBeanList);
            mExamListAdapter.addAll(examInfoBeanList, false);
        }
    }

    @Override
    public void load(List<ExamInfoBean> examInfoBeanList) {
        if (examInfoBeanList.size() == 0) {
            ToastUtils.showShortToast("没有更多数据了");
        } else {
            mData.addAll(examInfoBeanList);
        }
        // The adapter is given the list even when it is empty, but mData grows only by non-empty
        // pages.
        mExamListAdapter.addAll(examInfoBeanList, false);
    }

    @Override
    public void showLoadedFail(String errorCode, String message) {
        // errorCode must not be null here. A 401 shows the dialog from AlertDialogUtils and keeps
        // it in alertDialog so detach can dismiss it; every other code only shows the message as a
        // toast.
        if (errorCode.equals("401")) {
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog, getContext(), true);
        } else {
            ToastUtils.showShortToast(message);
        }
    }

    public void showExamDialog(final ExamInfoBean data) {
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
//        根据屏幕分辨率设置弹出窗口大小
        WindowManager windowManager = ((AppCompatActivity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // On a 1080 x 1920 display the dialog becomes 972 x 1728: each side is scaled by 0.9 and
        // then cut to an int. The sizes are applied after show().
        lp.width = (int) (display.getWidth() * 0.9);//对话框宽为屏幕宽度的0.9
        lp.height = (int) (display.getHeight() * 0.9);
        dialog.getWindow().setAttributes(lp);//dialog根据分辨率进行调整
        // The page loaded into the dialog carries the exam id and the current user's sign as query
        // parameters.
        dialog.setVebContent("https://www.learning-portal.example/examDespri/examDespri.html?ExamId="+data.getExamId()+"&token="+ User.getInstance().getSign());
        // Agreeing closes the dialog and routes to the exam detail screen, with the whole bean
        // under EXAM_INFO; disagreeing only closes it.
        dialog.setLeftButton("同意", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ARouter.getInstance().build("/examdetail/ExamDetailActivity")
                        .withSerializable("EXAM_INFO", data)
                        .navigation();
            }
        });
        dialog.setRightButton("不同意", new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(ExamInfoBean data) {
        showExamDialog(data);
    }

    @Override
    public void showError() {
        mExamRecyclerView.showError();
    }

    @Override
    public void showNormal() {

    }

    @Override
    public void setPresenter(ExamFragmentContract.Presenter presenter) {
        mExamFragmentPresenter = presenter;
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Uses the presenter without a null check, so loadData or setPresenter must have run
        // first.
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, zg_type, true);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so after a refresh two load-more calls ask for
        // pages 2 and 3. This request passes false, where loadData and onRefresh pass true.
        page++;
        mExamFragmentPresenter.getExamListRequest(page, size, type, examType, keyWord, zg_type, false);
    }

    public void setRefresh(boolean refresh) {
        // Drives the swipe indicator directly, so a caller can start or stop the spinner outside a
        // pull gesture.
        mExamRecyclerView.getSwipeToRefresh().setRefreshing(refresh);
    }

    public void clear() {
        if (mExamListAdapter != null) {
            mExamListAdapter.clear();
        }
    }
}

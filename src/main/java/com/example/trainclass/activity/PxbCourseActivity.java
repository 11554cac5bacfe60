/*
 * Shows a training class's courses in two tabs filtered by RequiredFlag, and a third tab with the
 * class's exam list when the launching intent says the class has an exam. The intent extras are
 * read before the views are built, because initViews hides the exam tab based on hasExam. Course
 * pages are requested through PxbCoursePresenter, which answers with loadCourseListSuccess or
 * onError. The shared page field decides whether a result replaces the list or is appended to it.
 * The exam list is not fetched through the presenter: getExamList posts directly over HTTP and
 * fills its own recycler.
 */
package com.example.trainclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.adapter.PxExamListAdapter;
import com.example.trainclass.adapter.PxbCourseListAdapter;
import com.example.trainclass.bean.CourseInfo;
import com.example.trainclass.contract.PxbCourseListContract;
import com.example.trainclass.presenter.PxbCoursePresenter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered under this router path so other modules can open the screen by path instead of by
 * class.
 */
@Route(path = "/trainclass/PxbCourseActivity")
public class PxbCourseActivity extends BaseActivity implements PxbCourseListContract.View, RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {


    private Context mContext;


    /**
     * Stays -1 when the launching intent has no TrainingId extra; it is sent as-is with every
     * course and exam request.
     */
    private int TrainingId = -1;


    private EasyRecyclerView noticeErv;
    private EasyRecyclerView pxExamErv;
    private RelativeLayout backRat;

    private PxbCourseListAdapter adapter;
    private PxExamListAdapter pxExamListAdapter;

    private PxbCoursePresenter presenter;

    /**
     * One-based page number shared by the course and exam lists. It is reset to 1 on refresh and
     * on every tab switch, and raised by one on load-more. A result for page 1 clears its adapter
     * first; ROWS is the page size sent with each request.
     */
    private int page = 1;
    private int ROWS = 10;


    /**
     * Filter sent with every course request: "1" for the first tab and "0" for the second. The
     * initial load uses the first tab's value.
     */
    String RequiredFlag = "1";
    private ImageView noDataIv;

    TextView oneNameTv;
    TextView twoNameTv;
    TextView threeNameTv;

    RelativeLayout oneRat;
    RelativeLayout twoRat;
    RelativeLayout threeRat;
    /**
     * Comes from the HasExam extra, defaulting to false. When false, the third tab is hidden and
     * the course-tab handlers leave the exam list alone.
     */
    boolean hasExam;

    /**
     * Underline markers for the three tabs. The selected tab's marker is VISIBLE and the others
     * are INVISIBLE, so the tab row keeps its layout.
     */
    RelativeLayout oneViewRat , twoViewRat, threeViewRat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pxbcourse);


        // Order matters: initDatas sets hasExam, TrainingId and the presenter, which initViews,
        // initListener and loadDatas all read.
        initDatas();
        initViews();
        initListener();
        loadDatas();

    }

    /**
     * Keeps the dialog returned by AlertDialogUtils, so a later 401 passes it back in and
     * onDestroy can dismiss it.
     */
    AlertDialog alertDialog;

    private void initDatas() {
        mContext = this;

        Intent mIntent = getIntent();
        TrainingId = mIntent.getIntExtra("TrainingId", -1);
        hasExam = mIntent.getBooleanExtra("HasExam",false);
        presenter = new PxbCoursePresenter(this);
    }

    private void initViews() {
        oneRat = findViewById(R.id.oneRat);
        twoRat = findViewById(R.id.twoRat);
        threeRat = findViewById(R.id.threeRat);
        oneNameTv = findViewById(R.id.oneNameTv);
        twoNameTv = findViewById(R.id.twoNameTv);
        threeNameTv = findViewById(R.id.threeNameTv);
        twoViewRat = findViewById(R.id.twoViewRat);
        oneViewRat = findViewById(R.id.oneViewRat);
        threeViewRat = findViewById(R.id.threeViewRat);

        if(!hasExam){
            threeRat.setVisibility(View.GONE);
        }

        backRat = findViewById(R.id.backRat);

        noDataIv = findViewById(R.id.noDataIv);
        pxExamErv = findViewById(R.id.pxExamErv);
        noticeErv = findViewById(R.id.noticeErv);
        // Swipe-to-refresh on the course list calls this activity's onRefresh, which reloads page
        // 1 of the current tab.
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);


        LinearLayoutManager examLayoutManager = new LinearLayoutManager(this);
        pxExamErv.setLayoutManager(examLayoutManager);
        pxExamListAdapter = new PxExamListAdapter(mContext);
        pxExamErv.setAdapter(pxExamListAdapter);


        adapter = new PxbCourseListAdapter(mContext);

        noticeErv.setAdapter(adapter);

        // The exam list has its own refresh listener: it resets the shared page and refetches all
        // exams.
        pxExamErv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getExamList(TrainingId);
            }
        });


        // Reaching the end of the course list shows the load-more footer and calls onLoadMore.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);

    }

    private void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Tabs two and three start unhighlighted in grey.
        twoViewRat.setVisibility(View.INVISIBLE);
        twoNameTv.setTextColor(Color.parseColor("#666666"));

        threeViewRat.setVisibility(View.INVISIBLE);
        threeNameTv.setTextColor(Color.parseColor("#666666"));

        oneRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelect();
                // The exam list is hidden only when the class has exams and the list is showing;
                // the course list is then brought back.
                if(hasExam && pxExamErv.getVisibility() == View.VISIBLE){
                    pxExamErv.setVisibility(View.GONE);
                }
                noticeErv.setVisibility(View.VISIBLE);
                oneViewRat.setVisibility(View.VISIBLE); oneNameTv.setTextColor(Color.parseColor("#438CE7"));
                 RequiredFlag = "1";
                // a tab switch starts the list from the first page
                page = 1;
                // The result comes back in loadCourseListSuccess and replaces the list, because
                // page is 1.
                presenter.getPxbCourseList(RequiredFlag, TrainingId, page, ROWS);
            }
        });
        twoRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelect();
                if(hasExam && pxExamErv.getVisibility() == View.VISIBLE){
                    pxExamErv.setVisibility(View.GONE);
                }
                noticeErv.setVisibility(View.VISIBLE);
                twoViewRat.setVisibility(View.VISIBLE); twoNameTv.setTextColor(Color.parseColor("#438CE7"));
                RequiredFlag = "0";
                page = 1;
                presenter.getPxbCourseList(RequiredFlag, TrainingId, page, ROWS);
            }
        });

        // The exam tab swaps the course list for the exam list and refetches exams from page 1,
        // with no presenter call.
        threeRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelect();
                noticeErv.setVisibility(View.GONE);
                pxExamErv.setVisibility(View.VISIBLE);

                threeViewRat.setVisibility(View.VISIBLE); threeNameTv.setTextColor(Color.parseColor("#438CE7"));
                page = 1;
                getExamList(TrainingId);
            }
        });



    }

    private void loadDatas() {
        // This progress dialog is dismissed by loadCourseListSuccess or by onError, whichever
        // answers first.
        dialog.show();
        presenter.getPxbCourseList(RequiredFlag, TrainingId, page, ROWS);
        if(hasExam && threeViewRat.getVisibility() == View.VISIBLE){
            getExamList(TrainingId);
        }
    }

    @Override
    public void setPresenter(PxbCourseListContract.Presenter presenter) {

    }

    /**
     * A null list shows the empty image. A page-1 result clears the adapter and shows the empty
     * image if it has no items; later pages are appended. Example: if page 2 returns 10 items
     * after a first page of 10, the list grows to 20 rows.
     */
    @Override
    public void loadCourseListSuccess(List<CourseInfo> courseInfoList) {
        if (dialog.isShowing())
            dialog.dismiss();
        if (courseInfoList == null) {
            noDataIv.setVisibility(View.VISIBLE);
            noticeErv.setVisibility(View.GONE);
        } else {
            noDataIv.setVisibility(View.GONE);
            noticeErv.setVisibility(View.VISIBLE);
            if (page == 1) {
                adapter.clear();
                if (courseInfoList.size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    noticeErv.setVisibility(View.GONE);
                }
            }
            adapter.addAll(courseInfoList);
        }


    }


    /**
     * A 401 shows the shared dialog, reusing alertDialog. Any other error shows the message as a
     * toast and closes the screen.
     */
    @Override
    public void onError(int code, String msg) {
        if (dialog.isShowing())
            dialog.dismiss();
        if (code == 401) {
            alertDialog = AlertDialogUtils.show401Dialog(alertDialog, PxbCourseActivity.this, true);
        } else {
            ToastUtils.showShortToast(msg);
            finish();
        }
    }


    @Override
    public void onRefresh() {
        // Refreshes the tab whose flag is current, starting again from the first page.
        page = 1;
        presenter.getPxbCourseList(RequiredFlag, TrainingId, page, ROWS);
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so from page 1 the next call asks for page 2 with
        // 10 rows; that result is appended because page is no longer 1.
        page++;
        presenter.getPxbCourseList(RequiredFlag, TrainingId, page, ROWS);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the 401 dialog so it does not outlive the window.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Greys all three tab labels, hides their markers and hides the empty image. Each tab handler
     * calls this before highlighting its own tab.
     */
    public void clearSelect() {
        oneNameTv.setTextColor(Color.parseColor("#666666"));
        twoNameTv.setTextColor(Color.parseColor("#666666"));
        threeNameTv.setTextColor(Color.parseColor("#666666"));

        oneViewRat.setVisibility(View.INVISIBLE);
        twoViewRat.setVisibility(View.INVISIBLE);
        threeViewRat.setVisibility(View.INVISIBLE);
        noDataIv.setVisibility(View.GONE);
    }

    /**
     * Posts the class id, with the user's sign sent as a request header. The JSON reply's
     * Data.List array is parsed into ExamInfoBean objects.
     */
    public void getExamList(int id) {

        String url = "https://www.training.example/api/mobile/GetClassExamList?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> mapText = new HashMap<>();
        mapText.put("Id", id + "");
        OkHttpUtil.Builder().build(PxbCourseActivity.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(map).addParams(mapText).build(), new com.example.module.common.http.callback.Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                Log.e("getExamList", info.getRetDetail());
                // getJSONObject and getJSONArray throw JSONException when Data or List is missing
                // from the reply.
                JSONArray classArray = jsonObject.getJSONObject("Data").getJSONArray("List");

                List<ExamInfoBean> pxExamInfoBeanList = JsonUitl.stringToList(classArray.toString(), ExamInfoBean.class);

                if (pxExamInfoBeanList == null) {
                    noDataIv.setVisibility(View.VISIBLE);
                    pxExamErv.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    pxExamErv.setVisibility(View.VISIBLE);
                    // Only a page-1 result is shown, and it replaces whatever the exam adapter
                    // held.
                    if (page == 1) {
                        pxExamListAdapter.clear();
                        pxExamListAdapter.addAll(pxExamInfoBeanList);
                    }

                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Stops the exam list's refresh spinner before the failure toast.
                pxExamErv.setRefreshing(false);
                ToastUtils.showShortToast("网络链接失败");
            }
        });
    }


}

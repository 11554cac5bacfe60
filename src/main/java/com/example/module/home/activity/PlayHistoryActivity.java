/*
 * Fetches the user's course play history with one POST request and shows it in two groups: courses
 * watched today and earlier ones. initView turns the refresh spinner on before loadDatas starts
 * the first request, and both request callbacks turn it off first thing. Pull-to-refresh repeats
 * the same request after a half-second delay. A successful response rebuilds histotyCourseBeanList
 * and hands it to HistoryEntityAdapter, a 401 response type opens the log-out dialog instead, and
 * a failed request shows the no-data image.
 */
package com.example.module.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.TimeUtil;
import com.example.module.home.R;
import com.example.module.home.adapter.HistoryEntityAdapter;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PlayHistoryActivity extends BaseActivity {

    RelativeLayout backRat;
    SwipeRefreshLayout historySrlt;
    RecyclerView historyRv;
    ImageView noDataIv;

    HistoryEntityAdapter historyEntityAdapter;
    /**
     * Group list handed to the adapter. onSuccess clears and refills it, so once setData is
     * reached it holds the two groups.
     */
    List<HistotyCourseBean> histotyCourseBeanList = new ArrayList<>();
    LinearLayoutManager mLinearLayoutManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
        loadDatas();
        initListener();
    }

    private void initView() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        historySrlt = (SwipeRefreshLayout) findViewById(R.id.historySrlt);
        historyRv = (RecyclerView) findViewById(R.id.historyRv);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyRv.setItemAnimator(new DefaultItemAnimator());
        historyRv.setLayoutManager(mLinearLayoutManager);
        historyEntityAdapter = new HistoryEntityAdapter(getApplicationContext());
        historyRv.setAdapter(historyEntityAdapter);
        // Shows the spinner for the first load, which onCreate starts right after; the request
        // callbacks switch it off.
        historySrlt.setRefreshing(true);
    }

    /**
     * 初始化监听器
     */
    public void initListener() {
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initPullRefresh();
    }


    public void loadDatas() {
        getHistoryList();
    }

    /**
     * 初始化下拉刷新
     */
    public void initPullRefresh() {
        historySrlt.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new Handler bound to the current thread's looper delays the reload by 500 ms.
                // The spinner stays up until a callback stops it.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getHistoryList();
                    }
                }, 500);
            }
        });
    }


    public void getHistoryList() {
        Map<String, String> headers = new HashMap<>();
        // The session sign goes in the ASPXAUTH header. Concatenation turns it into text, giving
        // "null" if the sign is null.
        headers.put("ASPXAUTH", "" + User.getInstance().getSign());
        Map<String, String> params = new HashMap<>();
        // "All" is sent as the Type parameter on every request, and no page number is sent.
        params.put("Type", "All");
        HttpInfo info = HttpInfo.Builder().setUrl("https://www.training-portal.example/api/mobile/GetHistoryCourse?").addHeads(headers).addParams(params).build();
        OkHttpUtil.Builder().build(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                // Runs before anything else so the spinner stops even when the 401 branch below
                // returns early.
                if (historySrlt.isRefreshing()) {
                    historySrlt.setRefreshing(false);
                }
                List<CourseInfoBean> todayWatchList = new ArrayList<>();        //今天看的
                List<CourseInfoBean> datas = new ArrayList<>();                 //获取历史播放
                List<CourseInfoBean> earUpdate = new ArrayList<>();              //更早
                // Cleared before the 401 check; on the 401 path setData is not called, so the
                // adapter keeps whatever it last showed.
                histotyCourseBeanList.clear();
                JSONObject objStr = new JSONObject(info.getRetDetail());
                if ("401".equals(objStr.optString("Type"))) {
                    DialogShowUtils.showLoginOutDialog(PlayHistoryActivity.this);
                    return;
                }
                // getJSONObject and getJSONArray throw if Data or List is missing, and onSuccess
                // passes that on through its throws clause.
                JSONObject objData = objStr.getJSONObject("Data");
                datas = JsonUitl.stringToList(objData.getJSONArray("List").toString(), CourseInfoBean.class);
                if (datas != null && datas.size() > 0) {
                    noDataIv.setVisibility(View.GONE);
                    historyRv.setVisibility(View.VISIBLE);
                    for (CourseInfoBean bean : datas) {
                        /**
                         * 判断是否是今天
                         */
                        int result = TimeUtil.daysBetween(bean.getActiveDate(), TimeUtil.getNowTime());
                        if (result < 1) {
                            todayWatchList.add(bean);
                        } else {
                            earUpdate.add(bean);
                        }
                    }
                }else{
                    noDataIv.setVisibility(View.VISIBLE);
                    historyRv.setVisibility(View.GONE);
                }
                // Both groups are added even when empty, so setData always receives exactly two
                // entries, today first.
                histotyCourseBeanList.add(new HistotyCourseBean("今天", todayWatchList));
                histotyCourseBeanList.add(new HistotyCourseBean("更早", earUpdate));
                historyEntityAdapter.setData(histotyCourseBeanList);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                if (historySrlt.isRefreshing()) {
                    historySrlt.setRefreshing(false);
                }
                // A failed request hides the list and shows the no-data image, but does not clear
                // the adapter's data.
                noDataIv.setVisibility(View.VISIBLE);
                historyRv.setVisibility(View.GONE);
            }
        });
    }
}

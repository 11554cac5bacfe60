/*
 * Shows a paged, pull-to-refresh list of courses fetched by POST. onCreateView builds the list and
 * adapter through initViews and initListener, then calls getData for page 1; pull-to-refresh
 * resets page to 1 and load-more raises it before calling getData again. The reply either replaces
 * the list when page is 1 or is appended to it, opens a dialog on type 401, or shows a toast, so
 * the shared page field ties each request to how its reply is merged.
 */
package com.example.module_zugong.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module_zugong.R;
import com.example.module_zugong.adapter.ZGCourseAdapter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZgCourseFragment extends Fragment {
    private View view;
    private EasyRecyclerView course_recycler;
    private ImageView noDataIv;
    private ZGCourseAdapter adapter;
    /**
     * One-based page number sent with each request; onSuccess also reads it to decide whether the
     * adapter is cleared before adding.
     */
    private int page = 1;
    private String rows = "20";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in the field, so later calls reuse the same view
        // tree.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_course_list, null);
        }
        // A view may have only one parent, so a reused view still attached to an old container is
        // detached here before being returned; adding it while still attached throws
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // This runs on every call, even when the view is reused, so the adapter and listeners are
        // rebuilt and page 1 is requested again each time.
        page = 1;
        initViews();
        getData();
        return view;
    }

    public void initViews() {
        course_recycler = view.findViewById(R.id.course_recycler);
        noDataIv = view.findViewById(R.id.noDataIv);
        course_recycler.getSwipeToRefresh().setColorSchemeColors(Color.parseColor("#027BC9"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        course_recycler.setLayoutManager(linearLayoutManager);
        // Callbacks read the adapter field when they run, so a reply that arrives after this line
        // goes into this new adapter.
        adapter = new ZGCourseAdapter(getActivity());
        adapter.setNoMore(R.layout.layout_load_no_more);
        course_recycler.setAdapterWithProgress(adapter);
        initListener();
    }

    private void initListener() {
        course_recycler.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData();
            }
        });
        course_recycler.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request, so its reply is handled as a later page and
                // appended; onFailure lowers it back.
                page++;
                getData();
            }
        });
    }

    private void getData() {
        String url = "https://www.learning-portal.example/api/mobile/getCourseInfoList";
        Map<String, String> stringMap = new HashMap<>();
        // Page goes out as text; with page 3 the parameters carry Page=3 and Rows=20.
        stringMap.put("Page", "" + page);
        stringMap.put("Rows", rows);
        stringMap.put("CourseSourceType", "OnlinePrivateCourse");
        stringMap.put("ChannelId", "65");
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(map).addParams(stringMap).build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        // The spinner is stopped before parsing, so it stops even when the parsing
                        // below throws.
                        if (course_recycler.getSwipeToRefresh().isRefreshing()) {
                            course_recycler.getSwipeToRefresh().setRefreshing(false);
                        }
                        // The body is parsed twice, once into HttpResult for Type and Message and
                        // once as a JSONObject for the Data.List array; a missing Data or List
                        // makes getJSONObject or getJSONArray throw JSONException out of
                        // onSuccess.
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                        if (result.getType() == 1) {
                            JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                            List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                            // On page 1 the old rows are cleared first, so a refresh replaces the
                            // list; later pages are appended.
                            if (page == 1)
                                adapter.clear();
                            adapter.addAll(courseInfoList);
                            // One less than the adapter's item count is passed, so an adapter
                            // reporting 1 item gives 0 and shows the empty image, while 5 gives 4
                            // and shows the list.
                            setEmptyNoData(course_recycler, noDataIv, adapter.getItemCount() - 1);
                        } else if (result.getType() == 401) {
                            AlertDialogUtils.show401Dialog(null, getActivity(), true);
                        } else {
                            ToastUtils.showLongToast(result.getMessage());
                            setEmptyNoData(course_recycler, noDataIv, adapter.getItemCount() - 1);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        if (course_recycler.getSwipeToRefresh().isRefreshing()) {
                            course_recycler.getSwipeToRefresh().setRefreshing(false);
                        }
                        // A failed later page is asked for again by the next load-more.
                        if (page > 1) page--;
                        ToastUtils.showLongToast(info.getRetDetail());
                    }
                });
    }

    public void setEmptyNoData(EasyRecyclerView recyclerView, ImageView imageView, int count) {
        // A count of zero or less hides the list and shows noDataIv; any count above zero does the
        // reverse.
        if (count <= 0) {
            recyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }
}

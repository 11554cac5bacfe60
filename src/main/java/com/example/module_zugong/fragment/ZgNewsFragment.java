/*
 * Shows a paged list of articles from one category, ten per request, with pull-to-refresh and
 * load-more. The page field is shared state. onRefresh resets it to 1, onLoadMore raises it,
 * onFailure steps it back, and loadDatas copies it into requested when the request is built. A
 * result for page 1 replaces the adapter contents, and later pages are appended. setEmptyNoData
 * swaps the list for a no-data image based on the adapter's item count.
 */
package com.example.module_zugong.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.example.module_zugong.adapter.ZGArticleNoImgListAdapter;
import com.example.module_zugong.bean.ArticleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 动态信息
 */
public class ZgNewsFragment extends Fragment implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView noticeErv;
    private View view;
    private ZGArticleNoImgListAdapter noticeListAdapter;
    /**
     * 1-based page number of the latest page requested.
     */
    private int page = 1;
    private ImageView noDataIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            // As in the other fragments, the layout is inflated once and the same tree is reused
            // on later calls.
            view = inflater.inflate(R.layout.fragment_news_zg, null);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // initViews makes a new adapter and ends by calling loadDatas, so every onCreateView call
        // requests page 1 again.
        page = 1;
        initViews();
        return view;
    }

    public void initViews() {
        noDataIv = (ImageView) view.findViewById(R.id.noDataIv);
        noticeErv = (EasyRecyclerView) view.findViewById(R.id.fgNoticeErv);
        // The fragment itself handles both pull-to-refresh and load-more. The load-more footer
        // layout is attached through the adapter passed here.
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        noticeErv.setLayoutManager(linearLayoutManager);
        noticeListAdapter = new ZGArticleNoImgListAdapter(getActivity(), "");
        // Registers the layout for the no-more footer on the adapter.
        noticeListAdapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapterWithProgress(noticeListAdapter);
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, noticeListAdapter, this);
        loadDatas();
    }

    /**
     * 加载数据
     */
    public void loadDatas() {
        // The page this request asks for; a refresh may reset page before a later page arrives.
        final int requested = page;
        String url = "https://www.training-portal.example/api/mobile/GetArticleInfoList";
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", "38");
        // The page number sent here is the same value captured in requested, since both are read
        // on the same call.
        params.put("Page", page + "");
        params.put("Rows", "10");
        Map<String, String> heads = new HashMap<>();
        heads.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(ZgNewsFragment.this).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject object = new JSONObject(info.getRetDetail());
                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (httpResult.getType() == 1) {
                    JSONObject data = object.getJSONObject("Data");
                    JSONArray list = data.getJSONArray("List");
                    List<ArticleInfo> articleInfos = JsonUitl.stringToList(list.toString(), ArticleInfo.class);
                    // Only a page-1 result clears the adapter. For example, after a refresh resets
                    // page to 1, the first response replaces the old rows and then page 2 appends.
                    if (requested == 1) {
                        noticeListAdapter.clear();
                    }
                    noticeListAdapter.addAll(articleInfos);
                    // One is subtracted from the item count before the test. For example, a count
                    // of 1 gives 0, so the image shows, and a count of 11 gives 10, so the list
                    // shows.
                    setEmptyNoData(noticeErv, noDataIv, noticeListAdapter.getItemCount() - 1);
                } else if (httpResult.getType() == 401) {
                    AlertDialogUtils.show401Dialog(null, getActivity(), true);
                } else {
                    ToastUtils.showLongToast(httpResult.getMessage());
                    // A non-401 error keeps the rows already loaded and re-checks the empty state
                    // with them.
                    setEmptyNoData(noticeErv, noDataIv, noticeListAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed later page is asked for again by the next load-more.
                if (page > 1) page--;
                // Switches the list to its error view and shows a short network-failure toast.
                noticeErv.showError();
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is built. On failure, onFailure lowers it again.
        page++;
        loadDatas();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from the first page, and its result replaces the list.
        page = 1;
        loadDatas();
    }

    /**
     * 设置为空数据的状态
     */
    public void setEmptyNoData(EasyRecyclerView erv, ImageView noDataIv, int size) {
        // Both views' visibility is set on each call, so the screen can switch back from the image
        // to the list once data arrives.
        if (size <= 0) {
            erv.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
        } else {
            erv.setVisibility(View.VISIBLE);
            noDataIv.setVisibility(View.GONE);
        }
    }
}

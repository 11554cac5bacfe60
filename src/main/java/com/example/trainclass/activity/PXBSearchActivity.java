/*
 * Searches the user's training classes by name and shows the results as a paged list. A search
 * submit, a swipe-refresh and reaching the end of the list all set the shared page and keyWord
 * fields and then call getPxList. getPxList posts the keyword, the page and a page size of 10,
 * with the user's sign in a header. Its callback then shows a 401 dialog, shows an error view, or
 * clears or appends adapter rows, depending on the page value it reads when the response arrives.
 * The list stays hidden behind the no-data image until the first response with data.
 */
package com.example.trainclass.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.widget.SearchEditText;
import com.example.trainclass.Constants;
import com.example.trainclass.R;
import com.example.trainclass.adapter.SearchAdapter;
import com.example.trainclass.bean.PxbInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PXBSearchActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    private ImageView noDataIv;
    private RelativeLayout mySearchBackRl;
    private EasyRecyclerView noticeErv;

    private SearchAdapter adapter;
    private Context mContext;
    /**
     * One-based page number, shared by the listeners and the response callbacks. It is reset to 1
     * for a new search or a refresh and moved forward by load-more.
     */
    private int page = 1;
    /**
     * Sent as TrainName. It stays empty until the first non-empty search, so a swipe-refresh
     * before any search posts an empty name.
     */
    private String keyWord = "";
    /**
     * Kept so show401Dialog receives the previous dialog on each 401, and so onDestroy can dismiss
     * it.
     */
    AlertDialog alertDialog;

    private SearchEditText searchET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_px);
        mContext = this;
        initViews();
        initOnListener();
    }

    private void initViews() {
        noDataIv = (ImageView) findViewById(R.id.noDataIv);

        mySearchBackRl = (RelativeLayout) findViewById(R.id.mySearchBackRl);
        searchET = (SearchEditText) findViewById(R.id.searchET);
        searchET.setMiddle(false);

        noticeErv = (EasyRecyclerView) findViewById(R.id.noticeErv);
        noticeErv.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        noticeErv.setLayoutManager(linearLayoutManager);
        adapter = new SearchAdapter(this);
        // Footer layout the adapter shows once it is told no further pages exist.
        adapter.setNoMore(R.layout.layout_load_no_more);
        noticeErv.setAdapter(adapter);
        // Binds the load-more footer to the adapter, so scrolling to the end calls onLoadMore on
        // this activity.
        noticeErv.setOnLoadMoreListener(R.layout.layout_load_more_common, adapter, this);

        // The screen opens empty: the image shows and the list is hidden until a response brings
        // rows.
        noDataIv.setVisibility(View.VISIBLE);
        noticeErv.setVisibility(View.GONE);

    }

    public void initOnListener() {
        mySearchBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PXBSearchActivity.this.finish();
            }
        });

        searchET.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(String strSearch) {
                // Empty input only shows a toast. The keyword, page number and current results are
                // left as they are.
                if (strSearch.equals("")) {
                    ToastUtils.showLongToast("请输入搜索内容");
                } else {
                    keyWord = strSearch;
                    page = 1;
                    // Starts the refresh spinner by hand, because this path does not come from a
                    // swipe gesture.
                    noticeErv.setRefreshing(true);
                    getPxList();
                }
            }

            @Override
            public void onClearSearchClick() {

            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPxList();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request completes, and onFailure restores it.
        page++;
        getPxList();
    }


    public void getPxList() {
        String url = Constants.GET_TRAIN_CLASS;
        Map<String, String> map = new HashMap<>();
        // Concatenating with "" turns a null sign into the text "null" instead of putting a null
        // value in the header map.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> stringMap = new HashMap<>();
        // Sent empty, so the search posts no join-status value of its own.
        stringMap.put("JoinStatus", "");
        stringMap.put("TrainName", keyWord);
        stringMap.put("Page", page + "");
        // Fixed page size. Page 3, for example, asks for rows 21 to 30.
        stringMap.put("Rows", "10");
        OkHttpUtil.Builder().build(PXBSearchActivity.this).doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(map)
                        .addParams(stringMap)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result = info.getRetDetail();
                        JSONObject jsonObject = new JSONObject(result);
                        String type = jsonObject.optString("Type");
                        // The 401 check reads the Type field of the JSON body, not the HTTP
                        // status.
                        if ("401".equals(type)) {
                            alertDialog = AlertDialogUtils.show401Dialog(alertDialog, mContext, true);
                        } else {
                            // In this response Data is an object that wraps the rows in a List
                            // array. A missing Data object shows the error view together with the
                            // server's Message.
                            JSONObject data = jsonObject.optJSONObject("Data");
                            if (data == null) {
                                noticeErv.showError();
                                ToastUtils.showShortToast(jsonObject.optString("Message"));
                                return;
                            }
                            // getJSONArray throws if Data has no List array, and the exception
                            // leaves onSuccess through its throws clause.
                            JSONArray array = data.getJSONArray("List");
                            List<PxbInfo> pxbInfos = JsonUitl.stringToList(array.toString(), PxbInfo.class);
                            // A null parse result shows the no-data image but leaves the existing
                            // adapter rows in place.
                            if (pxbInfos == null) {
                                noDataIv.setVisibility(View.VISIBLE);
                                noticeErv.setVisibility(View.GONE);
                            } else {
                                noDataIv.setVisibility(View.GONE);
                                noticeErv.setVisibility(View.VISIBLE);
                                // page is read when the response arrives. After a new search it is
                                // 1, so the old results are cleared first; after load-more it is 2
                                // or more, and the new rows are appended.
                                if (page == 1) {
                                    adapter.clear();
                                    // An empty first page hides the list again and shows the
                                    // no-data image.
                                    if (pxbInfos.size() == 0) {
                                        noDataIv.setVisibility(View.VISIBLE);
                                        noticeErv.setVisibility(View.GONE);
                                    }
                                }
                                adapter.addAll(pxbInfos);
                            }

                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Shows the list's error view; a failed later page is asked for again next
                        // time, and the loaded rows are kept.
                        if (page > 1) page--;
                        noticeErv.showError();
                        ToastUtils.showShortToast("网络链接失败");
                    }
                }
        );
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a 401 dialog that is still showing, so it does not outlive the activity that
        // owns its window.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }
}

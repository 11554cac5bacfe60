/*
 * Lists the user's training classes page by page, optionally filtered by a type id passed in the
 * ZG_TYPE extra. The search icon opens PXBSearchActivity. onStart, onRefresh and onLoadMore set
 * currentPage and pass it to getPxList. getPxList posts that page, a page size of 10 and the type
 * id if one is set, with the user's sign in a header. On success, page 1 replaces the adapter
 * contents or shows the no-data image, and later pages are appended. A 401 Type in the body opens
 * the login-out dialog instead.
 */
package com.example.trainclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.EasyRecyclerView;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.DialogShowUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.common.widget.CommItemDecoration;
import com.example.trainclass.Constants;
import com.example.trainclass.R;
import com.example.trainclass.adapter.PxItemAdapter;
import com.example.trainclass.bean.PxbInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ARouter registers the activity under this path, so it can be opened by route as well as by
 * class.
 */
@Route(path = "/trainclass/PxActivity")
public class PxActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private EasyRecyclerView pxListErv;
    private RelativeLayout backRat;
    private PxItemAdapter pxItemAdapter;
    private ImageView noDataIv;
    /**
     * One-based page counter. onStart and onRefresh reset it to 1, onLoadMore increments it, and
     * onFailure steps it back.
     */
    private int currentPage=1;
    /**
     * Never null after onCreate: an absent or empty extra becomes "", and then no TypeId parameter
     * is sent.
     */
    private String zg_type="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_px);
        zg_type=getIntent().getStringExtra("ZG_TYPE");
        if(TextUtils.isEmpty(zg_type)){
            zg_type="";
        }
        initViews();


    }

    /**
     * Requests page 1 again on every start, which replaces the list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        currentPage=1;
        getPxList(currentPage);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void initViews(){
        noDataIv=(ImageView)findViewById(R.id.noDataIv);
        pxListErv=(EasyRecyclerView) findViewById(R.id.pxListErv);
        backRat=(RelativeLayout) findViewById(R.id.backRat);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(Utils.getContext());
        pxListErv.setLayoutManager(linearLayoutManager);
        pxItemAdapter=new PxItemAdapter(Utils.getContext());
        pxListErv.addItemDecoration(new CommItemDecoration(PxActivity.this, 1,getResources().getColor(R.color.bg_gray),1));
        pxListErv.setRefreshListener(this);
        // Attaches the load-more footer, which calls onLoadMore on this activity when the user
        // scrolls to the end.
        pxItemAdapter.setMore(R.layout.layout_load_more_common,this);
        pxListErv.setAdapterWithProgress(pxItemAdapter);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The search screen is independent: it sends no TypeId, so its results ignore this
        // screen's type filter.
        findViewById(R.id.pxSearchIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PxActivity.this, PXBSearchActivity.class));
            }
        });
    }

    public void getPxList(final int page){
        String url= Constants.GET_TRAIN_CLASS;
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Page", page + "");
        stringMap.put("Rows", "10");
        // TypeId is sent only when a type was passed in, so an empty zg_type lists classes of
        // every type.
        if(!TextUtils.isEmpty(zg_type)){
            stringMap.put("TypeId",zg_type);
        }
        OkHttpUtil.Builder().build(PxActivity.this).doPostAsync(HttpInfo.Builder()
                        .setUrl(url)
                        .addHeads(map)
                        .addParams(stringMap)
                        .build(), new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws Exception {
                        String result = info.getRetDetail();
                        // Logs the whole response body at error level under the tag getPxList.
                        Log.e("getPxList",result);
                        JSONObject jsonObject=new JSONObject(result);
                        String type=jsonObject.optString("Type");
                        if("401".equals(type)){
                            DialogShowUtils.showLoginOutDialog(PxActivity.this);
                        }else {
                            // Here Data is the row array itself, unlike the search response, where
                            // the rows sit in Data.List. getJSONArray throws if Data is missing or
                            // is not an array.
                            JSONArray data = jsonObject.getJSONArray("Data");
                            List<PxbInfo> pxbInfos = JsonUitl.stringToList(data.toString(), PxbInfo.class);
                            // page is this request's own final argument, not currentPage as it
                            // stands when the response arrives. A response for page 2 is appended
                            // even if a refresh has since reset currentPage to 1.
                            if (page == 1) {
                                pxItemAdapter.clear();
                                if (pxbInfos.size() == 0) {
                                    noDataIv.setVisibility(View.VISIBLE);
                                    pxListErv.setVisibility(View.GONE);
                                } else {
                                    noDataIv.setVisibility(View.GONE);
                                    pxListErv.setVisibility(View.VISIBLE);
                                    pxItemAdapter.addAll(pxbInfos);
                                }
                            } else {
                                // Later pages are appended without changing visibility, so an
                                // empty page 3 adds nothing and leaves the list as it was.
                                pxItemAdapter.addAll(pxbInfos);
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Rolls back the page that onLoadMore advanced, so the next load-more asks
                        // for the same page again. Unlike the search screen, it only stops the
                        // spinner and does not switch to an error view.
                        if (currentPage > 1) currentPage--;
                        pxListErv.setRefreshing(false);
                        ToastUtils.showShortToast("网络链接失败");
                    }
                }
        );

    }


    @Override
    public void onRefresh() {
        // A swipe-refresh reloads from page 1, and that response clears the adapter before adding
        // rows.
        currentPage=1;
        getPxList(currentPage);
    }

    @Override
    public void onLoadMore() {
        currentPage++;
        getPxList(currentPage);

    }
}

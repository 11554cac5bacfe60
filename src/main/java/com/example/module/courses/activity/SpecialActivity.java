/*
 * Lists course channel groups fetched over HTTP and opens ChannalCourseActivity for the group the
 * user taps. getCourseGroupinfoList posts a fixed ParentId, page and row count, with the user's
 * sign as an auth header. It parses the JSON reply and hands the list to setSpecialAdapter, which
 * creates the adapter on the first load and updates it afterwards. The fetch runs once in onCreate
 * and again on each pull-to-refresh.
 */
package com.example.module.courses.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.R;
import com.example.module.courses.adapter.SpecialAdapter;
import com.example.module.courses.data.bean.ChannelInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@Route(path = "/courses/SpecialActivity")
public class SpecialActivity extends BaseActivity {
    private ListView specialLv;
    private RelativeLayout specialBackRl;
    private SpecialAdapter specialAdapter;
    private SwipeRefreshLayout specialSwipLat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special);

        specialBackRl = findViewById(R.id.specialBackRl);
        specialLv = findViewById(R.id.specialLv);
        specialSwipLat = findViewById(R.id.specialSwipLat);
        specialBackRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        specialLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Sends only TITLE and CHANNELID and no STATE, so ChannalCourseActivity reads
                // STATE as -1 and hides its side menu and type filter.
                ARouter.getInstance().build("/courses/ChannalCourseActivity").
                        withString("TITLE", specialAdapter.getItem(i).getName()).withString("CHANNELID", specialAdapter.getItem(i).getId() + "").navigation();
            }
        });
        getCourseGroupinfoList();

        specialSwipLat.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseGroupinfoList();
            }
        });
    }

    /**
     * The first reply builds and attaches the adapter; later replies, such as those from
     * pull-to-refresh, go through changeSpecialAdapter on the existing one.
     */
    public void setSpecialAdapter(List<ChannelInfo> channelInfos) {
        if (specialAdapter == null) {
            Log.e("channelInfoList", channelInfos.size() + " ");
            specialAdapter = new SpecialAdapter(this, channelInfos);
            specialLv.setAdapter(specialAdapter);
        } else {
            specialAdapter.changeSpecialAdapter(channelInfos);
        }
    }

    //课程分组信息_列表
    public void getCourseGroupinfoList() {
        // Turns the spinner on for both the first load and every pull-to-refresh; both callbacks
        // turn it off again.
        specialSwipLat.setRefreshing(true);
        String url = "https://courses.example/api/courseinfo/GetSpecialCourseChannelList";
        Map<String, String> infoMap = new HashMap<>();
        // Fixed request: one page of up to 100 entries, and no further pages are requested.
        infoMap.put("ParentId", "23");
        infoMap.put("Page", "1");
        infoMap.put("Rows", "100");

        Map<String, String> aspxMap = new HashMap<>();
        // The user's sign is sent as the ASPXAUTH header on this request.
        aspxMap.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(aspxMap).addParams(infoMap).build(),
                new com.example.module.common.http.callback.Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        Log.e("getCourseGroupinfoList", info.getRetDetail());
                        // The spinner stops before parsing, so it stops even when the JSON parsing
                        // that follows throws.
                        if (specialSwipLat != null && specialSwipLat.isRefreshing()) {
                            specialSwipLat.setRefreshing(false);
                        }
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        // 根据 Type 判断返回结果
                        if (jsonObject.optInt("Type") == 1) {
                            // The group list is read from Data.CourseCategoryResult and converted
                            // into ChannelInfo objects.
                            JSONArray array = jsonObject.getJSONObject("Data").getJSONArray("CourseCategoryResult");
                            List<ChannelInfo> info_list = JsonUitl.stringToList(array.toString(), ChannelInfo.class);
                            setSpecialAdapter(info_list);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // A failed request only stops the spinner; the list keeps its previous
                        // contents.
                        if (specialSwipLat != null && specialSwipLat.isRefreshing()) {
                            specialSwipLat.setRefreshing(false);
                        }
                    }
                });
    }
}

/*
 * Fetches a ranking list for the given rank type with an asynchronous POST, asking for 30 entries
 * through TotalCount, and parses Data.List into RankListBean objects. It reads no Type field, so
 * any reply body is parsed directly. A null parse result and a transport failure are both reported
 * through the same onDataNotAvailable call.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.RankListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteRankListSource implements RankListDataSource {

    @Override
    public void getRankList(String rankType, final LoadRankListCallback callback) {
        String url = "https://www.learning-platform.example/api/mobile/GetRankInfoList";//请求URL

        //请求参数
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("RankType", rankType);
        stringMap.put("TotalCount", "30");

        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHead("ASPXAUTH", User.getInstance().getSign())
                                .addParams(stringMap)
                                .build()
                        , new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                //成功返回数据
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // getJSONObject and getJSONArray throw JSONException out of
                                // onSuccess when Data or List is absent, so such a reply reaches
                                // neither callback from here.
                                JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                List<RankListBean> rankListBeanList = JsonUitl.stringToList(jsonArray.toString(), RankListBean.class);
                                if (rankListBeanList != null) {
                                    callback.onRankListLoaded(rankListBeanList);
                                } else {
                                    callback.onDataNotAvailable();
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Network failures are reported the same way as missing data, so
                                // the caller cannot tell the two apart.
                                callback.onDataNotAvailable();
                            }
                        });
    }
}

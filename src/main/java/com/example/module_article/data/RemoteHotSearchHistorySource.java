/*
 * Fetches hot search history, sending only the user's sign as an auth header, and sorts the reply
 * three ways by Type. "401" asks the caller to log in again. "1" parses Data.ListData into
 * HotSearchHistory objects. Any other value reports an error, and so does a transport failure.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.HotSearchHistory;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteHotSearchHistorySource implements HotSearchHistorySource {

    @Override
    public void getHotSearchHistory(final HotSearchHistoryCallback callback) {
        String url = "https://www.api-host.example/api/appguid/GetHotSearchHistory?";

        Map<String, String> headsMaps = new HashMap<>();
        headsMaps.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(headsMaps)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject obj = new JSONObject(info.getRetDetail());
                String type = obj.optString("Type");
                // 401 is checked before 1, so a login prompt takes priority over parsing.
                if ("401".equals(type)) {
                    callback.reLogin();
                } else if ("1".equals(type)) {
                    // Unlike getJSONObject and getJSONArray, these opt lookups return null for a
                    // missing key instead of throwing.
                    JSONArray array = obj.optJSONObject("Data").optJSONArray("ListData");
                    List<HotSearchHistory> histories = JsonUitl.stringToList(array.toString(), HotSearchHistory.class);
                    callback.onGetHotSearchHistorySuccess(histories);
                } else {
                    callback.onGetHotSearchHistoryError();
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                callback.onGetHotSearchHistoryError();
            }
        });
    }
}

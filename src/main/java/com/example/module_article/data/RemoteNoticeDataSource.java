/*
 * Posts a paged notice-list request with the page number, a fixed 10 rows and the user's sign as
 * an auth header, and parses the reply into NoticeInfo objects. Type "401" goes to
 * onNoticeFailure. Every other Type is read as Data.List and passed to onGetNoticeSuccess. A
 * transport failure goes to onNoticeError.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.NoticeInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteNoticeDataSource implements NoticeDataSource {

    @Override
    public void getNoticeList(final int page, final NoticeCallBack callBack) {
        String url = "https://www.api-host.example/api/mobile/GetNoticeInfoList?";

        Map<String, String> paraMaps = new HashMap<>();
        // The int page is sent as its decimal text; page 2 becomes "2".
        paraMaps.put("Page", page+"" );
        paraMaps.put("Rows", "10" );


        Map<String, String> headsMaps = new HashMap<>();
        headsMaps.put("ASPXAUTH", "" + User.getInstance().getSign() );

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(headsMaps).addParams(paraMaps)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type=jsonObject.optString("Type");
                if ("401".equals(Type)){
                    callBack.onNoticeFailure("401");
                }else {
                    // getJSONObject and getJSONArray throw JSONException out of onSuccess when
                    // Data or List is missing.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<NoticeInfo> noticeInfoList = JsonUitl.stringToList(jsonArray.toString(), NoticeInfo.class);
                    callBack.onGetNoticeSuccess(noticeInfoList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures carry no code and are reported through onNoticeError.
                callBack.onNoticeError();
            }
        });
    }
}

/*
 * Asks the mobile API for the channel list and passes the parsed CourseChannelBean list to a
 * caller callback. The request posts fixed ParentId and ParentCode form values with the user's
 * sign in an ASPXAUTH header. OkHttpUtil sends it asynchronously, so the method returns before
 * either callback method runs. In the response, Type 1 leads to parsing Data.List; any other Type
 * is reported with the server's Message.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseChannalSource;
import com.example.module.courses.data.bean.CourseChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseChannalDataSource implements GetCourseChannalSource {
    @Override
    public void getCourseGroupinfoList(GetCourseChannalCallBack callBack) {
        String url = "https://www.courses.example/api/mobile/GetChannelInfoList";
        Map<String, String> stringMap = new HashMap<String, String>();
        // Both parameters are fixed here, and the caller cannot pass a different parent.
        stringMap.put("ParentId", "0");
        stringMap.put("ParentCode", "");
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation turns a null sign into the text "null" rather than throwing.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .addParams(stringMap)
                                .build()
                        , new Callback() {

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // optInt yields 0 when Type is missing or not numeric, so such a
                                // response goes to the error branch. optString yields an empty
                                // message when Message is absent.
                                if (jsonObject.optInt("Type") == 1) {
                                    JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                                    // Data must be an object holding a List array. Otherwise
                                    // getJSONObject or getJSONArray throws JSONException out of
                                    // onSuccess, and neither callback method is called.
                                    JSONArray jsonArray = jsonObjectData.getJSONArray("List");
                                    List<CourseChannelBean> list = JsonUitl.stringToList(jsonArray.toString(), CourseChannelBean.class);
                                    // A null parse result is reported as "暂无数据". Any non-null
                                    // list, including an empty one, is handed to the success
                                    // callback.
                                    if (null == list) {
                                        callBack.getDataError("暂无数据");
                                    } else {
                                        callBack.getDataSuccess(list);
                                    }
                                } else {
                                    callBack.getDataError(jsonObject.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Transport failures reach the caller only as the string form of
                                // the HttpInfo.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}

/*
 * Asks the mobile API for one page of course groups and passes the parsed CourseGroupInfo list to
 * a caller callback. Page and row count go as form parameters, and the user's sign goes in the
 * ASPXAUTH header. OkHttpUtil posts the request asynchronously. The response is accepted only when
 * Type equals 1, and its Data array is then parsed into beans.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseGroupInfoListSource;
import com.example.module.courses.data.bean.CourseGroupInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseGroupInfoListDataSource implements GetCourseGroupInfoListSource {
    @Override
    public void getCourseGroupinfoList(int page, int rows, GetCourseGroupInfoListCallBack callBack) {
        String url = "https://www.courses.example/api/mobile/GetCourseGroupInfoList";
        Map<String, String> stringMap = new HashMap<String, String>();
        // Both numbers are sent as decimal strings, so page 2 with rows 10 posts "2" and "10".
        stringMap.put("Page", "" + page);
        stringMap.put("Rows", "" + rows);
        Map<String, String> map = new HashMap<String, String>();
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
                                // A missing or non-numeric Type reads as 0 through optInt and is
                                // reported through getDataError with the server's Message.
                                if (jsonObject.optInt("Type") == 1) {
                                    // Data is read directly as an array here. A response whose
                                    // Data is an object throws JSONException and calls neither
                                    // callback method.
                                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                    List<CourseGroupInfo> list = JsonUitl.stringToList(jsonArray.toString(), CourseGroupInfo.class);
                                    // Only a null parse result counts as no data; an empty list
                                    // still goes to the success callback.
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
                                // Network or HTTP failures are passed on as the HttpInfo's string
                                // form.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}

/*
 * Fetches the list of course play types from the mobile API and returns it as CoursePlayType beans
 * through a caller callback. The POST carries no form parameters, only the user's sign in the
 * ASPXAUTH header. OkHttpUtil sends it asynchronously. The body is parsed into HttpResult to check
 * Type, and as a JSONObject to read the Data array.
 */
package com.example.module.courses.data.source;

import com.example.module.common.bean.CoursePlayType;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseTypeSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseTypeDataSource implements GetCourseTypeSource {

    @Override
    public void getCourseType(GetCourseTypeCallBack callBack) {
        String url = "https://www.courses.example/api/mobile/GetCoursePlayType";
        Map<String, String> map = new HashMap<String, String>();
        // Concatenating with "" turns a null sign into the literal text "null".
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .build()
                        , new Callback() {

                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(),
                                        HttpResult.class);
                                // A Type other than 1 reports the server message and stops before
                                // Data is touched.
                                if (httpResult.getType() != 1) {
                                    callBack.getDataError(httpResult.getMessage());
                                    return;
                                }
                                // Data is expected directly as an array here. A different shape
                                // throws JSONException, and neither callback method is called.
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<CoursePlayType> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CoursePlayType.class);
                                // No null check is made, so the callback receives whatever
                                // stringToList returns.
                                callBack.getDataSuccess(courseInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Failures are passed on as the string form of the HttpInfo.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}

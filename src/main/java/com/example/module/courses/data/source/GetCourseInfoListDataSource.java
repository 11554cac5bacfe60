/*
 * Searches courses through the mobile API and returns one page of CourseInfoBean results to a
 * caller callback. Paging and a fixed newest-first sort are always sent. Keyword, teacher, channel
 * and type filters are added only when they are not empty strings. The response is parsed twice:
 * once into HttpResult to check Type and Message, and once as a JSONObject to reach Data.List.
 */
package com.example.module.courses.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.courses.data.GetCourseInfoListSource;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCourseInfoListDataSource implements GetCourseInfoListSource {

    @Override
    public void getCourseGroupinfoList(String keyword,String teacherName,int page, int rows, String channelId,String courseType,GetCourseInfoListCallBack callBack) {
        String url = "https://www.courses.example/api/mobile/GetCourseInfoList";
        Map<String, String> stringMap = new HashMap<String, String>();
        stringMap.put("Page", "" + page);
        stringMap.put("Rows", "" + rows);
        // Results are always ordered by creation date, newest first, and the caller cannot change
        // this order.
        stringMap.put("Sort", "CreateDate");
        stringMap.put("Order", "desc");
        // Only an empty string leaves a filter out. A null argument is not equal to "" and would
        // be put into the map as a null value.
        if(!"".equals(keyword)){
            stringMap.put("Keyword", keyword);
        }
        if(!"".equals(teacherName)){
            stringMap.put("TeacherName", teacherName);
        }
        if(!"".equals(channelId)){
            stringMap.put("ChannelId", channelId);
        }
        if(!"".equals(courseType)){
            stringMap.put("Type", courseType);
        }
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
                                // Logs the full response body at error level on every successful
                                // call.
                                Log.e("=========", info.getRetDetail());
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                HttpResult httpResult = JsonUitl.stringToObject(info.getRetDetail(),
                                        HttpResult.class);
                                // Any Type other than 1 reports the server message and returns
                                // before Data is read, so an error response never needs a
                                // Data.List structure.
                                if (httpResult.getType() != 1) {
                                    callBack.getDataError(httpResult.getMessage());
                                    return;
                                }
                                JSONObject jsonObjectData = jsonObject.getJSONObject("Data");
                                // Data must be an object containing a List array, or JSONException
                                // is thrown out of onSuccess without calling either callback
                                // method.
                                JSONArray jsonArray = jsonObjectData.getJSONArray("List");
                                List<CourseInfoBean> courseInfoList = JsonUitl.stringToList(jsonArray.toString(), CourseInfoBean.class);
                                // The parse result is passed on without a null check, so the
                                // callback receives whatever stringToList returns.
                                callBack.getDataSuccess(courseInfoList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // Failures are reported as the string form of the HttpInfo.
                                callBack.getDataError(info.toString());
                            }
                        });
    }
}

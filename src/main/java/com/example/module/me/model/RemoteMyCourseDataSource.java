/*
 * Fetches a page of the user's courses with an asynchronous POST and turns the JSON reply into
 * CourseInfoBean objects for the callback. The reply's Type field decides the path: 1 means
 * success and Data.List is parsed, while any other value goes to onMyCourseLoadedFail. A transport
 * failure goes to onMyCourseLoadedError.
 */
package com.example.module.me.model;

import android.text.TextUtils;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteMyCourseDataSource implements MyCourseDataSource {

    @Override
    public void getMyCourseList(int isFinish, int page, int pageCount, String zg_type, final LoadMyCoursesCallback callback) {
        String url = "https://www.learning-platform.example/api/mobile/GetUserCourseInfoList";//请求URL
        //请求参数
        Map<String, String> stringMap = new HashMap<>();
        // All parameters travel as strings; for example isFinish 1, page 2 and pageCount 10 become
        // Finish=1, page=2 and pageCount=10.
        stringMap.put("Finish", "" + isFinish);
        stringMap.put("page", "" + page);
        stringMap.put("pageCount", "" + pageCount);
        // TextUtils.isEmpty is true for null as well as an empty string, so categoryCode is sent
        // only when a category is given.
        if (!TextUtils.isEmpty(zg_type)) {
            stringMap.put("categoryCode", zg_type);
        }
        //请求头
        Map<String, String> map = new HashMap<>();
        // String concatenation turns a null sign into the text "null" rather than putting null
        // into the header map.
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
                                //成功返回数据
                                if (jsonObject.optInt("Type") == 1) {
                                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                                    List<CourseInfoBean> courseInfoBeanList = JsonUitl.stringToList(jsonArray.toString(),CourseInfoBean.class);
                                    // Any non-null parse result, even an empty list, goes to
                                    // onMyCourseLoaded; only null is reported as
                                    // onDataNotAvailable.
                                    if (courseInfoBeanList != null) {
                                        callback.onMyCourseLoaded(courseInfoBeanList);
                                    }else{
                                        callback.onDataNotAvailable();
                                    }
                                }else{
                                    callback.onMyCourseLoadedFail(jsonObject.optInt("Type"),jsonObject.optString("Message"));
                                }
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                // The HttpInfo's toString text is the message the caller receives
                                // as the error.
                                callback.onMyCourseLoadedError(info.toString());
                            }
                        });
    }
}

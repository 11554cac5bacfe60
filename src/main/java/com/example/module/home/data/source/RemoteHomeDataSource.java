/*
 * Fetches home-screen data from the remote API: a banner link list, a short recommended course
 * list and a per-channel course list. Each method builds form parameters, posts them
 * asynchronously through OkHttpUtil, and turns the reply into beans that it hands to the caller's
 * callback. The two course requests send the user's sign as an ASPXAUTH header. They read courses
 * from the response's Data.List array only when the result type is 1; other types go to the
 * failure callback, and transport failures go to the error callback.
 */
package com.example.module.home.data.source;

import android.util.Log;

import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.GsonTools;
import com.example.module.home.data.bean.LinkListBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RemoteHomeDataSource implements HomeDataSource {

    @Override
    public void requestRollList(final RollCallback callback) {

        Map<String, String> paramsMap = new HashMap<>();

        // Always asks for the first page of up to 10 links, with no paging.
        paramsMap.put("LinkType", "IndexBannerList");
        paramsMap.put("Rows", "10");
        paramsMap.put("Page", "1");

        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.edu-portal.example/api/mobile/GetLink")
                .addParams(paramsMap).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Log.e("requestRollList", info.getRetDetail());
                // The whole body is mapped to LinkListBean and passed on without a result-type
                // check, so this method never reaches onGetRollFailure.
                LinkListBean linkListBean = GsonTools.changeGsonToBean(info.getRetDetail(), LinkListBean.class);
                callback.onGetRollSuccess(linkListBean);
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // A failed call carries the transport's error, not a JSON body.
                callback.onGetRollError(info.getRetDetail());
            }
        });
    }

    @Override
    public void requestRecommendCourse(final RecommendCourseCallback callback) {

        final Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Page", "1");
        paramsMap.put("Rows", "4");
        // Requests the first 4 courses, with ChannelId sent as -3.
        paramsMap.put("ChannelId", "-3");

        Map<String, String> headerMap = new HashMap<>();
        // Concatenating with an empty string turns a null sign into the text "null" instead of
        // leaving the header out.
        headerMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.edu-portal.example/api/appguid/RecommendCourse")
                .addHeads(headerMap)
                .addParams(paramsMap).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                List<CourseInfoBean> courseInfoBeans;
                Log.e("requestRecommendCourse", info.getRetDetail() + " ");
                // The body is parsed twice: once into HttpResult for its Type and Message, and
                // once as a JSONObject to reach Data.List. That array is re-serialised and mapped
                // to CourseInfoBean.
                JSONObject mJsonObject = new JSONObject(info.getRetDetail());
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (result.getType() == 1) {
                    courseInfoBeans = JsonUitl.stringToList(mJsonObject.getJSONObject("Data").getJSONArray("List").toString(), CourseInfoBean.class);
                    callback.onGetRecommendCourseSuccess(courseInfoBeans);
                } else {
                    callback.onGetRecommendCourseFailure(result.getType(), result.getMessage());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("requestRecommendCourse", info.getRetDetail() + " ");
                // The error callback receives info.toString() rather than the body text logged
                // above.
                callback.onGetRecommendCourseError(info.toString());
            }
        });
    }

    @Override
    public void requestOtherCourse(String channelCode, final OtherCourseCallback callback) {

        final Map<String, String> paramsMap = new HashMap<>();

        paramsMap.put("Page", "1");
        paramsMap.put("Rows", "10");
        paramsMap.put("ChannelCode", channelCode);

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder().setUrl("https://www.edu-portal.example/api/appguid/RecommendCourse")
                .addHeads(headerMap)
                .addParams(paramsMap).build(), new Callback() {

            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                List<CourseInfoBean> courseInfoBeans;
                Log.e("requestOtherCourse", info.getRetDetail());
                JSONObject mJsonObject = new JSONObject(info.getRetDetail());
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                if (result.getType() == 1) {
                    courseInfoBeans = JsonUitl.stringToList(mJsonObject.getJSONObject("Data").getJSONArray("List").toString(), CourseInfoBean.class);
                    callback.onGetOtherCourseSuccess(courseInfoBeans);
                } else {
                    callback.onGetOtherCourseFailure(result.getType(), result.getMessage());
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("requestOtherCourse", info.getRetDetail());
                callback.onGetOtherCourseError(info.toString());
            }
        });
    }
}

/*
 * Fetches one page of exams by POSTing the user's sign as a header and the paging and filter
 * values as parameters. It then hands the parsed list, or the failure, to the caller's callback.
 * Parsing happens in the asynchronous HTTP callback, so getExamList returns before any result is
 * delivered.
 */
package com.example.module.exam.data;

import android.text.TextUtils;

import com.example.module.common.bean.ExamInfoBean;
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

/**
 * 考试
 */

public class RemoteExamDataSource implements ExamDataSource {


    @Override

    public void getExamList(int page, int rows, String type, String examType, String keyWord, String zg_type, LoadExamCallback callback) {
        String url = "https://www.exam-portal.example/api/mobile/GetExamList?";
        Map<String, String> map = new HashMap<>();
        // The sign is read from the user singleton each time a request is built.
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("TypeId", type);
        paramsMap.put("page", page + "");
        paramsMap.put("pageCount", rows + "");
        // Empty or null filters are left out; for example, the presenter's start values of "" send
        // only TypeId (empty), page and pageCount.
        if (!TextUtils.isEmpty(examType)) {
            paramsMap.put("ExamType", examType);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            paramsMap.put("Keyword", keyWord);
        }
        // A non-empty zg_type overwrites the TypeId taken from type, so type "3" with zg_type "7"
        // sends TypeId=7.
        if (!TextUtils.isEmpty(zg_type)) {
            paramsMap.put("TypeId", zg_type);
        }
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addHeads(map)
                                .addParams(paramsMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        String type = jsonObject.optString("Type");
                        // Only Type "1" counts as success. Any other value, including the "" that
                        // optString returns when Type is absent, goes to onExamLoadedFail together
                        // with Message.
                        if (type.equals("1")) {
                            // Unlike optString, getJSONObject and getJSONArray throw when Data or
                            // List is absent instead of returning a default.
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = data.getJSONArray("List");
                            List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), ExamInfoBean.class);
                            callback.onExamLoaded(examInfoBeanList);
                        } else {
                            callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Transport failures reach the caller with no code or message.
                        callback.onDataNotAvailable();
                    }
                });
    }
}

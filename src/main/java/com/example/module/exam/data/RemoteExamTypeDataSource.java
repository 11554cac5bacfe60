/*
 * Loads the exam categories under a parent id by POSTing ParentId. No auth header is added.
 * Through the supplied callback it reports a parsed category list, a server failure with its Type
 * and Message, or a transport error.
 */
package com.example.module.exam.data;

import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.exam.bean.ExamTypeBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试分类
 */

public class RemoteExamTypeDataSource implements ExamTypeDataSource {
    @Override
    public void getExamTypeList(String parentId, final ExamTypeCallback callback) {

        String url = "https://www.exam-portal.example/api/mobile/GetExamType?";
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("ParentId", parentId);
        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addParams(paramsMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        String result = info.getRetDetail();
                        JSONObject obj = new JSONObject(result);
                        String type = obj.optString("Type");
                        // Type "401", or a reply without Data, is reported as a failure. Every
                        // other reply is read as a category list.
                        if ("401".equals(type) || obj.optJSONObject("Data") == null) {
                            callback.onExamFailure(type, obj.optString("Message"));
                        } else {
                            // The check above guarantees that Data is present here.
                            JSONObject data = obj.optJSONObject("Data");
                            JSONArray array = data.optJSONArray("List");
                            // The array is turned back into a JSON string and mapped to
                            // ExamTypeBean objects by the shared JSON helper.
                            List<ExamTypeBean> lists = JsonUitl.stringToList(array.toString(), ExamTypeBean.class);
                            callback.onExamSuccess(lists);
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // Reached when the HTTP request itself fails; no code or message is passed
                        // on.
                        callback.onExamError();
                    }
                });
    }
}

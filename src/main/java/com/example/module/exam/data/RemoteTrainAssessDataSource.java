/*
 * Fetches the assessment list for one class id. It POSTs Id with the user's sign in the ASPXAUTH
 * header. When the asynchronous reply arrives, it parses Data.List into exam beans for the
 * callback. A reply whose Type is not "1" becomes onExamLoadedFail with Type and Message, and a
 * transport failure becomes onExamLoadedError.
 */
package com.example.module.exam.data;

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
 * 教学班内考核
 */

public class RemoteTrainAssessDataSource implements TrainExamDataSource {

    @Override
    public void getExamList(String id, LoadExamCallback callback) {
        String url = "https://www.exam-portal.example/api/mobile/GetClassAssessList?";
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH", User.getInstance().getSign() + "");

        Map<String, String> paramsMap = new HashMap<>();
        // The id is sent as given; no empty check is made here.
        paramsMap.put("Id", id);
        OkHttpUtil.Builder().build(this)
                .doPostAsync(
                        HttpInfo.Builder().setUrl(url).addHeads(map)
                                .addParams(paramsMap).build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException, Exception {
                        JSONObject jsonObject = new JSONObject(info.getRetDetail());
                        String type = jsonObject.optString("Type");
                        // An absent Type reads as "" and so takes the failure branch.
                        if (type.equals("1")) {
                            // getJSONObject and getJSONArray throw, rather than return null, if
                            // Data or List is missing.
                            JSONObject data = jsonObject.getJSONObject("Data");
                            JSONArray jsonArray = data.getJSONArray("List");
                            // The array is serialised back to a string and mapped to ExamInfoBean
                            // by the shared JSON helper.
                            List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(), ExamInfoBean.class);
                            callback.onExamLoaded(examInfoBeanList);
                        } else {
                            callback.onExamLoadedFail(type, jsonObject.optString("Message"));
                        }
                    }

                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        callback.onExamLoadedError();
                    }
                });
    }
}

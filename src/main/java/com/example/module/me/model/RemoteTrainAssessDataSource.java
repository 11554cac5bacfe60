/*
 * Loads the list of questionnaires with an asynchronous POST that carries only the auth header. It
 * passes the parsed ExamInfoBean list to the callback. Success reads the top-level
 * QuestionNairesList array with no Type check, and failure calls onExamLoadedError without
 * details.
 */
package com.example.module.me.model;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.me.bean.ExamInfoBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteTrainAssessDataSource implements TrainExamDataSource {
    @Override
    public void getExamList(final LoadExamCallback callback) {
        String url = "https://www.learning-platform.example/api/mobile/GetQuestionNaires?";
        //请求头
        Map<String, String> map = new HashMap<>();
        // Only the auth header is sent; the request has no body parameters.
        map.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addHeads(map)
                                .build(), new Callback() {
                            @Override
                            public void onSuccess(HttpInfo info) throws IOException, Exception {
                                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                                // getJSONArray throws JSONException out of onSuccess when
                                // QuestionNairesList is absent, so neither callback runs in that
                                // case.
                                JSONArray jsonArray = jsonObject.getJSONArray("QuestionNairesList");
                                List<ExamInfoBean> examInfoBeanList = JsonUitl.stringToList(jsonArray.toString(),ExamInfoBean.class);
                                // The parsed list goes to onExamLoaded without the null check that
                                // the course and rank sources apply.
                                callback.onExamLoaded(examInfoBeanList);
                            }

                            @Override
                            public void onFailure(HttpInfo info) throws IOException {
                                callback.onExamLoadedError();
                            }
                        });

    }
}

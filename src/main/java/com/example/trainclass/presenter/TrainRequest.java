/*
 * Posts a form request with the user's sign in the ASPXAUTH header and sorts the JSON answer. Each
 * caller subclasses it anonymously to handle the Type 1 case in onAnswer; other Types and
 * transport failures go to Errors.
 */
package com.example.trainclass.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * A training-class request: Type 1 hands on the answer, any other Type and transport failures
 * become an error code and message.
 */
abstract class TrainRequest {

    interface Errors {
        void onError(int code, String msg);
    }

    abstract void onAnswer(JSONObject answer) throws Exception;

    void post(Object tag, String url, Map<String, String> params, final Errors errors) {
        Map<String, String> heads = new HashMap<>();
        // Concatenation with an empty string turns whatever getSign returns into text, so the
        // header value is never null.
        heads.put("ASPXAUTH", "" + User.getInstance().getSign());
        OkHttpUtil.Builder().build(tag).doPostAsync(HttpInfo.Builder().setUrl(url).addHeads(heads).addParams(params).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                JSONObject answer = new JSONObject(info.getRetDetail());
                // optInt gives 0 when Type is missing or not a number, so such an answer becomes
                // onError(0, message), and optString gives an empty message when Message is
                // missing.
                if (answer.optInt("Type") == 1) {
                    onAnswer(answer);
                } else {
                    errors.onError(answer.optInt("Type"), answer.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) {
                errors.onError(-1, "网络连接失败");
            }
        });
    }
}

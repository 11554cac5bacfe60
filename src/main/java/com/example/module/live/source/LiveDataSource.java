/*
 * Fetches live-broadcast data from the server for callers of LiveInterface. Each method builds
 * form parameters and an ASPXAUTH header from the current user's sign, posts them asynchronously
 * through OkHttpUtil, and parses the JSON reply in the callback. The outer Type field decides the
 * outcome: only a Type of 1 reaches the inner checks, and any other value goes to the caller's
 * error callback with the server Message. Network failures are reported with code -1.
 */
package com.example.module.live.source;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.live.Constants;
import com.example.module.live.bean.LiveListBean;
import com.example.module.live.listener.LiveInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveDataSource implements LiveInterface{
    @Override
    public void getLiveList(String status, int page, int rows, final LoadLiveListCallBack callBack) {
        //请求参数
        String url = Constants.GETWEBINARLIST;

        // Page and rows are sent as decimal text, so page 2 and rows 10 become "2" and "10".
        Map<String, String> params = new HashMap<>();
        params.put("status", status);
        params.put("page", page+"");
        params.put("rows", rows+"");


        //请求头
        Map<String, String> map = new HashMap<>();
        // Concatenation turns the sign into text, so a null sign is sent as the word null.
        map.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addParams(params)
                                .addHeads(map)
                                .build(),
                        new com.example.module.common.http.callback.Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                   // Code -1 marks a transport failure, separate from any Type
                                   // value the server sends.
                                   callBack.loadLiveListError(-1,"请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                final String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);

                                // optInt yields 0 when Type is missing or not numeric, so such
                                // replies take the error branch with code 0.
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message","");

                                if (Type==1){
                                    // getJSONObject throws JSONException when Data is absent, and
                                    // onSuccess declares that exception instead of catching it.
                                    JSONObject object =  jsonObject.getJSONObject("Data");

                                    int code = object.optInt("code");

                                    // Any inner code other than 200 counts as an empty result, not
                                    // an error: for {"Type":1,"Data":{"code":404}} the caller
                                    // receives an empty list.
                                    if (code==200){
                                        JSONObject data = object.optJSONObject("data");
                                        JSONArray jsonArray = data.getJSONArray("lists");
                                        // The lists array is turned back into text so JsonUitl can
                                        // map each element to a LiveListBean.
                                        List<LiveListBean> liveListBeans = JsonUitl.stringToList(jsonArray.toString(),LiveListBean.class);

                                        callBack.loadLiveListSuccess(liveListBeans);
                                    }else {
                                        List<LiveListBean> liveListBeans = new ArrayList<>();
                                        callBack.loadLiveListSuccess(liveListBeans);
                                    }
                                }else{
                                  // Message falls back to an empty string when the reply has none.
                                  callBack.loadLiveListError(Type,message);
                                }
                            }
                        }
                );
    }

    /**
     * Reports success, with no payload, only when both Type and Data equal 1.
     */
    @Override
    public void getCheckCanSeeLive(String userid, String liveid, final LoadCheckCanSeeLiveCallBack callBack) {
        //请求参数
        String url = Constants.CHECKCANWATCHBYLIVEID;

        Map<String, String> params = new HashMap<>();
        params.put("userid", userid);
        params.put("liveid", liveid);


        //请求头
        Map<String, String> map = new HashMap<>();
        map.put("ASPXAUTH",""+ User.getInstance().getSign());

        OkHttpUtil
                .Builder()
                .build(this)
                .doPostAsync(
                        HttpInfo.Builder()
                                .setUrl(url)
                                .addParams(params)
                                .addHeads(map)
                                .build(),
                        new com.example.module.common.http.callback.Callback() {
                            @Override
                            public void onFailure(HttpInfo info) {
                                callBack.loadCheckCanSeeError(-1,"请检查网络");
                            }

                            @Override
                            public void onSuccess(HttpInfo info) throws JSONException {
                                final String result = info.getRetDetail();
                                JSONObject jsonObject = new JSONObject(result);

                                // optInt makes a missing or non-numeric Data read as 0, which
                                // counts as not permitted.
                                int data = jsonObject.optInt("Data");
                                int Type = jsonObject.optInt("Type");
                                String message = jsonObject.optString("Message","");

                                if (Type==1){
                                    if (data==1){
                                        callBack.loadCheckCanSeeSuccess();
                                    }else {
                                        // Type is 1 here, so the caller gets code 1 with a fixed
                                        // no-permission message instead of the server Message;
                                        // {"Type":1,"Data":0} takes this branch.
                                        callBack.loadCheckCanSeeError(Type,"对不起，您无权观看此次直播!");
                                    }
                                }else{
                                    callBack.loadCheckCanSeeError(Type,message);
                                }
                            }
                        }
                );
    }
}

/*
 * Fetches one page of message-center entries that match a keyword and passes them to a
 * MessageCallBack. The request carries the user's sign as the ASPXAUTH header, plus Keyword, Page
 * and Rows as form parameters. The reply's Data.List array is mapped to MessageContentBean objects
 * and delivered as a refresh or a load, whichever the caller chose.
 */
package com.example.module.home.presenter;

import android.content.Context;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.home.data.bean.MessageContentBean;
import com.example.module.home.interfaces.MessageCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagePresenter {
    private MessageCallBack messageCallBack;
    private Context mContext;

    public MessagePresenter(Context mContext,MessageCallBack messageCallBack) {
        this.messageCallBack=messageCallBack;
        this.mContext=mContext;
    }

    public void getMessageList(String keyword, final int page, final String rows, final boolean isRefresh) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        final Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Keyword", keyword);
        paramsMap.put("Page", page + "");
        // rows is sent unchanged as the caller's string, so each call sets its own page size.
        paramsMap.put("Rows", rows);
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.edu-portal.example/api/mobile/GetMessageCenter?")
                .addHeads(headerMap)
                .addParams(paramsMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                Log.e("getMessageList",info.getRetDetail());
                String data = info.getRetDetail();
                JSONObject jsonOBJ = new JSONObject(data);
                // A missing Data or List key makes getJSONObject or getJSONArray throw, so neither
                // refresh nor load is called for that reply.
                JSONArray list = jsonOBJ.getJSONObject("Data").getJSONArray("List");
                List<MessageContentBean> messageInfoBeans = JsonUitl.stringToList(list.toString(), MessageContentBean.class);
                if(isRefresh) {
                    messageCallBack.refresh(messageInfoBeans);
                }else{
                    messageCallBack.load(messageInfoBeans);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                Log.e("getMessageList",info.getRetDetail());
                // Transport failures pass the raw detail text to getDataError.
                messageCallBack.getDataError(info.getRetDetail());
            }
        });
    }


}

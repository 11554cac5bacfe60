/*
 * Fetches the article channel list with an empty ParentId and the user's sign as an auth header.
 * Only Type "1" counts as success: Data.List is parsed into ArticleChannelBean objects. Any other
 * Type goes to onGetChannelFailure along with the server's message. A transport failure goes to
 * onGetChannelError.
 */
package com.example.module_article.data;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.ArticleChannelBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteChannelArticleDataSource implements ChannelArticleDataSource {

    @Override
    public void getGetChannelList(final ChannelArticleCallBack callBack) {
        String url = "https://www.api-host.example/api/mobile/GetArticleChannelInfoList?";

        Map<String, String> paraMaps = new HashMap<>();
        // ParentId is sent as an empty string rather than left out.
        paraMaps.put("ParentId", "");

        Map<String, String> headsMaps = new HashMap<>();
        headsMaps.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(headsMaps).addParams(paraMaps)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                // optString returns "" when Type is absent, which sends the reply down the failure
                // branch.
                String Type=jsonObject.optString("Type");
                // Any Type other than "1" is a refusal, passed on with its message.
                if ("1".equals(Type)){
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<ArticleChannelBean> articleChannelBeans = JsonUitl.stringToList(jsonArray.toString(), ArticleChannelBean.class);
                    callBack.onGetChannelSuccess(articleChannelBeans);
                }else {
                    // optString gives "" for an absent Message, so the failure callback never gets
                    // null from here.
                    callBack.onGetChannelFailure(Type,jsonObject.optString("Message"));
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failure is reported without a code or message.
                callBack.onGetChannelError();
            }
        });
    }
}

/*
 * Posts a paged article-list request and turns the JSON reply into ArticleInfo objects. The
 * request sends the category id, the page number and a fixed page size of 10. A keyword is added
 * only when it is non-empty. The current user's sign goes in an auth header. The reply's Type
 * field picks the path: "401" goes to onArticleFailure, and any other value is read as Data.List
 * and passed to onGetArticleSuccess.
 */
package com.example.module_article.data;

import android.text.TextUtils;
import android.util.Log;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module_article.bean.ArticleInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteArticleDataSource implements ArticleDataSource {

    @Override
    public void getArticleList(String CategoryId, String CategoryCode, int page, String Keyword, final ArticleCallBack callBack) {
        String url = "https://www.api-host.example/api/mobile/GetArticleInfoList?";
        Log.e("CategoryId",CategoryId+" ");
        Map<String, String> paraMaps = new HashMap<>();
        paraMaps.put("categoryId", CategoryId);
        paraMaps.put("Page", page + "");
        paraMaps.put("Rows", "10");
        // A null or empty keyword is left out of the parameters entirely, not sent blank.
        if (!TextUtils.isEmpty(Keyword)){
            paraMaps.put("Keyword", Keyword);
        }

        Map<String, String> headsMaps = new HashMap<>();
        // The "" prefix turns a null sign into the text "null" instead of failing.
        headsMaps.put("ASPXAUTH", "" + User.getInstance().getSign());

        OkHttpUtil.Builder().build(this).doPostAsync(
                HttpInfo.Builder().setUrl(url).addHeads(headsMaps).addParams(paraMaps)
                        .build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws IOException, Exception {
                JSONObject jsonObject = new JSONObject(info.getRetDetail());
                String Type=jsonObject.optString("Type");
                if ("401".equals(Type)){
                    callBack.onArticleFailure("401");
                }else {
                    // Every Type other than "401" is treated as success; getJSONObject and
                    // getJSONArray throw JSONException out of onSuccess if Data or List is
                    // missing.
                    JSONArray jsonArray = jsonObject.getJSONObject("Data").getJSONArray("List");
                    List<ArticleInfo> articleInfoList = JsonUitl.stringToList(jsonArray.toString(), ArticleInfo.class);
                    callBack.onGetArticleSuccess(articleInfoList);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                // Transport failures carry no code and reach the caller as onArticleError.
                callBack.onArticleError();
            }
        });
    }
}

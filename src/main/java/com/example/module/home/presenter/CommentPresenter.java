/*
 * Loads and posts discussion comments for a screen that implements CommentCallBack. getCommentList
 * fetches one page of top-level messages, attaches each message's nested replies, and hands the
 * list to the callback as either a refresh or a load. addDiscuss posts a reply and, on success,
 * tells the callback which list position gained the new content. Both calls send the user's sign
 * as the ASPXAUTH header and run asynchronously, so results arrive later through the callback.
 */
package com.example.module.home.presenter;

import android.content.Context;

import com.example.module.common.bean.HttpResult;
import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.common.http.util.JsonUitl;
import com.example.module.common.utils.ToastUtils;
import com.example.module.home.data.bean.MessageInfoBean;
import com.example.module.home.interfaces.CommentCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentPresenter {
    private CommentCallBack commentCallBack;
    private Context mContext;

    public CommentPresenter(Context mContext,CommentCallBack commentCallBack) {
        this.commentCallBack=commentCallBack;
        this.mContext=mContext;
    }

    public void getCommentList(final int page, final boolean isRefresh) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        final Map<String, String> paramsMap = new HashMap<>();
        // Page is the caller's page number, each page holds up to 10 messages, and Order=desc
        // requests descending order.
        paramsMap.put("Page", page + "");
        paramsMap.put("Rows", "10");
        paramsMap.put("Order", "desc");
        OkHttpUtil.Builder().build(this).doPostAsync(HttpInfo.Builder()
                .setUrl("https://www.edu-portal.example/api/mobile/DiscussList?")
                .addHeads(headerMap)
                .addParams(paramsMap).build(), new Callback() {
            @Override
            public void onSuccess(HttpInfo info) throws Exception {
                String data = info.getRetDetail();
                JSONObject jsonOBJ = new JSONObject(data);
                JSONArray list = jsonOBJ.getJSONObject("Data").getJSONArray("List");
                List<MessageInfoBean> messageInfoBeans = JsonUitl.stringToList(list.toString(), MessageInfoBean.class);
                // Replies are matched to parents by index, so this relies on stringToList keeping
                // the array's order and length. For example, item 2 of the JSON array gives its
                // own List as the children of messageInfoBeans.get(2).
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    // getJSONArray throws a JSONException when an item has no List key, which
                    // stops the whole page before any callback is called.
                    JSONArray array = object.getJSONArray("List");
                    List<MessageInfoBean> childMessageInfoBeans = JsonUitl.stringToList(array.toString(), MessageInfoBean.class);

                    MessageInfoBean messageInfoBean = messageInfoBeans.get(i);
                    messageInfoBean.setGetChildMsgList(childMessageInfoBeans);
                }
                // isRefresh, fixed when the request was made, decides whether the page goes to
                // refresh or to load.
                if (isRefresh) {
                    commentCallBack.refresh(messageInfoBeans);
                } else {
                    commentCallBack.load(messageInfoBeans);
                }
            }

            @Override
            public void onFailure(HttpInfo info) throws IOException {
                commentCallBack.getDataError(info.getRetDetail());
            }
        });

    }

    /**
     * 发表回复评论
     * @param mainId
     * @param content
     * @param position
     */
    public void addDiscuss(int mainId, final String content, final int position) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mainId", mainId + "");
        // ParentId is given the same value as mainId.
        paramsMap.put("ParentId", mainId + "");
        paramsMap.put("Content", content);
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("ASPXAUTH", User.getInstance().getSign() + "");
        // Uses the default client with an explicit POST type, unlike the doPostAsync call in
        // getCommentList.
        OkHttpUtil.getDefault(this).doAsync(HttpInfo.Builder().addParams(paramsMap)
                .addHeads(headerMap).setUrl("https://www.edu-portal.example/api/mobile/AddDiscuss?")
                .setRequestType(HttpInfo.POST).build(), new Callback() {
            @Override
            public void onFailure(HttpInfo info) throws IOException {
                ToastUtils.showShortToast(info.getRetDetail());
            }

            @Override
            public void onSuccess(HttpInfo info) throws IOException {
                HttpResult result = JsonUitl.stringToObject(info.getRetDetail(), HttpResult.class);
                // A 401 type is checked first and returns at once, so the login-out dialog is
                // shown instead of a toast.
                if (401==result.getType()){
                    commentCallBack.show401LoginOutDlg();
                    return;
                }
                if (result.getType() == 1) {
                    // position and content are the values captured when the call was made, not
                    // values read from the response.
                    commentCallBack.addItemComment(position,content);
                } else {
                    ToastUtils.showShortToast(result.getMessage());
                }
            }
        });
    }
}

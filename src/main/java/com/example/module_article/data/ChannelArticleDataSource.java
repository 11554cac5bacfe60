/*
 * Abstracts where article channels come from. getGetChannelList reports back through a single
 * callback with a list, a failure type and message, or a bare error.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public interface ChannelArticleDataSource {

    void getGetChannelList(ChannelArticleCallBack callBack);

    interface ChannelArticleCallBack {
        void onGetChannelSuccess(List<ArticleChannelBean> list);

        void onGetChannelFailure(String type, String message);

        void onGetChannelError();
    }
}

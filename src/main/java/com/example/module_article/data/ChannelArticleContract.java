/*
 * Declares the channel-list exchange between a presenter, which only starts the request, and a
 * view, which receives one of three outcomes: a channel list, a failure with an error code and
 * message, or an error message alone.
 */
package com.example.module_article.data;

import com.example.module.common.base.BaseView;
import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public interface ChannelArticleContract {

    interface View extends BaseView<Presenter> {
        void getArticleChannelSuc(List<ArticleChannelBean> list);

        void getArticleChannelFail(String errorCode, String message);

        void getArticleChannelError(String message);
    }

    interface Presenter {
        void getArticleChannel();
    }
}

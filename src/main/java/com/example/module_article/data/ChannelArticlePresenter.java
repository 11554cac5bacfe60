/*
 * Connects the channel view to RemoteChannelArticleDataSource. The constructor registers this
 * presenter on the view. getArticleChannel relays each data-source outcome to the matching view
 * method and maps a bare error to a fixed network-failure message.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleChannelBean;

import java.util.List;

public class ChannelArticlePresenter implements ChannelArticleContract.Presenter {
    private final ChannelArticleContract.View view;
    private final ChannelArticleDataSource source = new RemoteChannelArticleDataSource();

    public ChannelArticlePresenter(ChannelArticleContract.View view) {
        this.view = view;
        // Registering in the constructor means the view holds its presenter as soon as
        // construction returns, before any request is made.
        view.setPresenter(this);
    }

    @Override
    public void getArticleChannel() {
        source.getGetChannelList(new ChannelArticleDataSource.ChannelArticleCallBack() {
            @Override
            public void onGetChannelSuccess(List<ArticleChannelBean> list) {
                view.getArticleChannelSuc(list);
            }

            @Override
            public void onGetChannelFailure(String type, String message) {
                view.getArticleChannelFail(type, message);
            }

            @Override
            public void onGetChannelError() {
                view.getArticleChannelError("网络连接失败");
            }
        });
    }
}

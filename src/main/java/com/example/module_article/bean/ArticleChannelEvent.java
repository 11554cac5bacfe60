package com.example.module_article.bean;

/**
 * EventBus event: the article list is to show this channel.
 */
public class ArticleChannelEvent {
    public String mCurrentChannelID;

    public ArticleChannelEvent(String channelId) {
        mCurrentChannelID = channelId;
    }
}

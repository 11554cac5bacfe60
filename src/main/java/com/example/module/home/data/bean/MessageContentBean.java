/*
 * Carries one message's title, content and creation date as strings, which MessageListAdapter
 * reads; it exposes getters only.
 */
package com.example.module.home.data.bean;

/**
 * A message of the message centre.
 */
public class MessageContentBean {
    private String Title;
    private String Content;
    private String CreateDate;

    public String getTitle() { return Title; }
    public String getContent() { return Content; }
    public String getCreateDate() { return CreateDate; }
}

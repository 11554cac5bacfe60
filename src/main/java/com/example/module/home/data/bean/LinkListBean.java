package com.example.module.home.data.bean;

import java.util.List;

/**
 * The GetLink answer: envelope and the banners.
 */
public class LinkListBean {
    private int Type;
    private String Message;
    private List<LinkBean> Data;

    public int getType() { return Type; }
    public String getMessage() { return Message; }
    public List<LinkBean> getData() { return Data; }
}

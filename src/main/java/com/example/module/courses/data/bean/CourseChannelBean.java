package com.example.module.courses.data.bean;

/**
 * A course channel; the tree is built from ParentId (0 = top level).
 */
public class CourseChannelBean {
    private int ChannelId;
    private String ChannelName;
    private int ParentId;

    public int getChannelId() { return ChannelId; }
    public String getChannelName() { return ChannelName; }
    public int getParentId() { return ParentId; }
}

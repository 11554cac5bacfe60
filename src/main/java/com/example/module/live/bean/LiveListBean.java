/*
 * Read-only holder of one webinar row: id, title, start time and URL. The adapter shows only the
 * title and the start time.
 */
package com.example.module.live.bean;

/**
 * A webinar of the list.
 */
public class LiveListBean {
    private String LiveId;
    private String Title;
    private String StartTime;
    private String LiveUrl;

    public String getLiveId() { return LiveId; }
    public String getTitle() { return Title; }
    public String getStartTime() { return StartTime; }
    public String getLiveUrl() { return LiveUrl; }
}

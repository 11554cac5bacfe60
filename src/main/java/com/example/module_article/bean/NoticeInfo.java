package com.example.module_article.bean;

/**
 * A notice: title, date and the address of its page.
 */
public class NoticeInfo {
    private int NoticeId;
    private String NoticeTitle;
    private String NoticeCreateDate;
    private String NoticeContent;

    public int getNoticeId() { return NoticeId; }
    public String getNoticeTitle() { return NoticeTitle; }
    public String getNoticeCreateDate() { return NoticeCreateDate; }
    public String getNoticeContent() { return NoticeContent; }
}

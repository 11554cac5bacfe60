/*
 * Holds one notice's data as a plain mutable bean: title, body, author, image, attachment,
 * description and creation date, plus two separate int identifiers. Each value is exposed through
 * a getter and setter with no validation.
 */
package com.example.module.home.data.bean;

public class NoticeInfo {

    private String NoticeTitle;
    /**
     * ContentId and NoticeId are separate ints that both read 0 until set, so a 0 cannot be told
     * apart from an absent value.
     */
    private int ContentId;
    private int NoticeId;
    private String NoticeContent;
    /**
     * The creation date is kept as raw text, and any formatting or comparison is left to the
     * caller.
     */
    private String NoticeCreatedate;
    private String NoticeImg;
    private String NoticeAuthor;
    /**
     * Attachment is a single string rather than a list, and it is null when never set.
     */
    private String Attachment;
    private String Description;

    public int getNoticeId() {
        return NoticeId;
    }

    public void setNoticeId(int noticeId) {
        this.NoticeId = noticeId;
    }

    public String getNoticeTitle() {
        return NoticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.NoticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return NoticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.NoticeContent = noticeContent;
    }

    public int getContentId() {
        return ContentId;
    }

    public void setContentId(int contentId) {
        ContentId = contentId;
    }

    public String getNoticeCreatedate() {
        return NoticeCreatedate;
    }

    public void setNoticeCreatedate(String noticeCreatedate) {
        this.NoticeCreatedate = noticeCreatedate;
    }

    public String getNoticeImg() {
        return NoticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.NoticeImg = noticeImg;
    }

    public String getNoticeAuthor() {
        return NoticeAuthor;
    }

    public void setNoticeAuthor(String noticeAuthor) {
        this.NoticeAuthor = noticeAuthor;
    }

    public String getAttachment() {
        return Attachment;
    }

    public void setAttachment(String attachment) {
        Attachment = attachment;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}

/*
 * Models one discussion message as a mutable bean that may carry a list of child messages of the
 * same type, which forms a two-level thread. CommentPresenter fills the top-level items from a
 * list response and then attaches each item's nested replies through setGetChildMsgList.
 */
package com.example.module.home.data.bean;

import java.util.List;

public class MessageInfoBean {

    private int Id;
    /**
     * MainId and ParentId link a message into a thread, and CommentPresenter.addDiscuss sends the
     * same value for both when posting.
     */
    private int MainId;
    private int ParentId;
    private String Content;
    private String CreateDate;
    private String UserName;
    private int TopNum;
    private String Title;
    private String ClassCode;

    /**
     * This list stays null until set, and CommentPresenter fills it with the replies parsed from
     * each item's nested "List" array.
     */
    private List<MessageInfoBean> getChildMsgList;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getMainId() {
        return MainId;
    }

    public void setMainId(int mainId) {
        MainId = mainId;
    }

    public int getParentId() {
        return ParentId;
    }

    public void setParentId(int parentId) {
        ParentId = parentId;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getTopNum() {
        return TopNum;
    }

    public void setTopNum(int topNum) {
        TopNum = topNum;
    }

    public List<MessageInfoBean> getGetChildMsgList() {
        return getChildMsgList;
    }

    public void setGetChildMsgList(List<MessageInfoBean> getChildMsgList) {
        this.getChildMsgList = getChildMsgList;
    }
}

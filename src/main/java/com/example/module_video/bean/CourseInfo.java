/*
 * Holds one course's detail as strings plus two lists: addresses per quality in OnlineUrls and
 * chapters in NodeList. Only the id and type have setters. The other fields are filled when JSON
 * is parsed into the class, as the list screen does with JsonUitl.stringToList, and are read
 * through getters.
 */
package com.example.module_video.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A course as the players read it (GetCourseDetail Data): what to play (OnlineUrl, OnlineUrls by
 * quality, the chapters of a JYAicc course) and where the user left it.
 */
public class CourseInfo implements Serializable {
    private String CourseId;
    private String CourseType;
    private String CourseName;
    private String CourseImg;
    private String ChannelName;
    private String TeacherName;
    private String Description;
    private String Credit;
    /**
     * Credit, Duration and LastLocation stay strings as received, so a caller must parse them
     * before doing arithmetic.
     */
    private String Duration;
    private String LastLocation;
    private String BrowseScore;
    private String OnlineUrl;
    /**
     * The player's setOnlineUrlBeanList hides its quality button when this list is null or holds
     * one entry.
     */
    private List<OnlineUrlBean> OnlineUrls;
    private String EnvironmentUrl;
    private String JsonDataUrl;
    private List<NodeBean> NodeList;
    private String LastNodeId;

    public String getCourseId() { return CourseId; }
    public void setCourseId(String courseId) { CourseId = courseId; }
    public String getCourseType() { return CourseType; }
    public void setCourseType(String courseType) { CourseType = courseType; }
    public String getCourseName() { return CourseName; }
    public String getCourseImg() { return CourseImg; }
    public String getChannelName() { return ChannelName; }
    public String getTeacherName() { return TeacherName; }
    public String getDescription() { return Description; }
    public String getCredit() { return Credit; }
    public String getDuration() { return Duration; }
    public String getLastLocation() { return LastLocation; }
    public String getBrowseScore() { return BrowseScore; }
    public String getOnlineUrl() { return OnlineUrl; }
    public List<OnlineUrlBean> getOnlineUrls() { return OnlineUrls; }
    public String getEnvironmentUrl() { return EnvironmentUrl; }
    public String getJsonDataUrl() { return JsonDataUrl; }
    public List<NodeBean> getNodeList() { return NodeList; }
    public String getLastNodeId() { return LastNodeId; }
}

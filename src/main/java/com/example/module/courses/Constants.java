/*
 * Holds, as String constants in an interface, the course module's server endpoints, the
 * course-type strings that showTypeGoto compares against, the sort-field keys and the
 * completion-filter codes.
 */
package com.example.module.courses;

public interface Constants {
    /**
     * Each endpoint is a full absolute URL with no shared base string, so changing the host means
     * editing every entry.
     */
    public static final String GET_SPECIAL_COURSE_LIST = "https://www.learning-portal.example/api/courseinfo/GetSpecialCourseChannelList";
    public static final String GET_CHANNEL_GROUP_INFO_LIST = "https://www.learning-portal.example/api/mobile/GetCourseGroupInfoList";
    public static final String GET_CHANNEL_INFO_LIST = "https://www.learning-portal.example/api/mobile/GetChannelInfoList";
    public static final String GET_COURSE_LIST = "https://www.learning-portal.example/api/mobile/GetCourseInfoList";
    public static final String GET_COURSE_DETAIL = "https://www.learning-portal.example/api/mobile/GetCourseDetail";
    public static final String GET_CHANNELINFO_LIST = "https://www.learning-portal.example/api/getChannelInfoList";

    public static final String GET_COURSE_TYPE = "https://www.learning-portal.example/api/mobile/GetCoursePlayType";
    public static final String GET_ARTICLE_LIST = "https://www.learning-portal.example/api/mobile/getArticleInfoList";

    /**
     * These values are matched by exact, case-sensitive string comparison, so "mp4" would not
     * match COURSETYPE_MP4.
     */
    public static final String COURSETYPE_MP4 = "Mp4";
    public static final String COURSETYPE_MP3 = "Mp3";
    public static final String COURSETYPE_JYAICC = "JYAicc";
    public static final String COURSETYPE_JYSCORM = "JYScorm";
    public static final String COURSETYPE_H5 = "H5";
    public static final String COURSETYPE_RICH_COURSE = "H5RichCourse";
    public static final String COURSETYPE_VR = "VR";
    public static final String COURSETYPE_OFFICE = "Office";
    public static final String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";// 原生富媒体课

    public static final String COURSE_HOTTEST = "ClickCount"; // 最热
    public static final String COURSE_NEWEST = "CreateDate"; // 最新
    public static final String COURSE_BEST = "CommentScore"; // 最佳

    public static final String COURSE_ALL="2";
    public static final String COURSE_FINISH="1";
    public static final String COURSE_UNFINISH="0";

    public static final String UpdateUserCourse = "https://www.learning-portal.example/api/UpdateUserCourse";

    public static final String BAOMING_COURSE = "338";
}

/*
 * Shared string constants for the home module: course kind names, link kind names, short category
 * codes, a banner type, and full endpoint addresses for articles, comments, notices, course
 * history, recommendations, single sign-on and training notices. As fields of an interface, they
 * are all implicitly public, static and final, including the endpoints declared without modifiers.
 * Endpoints ending in a question mark expect a query string to be appended. Those ending in id=
 * expect only the id value, as when the article detail address is joined directly with an article
 * id.
 */
package com.example.module.home;

public interface Constants {
    /**
     * Exact, case-sensitive names: when compared with equals, Mp4 and MP4 are different values.
     */
    public static final String COURSETYPE_MP4 = "Mp4";
    public static final String COURSETYPE_H5 = "H5";
    public static final String COURSETYPE_RICH_COURSE = "H5RichCourse";
    public static final String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    public static final String COURSETYPE_OFFICE = "Office";
    public static final String COURSETYPE_VR = "VR";
    public static final String COURSETYPE_MP3 = "Mp3";
    public static final String COURSETYPE_JYAICC = "JYAicc";
    public static final String COURSETYPE_JYSCORM = "JYScorm";

    /**
     * Link kind names, kept apart from the course kinds above; several come as a single and a list
     * pair, such as Exam and ExamList or Course and CourseList.
     */
    public static final String Link_Exam = "Exam";
    public static final String Link_TrainList = "TrainList";
    public static final String Link_CourseList = "CourseList";
    public static final String Link_BookList = "BookList";
    public static final String Link_ExamList = "ExamList";
    public static final String Link_ArticleList = "ArticleList";
    public static final String Link_ZWY = "ZWY";
    public static final String Link_TopicList = "TopicList";
    public static final String Link_Course = "Course";
    public static final String Link_Book = "Book";
    public static final String Link_Article = "Article";
    public static final String Link_Topic = "Topic";
    public static final String Link_ZuGong = "ZuGong";
    public static final String Link_Common = "Common";
    /**
     * Four short lowercase codes, each unrelated to the link and course names around it.
     */
    public static final String BUSINESS_KNOWLEDGE = "ywzs";//业务知识
    public static final String POLICIES_REGULATIONS = "zcfg";//政策法规
    public static final String SCIENCE_HUMANITIES = "kxrw";//科学人文
    public static final String POLICIES_ZZLL = "zzll";//政治理论

    /**
     * The endpoint strings that follow hold complete addresses, not paths to be joined with a
     * base.
     */
    public static final String BANNER_TYPE_VIDEO = "bannerVideo";
    //培训班通知
    String TrainingClassNotice="https://www.learning-portal.example/api/apptraininginfo/TrainingClassNotice";
    //获取文章列表
    String GET_ARTICLE_LIST="https://www.learning-portal.example/api//mobile/GetArticleInfoList?";
    //获取文章详情
    String GET_ARTICLEDETAIL="https://www.learning-portal.example/api//mobile/GetArticleDetail?id=";
    //获取跳转链接
    String GET_LINK="https://www.learning-portal.example/api/mobile/GetLink";
    //提交评论
    String ADD_DISCUSS="https://www.learning-portal.example/api/mobile/AddDiscuss?";
    //评论列表
    String DISCUSS_LIST="https://www.learning-portal.example/api/mobile/DiscussList?";
    //历史学习课程
    String GET_HISTORY_COURSE="https://www.learning-portal.example/api/mobile/GetHistoryCourse?";
    //通知列表
    String GET_NOTICE_LIST="https://www.learning-portal.example/api/mobile/GetNoticeInfoList?";
    //通知详情
    String Get_NoticeInfoContent="https://www.learning-portal.example/api/mobile/GetNoticeInfoContent?id=";
    //通知中心
    String GET_MESSAGE_CENTER="https://www.learning-portal.example/api/mobile/GetMessageCenter?";
    //推荐课程
    String GET_COURSE_INFO_LIST="https://www.learning-portal.example/api/appguid/RecommendCourse";
    //单点登录接口
    String GET_SSO_LOGIN="https://www.learning-portal.example/api/appinfo/SsoLogin";
}

/*
 * Holds three endpoint address strings as interface constants, one each for requesting user info,
 * an article list and a course info list.
 */
package com.example.module_zugong;

public interface Constants {

    String GET_USER_INFO = "https://www.learning-portal.example/api/mobile/GetUserInfo";

    String GET_ARTICLE_LIST="https://www.learning-portal.example/api/mobile/GetArticleInfoList";

    String  GET_COURSE_INFO_LIST="https://www.learning-portal.example/api/mobile/getCourseInfoList";

}

/*
 * Collects the module's shared string constants: endpoint addresses for profile, ranking,
 * questionnaire, comment, notes, upload and account requests, plus fixed codes for course list
 * tabs and course content types. Callers read them statically through the interface. Entries that
 * end in "?" are ready to have a query string appended, while the others are used as bare
 * addresses. AVATAR_HEAD is a prefix: the profile screen stores an avatar as AVATAR_HEAD followed
 * by the returned photo path.
 */
package com.example.module.me;

/**
 * Fields of an interface are implicitly public static final, so each entry is a compile-time
 * constant inlined wherever it is read.
 */
public interface Constants {

  //头像地址
  String AVATAR_HEAD = "https://www.learning-platform.example/Content/Upload/Image/User/";

  //常见问题地址
  String Question = "https://www.help-center.example/article/padarticle.aspx?id=82";
  //使用指南地址
  String Guide = "https://www.help-center.example/article/padarticle.aspx?id=90";



  /**
   * CommentType and AddMessage both end with "?", so request parameters go directly after it with
   * no extra separator.
   */
  String CommentType="https://www.learning-platform.example/api//mobile/CommentType?";//课程评论类型

  String AddMessage="https://www.learning-platform.example/api//mobile/AddMessage?";//提交评论


  /**
   * The three ranking lookups here share one path prefix and differ only in the ranking scope
   * named by each endpoint.
   */
  String GetGradeList="https://www.learning-platform.example/api/mobile/GetGradeList?";//同年级排名

  String GetDegreeList="https://www.learning-platform.example/api/mobile/GetDegreeList?";//同混次排名

  String GetGroupList="https://www.learning-platform.example/api/mobile/GetGroupList?";//同组排名

  String GET_QUESTION_NAIRES = "https://www.learning-platform.example/api/mobile/GetQuestionNaires?";//获取问卷

  String GetQuestionNaireQuestions="https://www.learning-platform.example/api/mobile/GetQuestionNaireQuestions?";//获取问卷问题

  String InsertQuestionNaireResults="https://www.learning-platform.example/api/mobile/InsertQuestionNaireResults?";//提交问卷答案

  //个人信息
  String GET_USER_INFO = "https://www.learning-platform.example/api/mobile/GetUserInfo";

  //排名信息
  String GET_RANK_INFO_LIST = "https://www.learning-platform.example/api/mobile/GetRankInfoList";
  //完成课程
  String GET_USER_COURSE_INFO_LIST = "https://www.learning-platform.example/api/mobile/GetUserCourseInfoList";
  //教师学生我的课程
  String STATUS_STUDENT = "1";
  /**
   * STATUS_STUDENT, STATUS_COURSE and STATUS_GROUP hold the codes "1", "2" and "3" as strings, so
   * compare them with equals, not as numbers.
   */
  String STATUS_COURSE = "2";
  String STATUS_GROUP = "3";

  //修改个人信息
  String UPDATE_USER_INFO = "https://www.learning-platform.example/api/mobile/UpdateUserInfo";

  //**********************************************************我的心得
  String GET_MY_IDEO_LIST = "https://www.learning-platform.example/api/AppIdeo/MyIdeoPageList";
  /**
   * The notes endpoints from the list above through EDIT_MY_IDEO cover list, create, detail,
   * delete and edit on one controller path.
   */
  String ADD_MY_IDEO = "https://www.learning-platform.example/api/AppIdeo/IdeoCreate";

  String GET_MY_IDEO_DETAIL = "https://www.learning-platform.example/api/AppIdeo/IdeoDetail";

  String DEL_MY_IDEO = "https://www.learning-platform.example/api/AppIdeo/IdeoDelete";

  String EDIT_MY_IDEO = "https://www.learning-platform.example/api/AppIdeo/IdeoEdit";

  //上传附件

  String UPLOAD_ATTACHMENT = "https://www.learning-platform.example/api/appmfile/ToLead";

  //设置邮箱
  String SET_USER_EMAIL = "https://www.learning-platform.example/api/mobile/SetUserEmail";

  //修改学员头像
  String SET_USER_PHOTO = "https://www.learning-platform.example/api/mobile/SetUserPhoto";

  String UpdateMobile = "https://www.learning-platform.example/api/mobile/UpdateMobile?";//修改手机号码

  /**
   * Same address as UPDATE_USER_INFO but with a trailing "?", for use when the query string is
   * appended to it.
   */
  String UpdateUserInfo = "https://www.learning-platform.example/api/mobile/UpdateUserInfo?";//修改个人信息

  String LOGIN_OUT = "https://www.learning-platform.example/api/mobile/LoginOut?";//退出登录

  // 查找用户
  String SearchUser = "https://www.learning-platform.example/api//appinfo/SelectUserByAccount";//查找用户

  String GET_TEL = "https://www.learning-platform.example/api/appinfo/GetTel";// 获取服务电话

  // 发信息
  String SendMsg = "https://www.learning-platform.example/api/mobile/SendMsg?";

  //修改密码
  String SET_USER_PASSWORD = "https://www.learning-platform.example/api/mobile/SetUserPassword";

  //课程类型
  String COURSETYPE_OFFICE = "Office";
  /**
   * Course type values are exact, case-sensitive strings; an equals comparison fails on any
   * difference in case, such as "mp4" against COURSETYPE_MP4.
   */
  String COURSETYPE_MP4 = "Mp4";
  String COURSETYPE_MP3 = "Mp3";
  String COURSETYPE_VR = "VR";
  String COURSETYPE_H5 = "H5";
  String COURSETYPE_RICH_COURSE = "H5RichCourse";
  String COURSETYPE_JYSCORM = "JYScorm";
  String COURSETYPE_JYAICC = "JYAicc";
  String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
}

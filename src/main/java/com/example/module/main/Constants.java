/*
 * Gathers shared constants for the main module. These are the server endpoint addresses for login,
 * captcha, registration, user info, date checks, notices and password recovery. It also holds the
 * course-type names, the local path for a downloaded update package, and a status key with its
 * not-logged-in value.
 */
package com.example.module.main;

import android.os.Environment;

public interface Constants {
    //登录
    String NEED_FLAG = "https://www.edu-portal.example/api/info/GetLoginVC?needFlag=true";
    String LOGIN = "https://www.edu-portal.example/api/mobile/ValidateUser?";
    String LOGIN_QR_CODE = "https://www.edu-portal.example/api/appauth/LoginQRCode";
    String SEND_MSG = "https://www.edu-portal.example/api/mobile/SendMsg";
    String GET_USER_INFO = "https://www.edu-portal.example/api/mobile/GetUserInfo";
    String GetGradeList = "https://www.edu-portal.example/api/mobile/GetGradeList?";
    String GetRegister = "https://www.edu-portal.example/api/mobile/Register?";

    String CHECK_PARTY_DATE = "https://www.edu-portal.example/api/AppEnum/CheckPartyDate?";

    String CHECK_FIGURE_DATE = "https://www.edu-portal.example/api/AppEnum/CheckFigureDate?";

    String COURSETYPE_MP4 = "Mp4";
    String COURSETYPE_H5 = "H5";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_MP3 = "Mp3";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    /**
     * 原生富媒体课程
     */
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    /**
     * VR课程
     */
    String COURSETYPE_VR = "VR";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_JYAICC = "JYAicc";

    String Get_NoticeInfoContent= "https://www.edu-portal.example/api/GetNoticeInfoContent?id=";

    /**
     * This is not a compile-time constant: the external-storage path is looked up once, when this
     * interface is initialized, and stays fixed afterwards.
     */
    String APK_SAVE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jyzx/update.apk";



    /**
     * Key string paired with the noLogin value on the next line.
     */
    String MAIN_STATUS = "mainStatus";
    String MAIN_STATUS_NO_LOGIN = "noLogin";    // 请重新登录页面


    String CHANGE_PW = "https://www.edu-portal.example/api/appinfo/ForgetPwd?";
}

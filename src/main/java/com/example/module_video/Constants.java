/*
 * Holds the shared endpoint URLs, course type names and the download folder for the video module.
 * Every URL is the one base prefix plus a path, and the names ending in '?' end with the query
 * separator so callers can append parameters straight after.
 */
package com.example.module_video;

import android.os.Environment;

public interface Constants {
    String DEFAULTPREFIXNORMAL = "https://www.learning-portal.example/";
    String SERIES_COURSE_CHANNEL=DEFAULTPREFIXNORMAL+"api//appcourseinfo/GetSeriesCourseChannelList";
    String GETCOURSECOMMENTLIST=DEFAULTPREFIXNORMAL+"api/mobile/getCourseCommentList";
    String ADDCOURSECOMMENT = DEFAULTPREFIXNORMAL+"api/mobile/AddCourseComment";
    String DELCOURSECOMMENT = DEFAULTPREFIXNORMAL+"api/mobile/DelCourseComment";
    String UPLOADTIMENODE=DEFAULTPREFIXNORMAL+"api/mobile/UploadTimeNode";
    String GET_COURSEINFO_LIST=DEFAULTPREFIXNORMAL+"api/mobile/GetCourseInfoList?";
    String GET_COURSEDETAIL=DEFAULTPREFIXNORMAL+"api/mobile/GetCourseDetail?";
    String INTELLIGENCE=DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourse?";
    String SYNCUSERSTUDYDATA=DEFAULTPREFIXNORMAL+"api/mobile/SyncUserStudyData";
    String UPLOADCOURSEPROCESS=DEFAULTPREFIXNORMAL+"api/appplay/UploadCourseProcess";
    String DEL_COURSE_COMMENT=DEFAULTPREFIXNORMAL + "api/mobile/DelCourseComment";
    String CheckLoginStatus=DEFAULTPREFIXNORMAL+ "api/mobile/CheckLoginStatus?";
    String GET_USER_SKILL=DEFAULTPREFIXNORMAL + "api/appguid/GetUserSkill?";
    String RECOMMEND_COURSE_GROUP=  DEFAULTPREFIXNORMAL + "api/appguid/RecommendCourseGroup?";

    //课程类型
    String COURSETYPE_MP3 ="Mp3";
    String COURSETYPE_MP4= "Mp4";
    String COURSETYPE_OFFICE = "Office";
    String COURSETYPE_H5 ="H5";
    String COURSETYPE_RICH_COURSE = "H5RichCourse";
    String COURSETYPE_NATIVE_RICH_COURSE = "NativeRichCourse";
    String COURSETYPE_JYSCORM = "JYScorm";
    String COURSETYPE_VR = "VR";
    String COURSETYPE_JYAICC = "JYAicc";
    /**
     * Worked out once, when the interface is first loaded, from the external storage root; the
     * trailing slash lets file names be appended directly.
     */
    String downrootPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/hngb_video/";
}

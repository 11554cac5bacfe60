/*
 * Fills a course item's type label, type icon and duration view from a CourseInfoBean, and opens
 * the screen that plays a course. The three overloads that take a duration view branch on
 * getType() and differ only in whether they set the label, the icon or both. The ImageView-only
 * overload and showTypeGoto branch on getCourseType(), a separate field with its own set of
 * values. No state is kept: each display method writes only to the views passed in, and
 * showTypeGoto checks login before choosing a route.
 */
package com.example.module.common.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.R;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.bean.User;

public class CourseTypeShowUtils {

    //微课，单视频，富媒体，音频，实景，电子书，图文，三分屏
    public static void showType(TextView myCourseTypeTv,TextView myCourseDurationTv,ImageView myCourseTypeIv,CourseInfoBean data){
        // Hiding the duration first means it ends up shown only for MicroCourse, SingleCourse,
        // AudioCourse and JYAicc. Any other type, including one that matches no branch, leaves it
        // hidden, so a view reused for another course does not keep the previous course's
        // duration.
        myCourseDurationTv.setVisibility(View.GONE);
        // getType() must be non-null because equals is called on it. A value that matches no
        // branch leaves the label and icon as they were.
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeTv.setText("微课");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_micro);
            myCourseDurationTv.setVisibility(View.VISIBLE);

            // The duration is parsed with Integer.parseInt before TimeUtil.m2HM formats it, so a
            // missing or non-numeric duration throws NumberFormatException for the four timed
            // types.
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseTypeTv.setText("单视频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp4);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeTv.setText("富媒体");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_richcourse);
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeTv.setText("音频");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp3);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeTv.setText("实景");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_vr);
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeTv.setText("电子书");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_office);
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeTv.setText("图文");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_img);
        } else if (data.getType().equals("JYAicc")) {
            myCourseTypeTv.setText("三分屏");
            myCourseTypeIv.setImageResource(R.mipmap.course_type_sfp);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        }
    }



    /**
     * Icon-and-duration variant for layouts without a type label; the type strings and branch
     * order match the three-view overload.
     */
    public static void showType(TextView myCourseDurationTv,ImageView myCourseTypeIv,CourseInfoBean data){
        // Same duration rule as the three-view overload: the duration stays hidden unless the type
        // is one of the four timed types.
        myCourseDurationTv.setVisibility(View.GONE);
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_micro);
            myCourseDurationTv.setVisibility(View.VISIBLE);

            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp4);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_richcourse);
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_mp3);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_vr);
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_office);
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_img);
        } else if (data.getType().equals("JYAicc")) {
            myCourseTypeIv.setImageResource(R.mipmap.course_type_sfp);
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));        }
    }



    /**
     * Label-and-duration variant without an icon, with the same type strings and duration handling
     * as the other two getType() overloads.
     */
    public static void showType(TextView myCourseTypeTv,TextView myCourseDurationTv,CourseInfoBean data){
        myCourseDurationTv.setVisibility(View.GONE);
        if (data.getType().equals("MicroCourse")) {
            myCourseTypeTv.setText("微课");
            myCourseDurationTv.setVisibility(View.VISIBLE);

            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("SingleCourse")) {
            myCourseTypeTv.setText("单视频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("RichCourse")) {
            myCourseTypeTv.setText("富媒体");
        } else if (data.getType().equals("AudioCourse")) {
            myCourseTypeTv.setText("音频");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        } else if (data.getType().equals("VRCourse")) {
            myCourseTypeTv.setText("实景");
        } else if (data.getType().equals("OfficeCourse")) {
            myCourseTypeTv.setText("电子书");
        } else if (data.getType().equals("H5Course")) {
            myCourseTypeTv.setText("图文");
        } else if (data.getType().equals("JYAicc")) {
            myCourseTypeTv.setText("三分屏");
            myCourseDurationTv.setVisibility(View.VISIBLE);
            myCourseDurationTv.setText(TimeUtil.m2HM(Integer.parseInt(data.getDuration())));
        }
    }

    /**
     * Branches on getCourseType(), not getType(). Mp4 and JYScorm share one icon, and JYAicc and
     * H5 each get their own. Any other value, Mp3 included, leaves the current icon in place, so a
     * reused view keeps the icon of its previous course.
     */
    public static void showType(ImageView myCourseTypeIv,CourseInfoBean data){
        if (data.getCourseType().equals("Mp4") || data.getCourseType().equals("JYScorm")){
            myCourseTypeIv.setImageResource(R.mipmap.item_mp4);
        }else if (data.getCourseType().equals("JYAicc")){
            myCourseTypeIv.setImageResource(R.mipmap.item_jingpin);
        }else if (data.getCourseType().equals("H5")){
            myCourseTypeIv.setImageResource(R.mipmap.item_h5);
        }
    }

    /**
     * Users who are not logged in are sent to the login route instead, and the method returns
     * without opening a course screen.
     */
    public static void showTypeGoto(CourseInfoBean data){
        if (!User.getInstance().isLogin()){
            ARouter.getInstance().build("/main/LoginActivity").navigation();
            return;
        }
        // The first test calls equals on getCourseType(), so a null type throws here even though
        // later branches put the literal first. A type that matches no branch opens nothing.
        if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")){
            // The id is passed as a CharSequence under COURSE_ID; the H5 and rich-media routes
            // also pass getOnlineUrl() as COURSE_URL.
            ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID",data.getCourseId()).navigation();
        }else if(data.getCourseType().equals("H5")){
            ARouter.getInstance().build("/video/H5CourseActivity").withCharSequence("COURSE_ID",data.getCourseId()).withCharSequence("COURSE_URL",data.getOnlineUrl()).navigation();
        }else if("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())){
            ARouter.getInstance().build("/video/RichMediaActivity").withCharSequence("COURSE_ID",data.getCourseId()).withCharSequence("COURSE_URL",data.getOnlineUrl()).navigation();
        }else if("Office".equals(data.getCourseType())){
            ARouter.getInstance().build("/video/PlayPdfActivity").withCharSequence("COURSE_ID",data.getCourseId()).navigation();
        }else  if("NativeRichCourse".equals(data.getCourseType())){
            // Only this route takes COURSE_ID as an int. Integer.valueOf parses the id, so "42"
            // becomes 42, and a non-numeric id throws NumberFormatException.
            ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", Integer.valueOf(data.getCourseId())).navigation();
        }
    }

}

/*
 * Binds course items to list rows showing a cover image, title, credit, teacher, a type icon and a
 * status label, and turns a row tap into navigation to a course screen. Each holder fills its
 * views in setData, works out a single status label from the selection flag and browse score, and
 * leaves the type icon to CourseTypeShowUtils. The click handler picks an ARouter path from the
 * course type string and passes the course id, plus the online URL for web-based types.
 */
package com.example.module_zugong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module_zugong.R;

import java.util.List;

public class ZGCourseAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;

    public ZGCourseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfoBean> {

        ImageView myCourseIv = $(R.id.myCourseIv);
        TextView myCourseTitleTv = $(R.id.myCourseTitleTv);
        TextView myCourseCreditTv = $(R.id.myCourseCreditTv);
        ImageView myCourseTypeIv = $(R.id.myCourseTypeIv);
        TextView homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);
        TextView teacherNameTv = $(R.id.teacherNameTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_zg_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // Glide shows the default video image while the cover loads, and again if loading
            // fails.
            Glide.with(mContext).load(data.getCourseImg()).error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video).into(myCourseIv);
            myCourseTitleTv.setText(data.getCourseName());
            myCourseCreditTv.setText("学分："+data.getCredit());
            // The status label is written up to three times in order, and only the last write
            // shows. Any flag other than "未选" gives "已选", and a browse score containing "100" then
            // overrides either with "已完成". For example, flag "未选" with score "100" shows "已完成".
            homeCourseIsSelectTv.setText(data.getSelectFlag());
            teacherNameTv.setText("讲师: " + data.getTeacherName());
            if(data.getSelectFlag().equals("未选")){
                homeCourseIsSelectTv.setText("未选");
            }else{
                homeCourseIsSelectTv.setText("已选");
            }
            if(data.getBrowseScore().contains("100")){
                homeCourseIsSelectTv.setText("已完成");
            }

            CourseTypeShowUtils.showType(myCourseTypeIv,data);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The four types tested here share the video player route. A type that matches
                    // no branch below leaves the tap doing nothing.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") || data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance()
                                .build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();

                    } else if (data.getCourseType().equals("H5")) {
                        // Web courses also need their online URL, which is passed alongside the
                        // id.
                        ARouter.getInstance()
                                .build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    }
                    else if("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())){
                        // Both of these types share one route and are given the id and the online
                        // URL.
                        ARouter.getInstance()
                                .build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if("Office".equals(data.getCourseType())){
                        ARouter.getInstance()
                                .build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if("NativeRichCourse".equals(data.getCourseType())){
                        // This route takes the id as an int, so the course id string must be
                        // numeric. Integer.valueOf throws NumberFormatException otherwise, for
                        // example on "A12".
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });

        }
    }
}

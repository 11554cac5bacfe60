/*
 * Binds the course rows of a training class: a cover image loaded with Glide, the name, credit,
 * teacher, a status label and an icon chosen by course type. A tap routes through ARouter to a
 * player screen picked by the course type string. It passes the course id and, for web-based
 * types, the online URL. The status label is written several times in setData and the last write
 * wins, so completion overrides the selection state.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.bean.CourseInfo;

import java.util.List;

public class PxbCourseListAdapter extends RecyclerArrayAdapter<CourseInfo> {
    /**
     * Used as the Glide context when loading cover images.
     */
    Context mContext;

    public PxbCourseListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class InterviewListHolder extends BaseViewHolder<CourseInfo> {
        /**
         * These initializers run after the super constructor has been given item_course_list_px,
         * so each view is found once per holder.
         */
        ImageView myCourseIv = $(R.id.myCourseIv);
        TextView myCourseTitleTv = $(R.id.myCourseTitleTv);
        TextView myCourseCreditTv = $(R.id.myCourseCreditTv);
        ImageView myCourseTypeIv = $(R.id.myCourseTypeIv);
        TextView homeCourseIsSelectTv = $(R.id.homeCourseIsSelectTv);
        TextView teacherNameTv = $(R.id.teacherNameTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_course_list_px);
        }

        @Override
        public void setData(final CourseInfo data) {
            super.setData(data);

            // The default video image shows while the cover loads and stays if loading fails.
            Glide.with(mContext).load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);
            myCourseTitleTv.setText(data.getCourseName());
            myCourseCreditTv.setText("学分：" + data.getCredit());
            // This write is always overwritten by the if or else just below, so the raw flag never
            // stays on screen.
            homeCourseIsSelectTv.setText(data.getSelectFlag());
            teacherNameTv.setText("讲师: " + data.getTeacherName());
            // Any flag other than exactly 未选 reads as 已选.
            if (data.getSelectFlag().equals("未选")) {
                homeCourseIsSelectTv.setText("未选");
            } else {
                homeCourseIsSelectTv.setText("已选");
            }
            // This is a substring match: a browse score of 100 or 100.0 replaces the label with
            // 已完成, while 99.5 leaves it as set above.
            if (data.getBrowseScore().contains("100")) {
                homeCourseIsSelectTv.setText("已完成");
            }

            // Only Mp4, JYAicc and H5 have a type icon; other types show none.
            if (data.getCourseType().equals("Mp4")) {
                myCourseTypeIv.setImageResource(com.example.module.common.R.mipmap.item_mp4);
            } else if (data.getCourseType().equals("JYAicc")) {
                myCourseTypeIv.setImageResource(com.example.module.common.R.mipmap.item_jingpin);
            } else if (data.getCourseType().equals("H5")) {
                myCourseTypeIv.setImageResource(com.example.module.common.R.mipmap.item_h5);
            } else {
                // Clearing the drawable keeps a recycled row from showing the previous course's
                // icon.
                myCourseTypeIv.setImageDrawable(null);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // JYScorm, JYAicc, Mp4 and Mp3 all open the same video screen with only the
                    // course id.
                    if (data.getCourseType().equals("JYScorm")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("JYAicc")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("Mp4")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        //h5层云课程播放
                        ARouter.getInstance().build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getCourseType())) {
                        // H5RichCourse and VR share the rich media screen and pass both the id and
                        // the online URL.
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("VR".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getCourseType())) {
                        // Office courses open the PDF screen with the id only.
                        ARouter.getInstance().build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        // This route takes the id as an int: Integer.valueOf turns 42 into 42, and
                        // a non-numeric id throws NumberFormatException. A type that matches no
                        // branch does nothing on tap.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID",Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });
        }
    }
}

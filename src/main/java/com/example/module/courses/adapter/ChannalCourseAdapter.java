/*
 * Shows course records in a recycler list and opens a viewer screen chosen by course type when a
 * row is tapped. The adapter gives every row the same holder, and that holder fills the row from a
 * CourseInfoBean on each bind. The holder fills the cover image, title, credit, teacher and one
 * status label, then attaches a click listener that builds an ARouter route. The route carries the
 * course id, plus the online URL for web-based types. The context passed to the constructor is
 * kept so the holder can load images with Glide.
 */
package com.example.module.courses.adapter;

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
import com.example.module.courses.R;

import java.util.List;

public class ChannalCourseAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    /**
     * Set once in the constructor and read by the inner holder for Glide loads.
     */
    Context mContext;

    public ChannalCourseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout and binding logic.
        return new InterviewListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        // Only delegates to the base adapter, so payload-based partial updates get no extra
        // handling here.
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
            super(parent, R.layout.item_channal_course_list_child);
        }

        @Override
        public void setData(CourseInfoBean data) {
            super.setData(data);
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);
            myCourseTitleTv.setText(data.getCourseName());
            myCourseCreditTv.setText("学分：" + data.getCredit());
            // This raw flag is replaced right below, where it is normalised to one of two labels.
            homeCourseIsSelectTv.setText(data.getSelectFlag());
            teacherNameTv.setText("讲师: " + data.getTeacherName());
            // Only the exact string "未选" keeps that label; any other flag value is shown as "已选".
            if (data.getSelectFlag().equals("未选")) {
                homeCourseIsSelectTv.setText("未选");
            } else {
                homeCourseIsSelectTv.setText("已选");
            }
            // A substring match on the browse score, so values such as "100" or "100.0" both
            // replace the selection label with "已完成".
            if (data.getBrowseScore().contains("100")) {
                homeCourseIsSelectTv.setText("已完成");
            }
            CourseTypeShowUtils.showType(myCourseTypeIv, data);

            // The listener is attached again on every bind, so a recycled row always routes using
            // the data it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type strings are compared exactly and case-sensitively; a type that matches
                    // no branch makes the tap do nothing.
                    if (data.getCourseType().equals("JYScorm") ||
                            data.getCourseType().equals("JYAicc") ||
                            data.getCourseType().equals("Mp4") ||
                            data.getCourseType().equals("Mp3")) {
                        // These four types share one player screen, which receives only the course
                        // id.
                        ARouter.getInstance().build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if (data.getCourseType().equals("H5")) {
                        // H5 courses also pass the online URL, because the target screen loads the
                        // course from that address.
                        ARouter.getInstance().build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())) {
                        // H5RichCourse and VR share one screen and receive the same id and URL
                        // pair as H5.
                        ARouter.getInstance().build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();
                    } else if ("Office".equals(data.getCourseType())) {
                        ARouter.getInstance().build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        // Only this route sends the id as an int. The course id must parse as a
                        // decimal integer, for example "123" becomes 123, or Integer.valueOf
                        // throws NumberFormatException.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });
        }
    }

}

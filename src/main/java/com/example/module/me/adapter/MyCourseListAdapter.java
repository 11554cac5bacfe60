/*
 * Shows the user's courses in a RecyclerArrayAdapter list, one row per CourseInfoBean, and opens a
 * player screen through ARouter when a row is tapped. The adapter creates a CourseListHolder for
 * every view type. The holder's setData fills the image, title, credit, progress, teacher and type
 * icon, then installs a click listener chosen by the course type. The isComplete flag, set at
 * construction or by setComplete, is read on every bind to pick the credit label, so all rows
 * share it.
 */
package com.example.module.me.adapter;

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
import com.example.module.me.R;

import java.util.List;

public class MyCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;
    /**
     * Read at bind time, not stored per row, so a change affects only rows bound afterwards.
     */
    private boolean isComplete = false; //是否为已经完成课程

    public MyCourseListAdapter(Context context,boolean isComplete) {
        super(context);
        mContext = context;
        this.isComplete = isComplete;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old credit label until
     * they are bound again.
     */
    public void setComplete(boolean complete){
        isComplete = complete;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same holder and layout.
        return new CourseListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<CourseInfoBean> {

        /**
         * Field initializers run after the super constructor call in CourseListHolder, so these
         * lookups happen only once item_my_course_list has been passed to BaseViewHolder.
         */
        private ImageView myCourseIv = $(R.id.myCourseIv);
        private TextView myCourseTitleTv = $(R.id.myCourseTitleTv);
        private TextView myCourseCreditTv = $(R.id.myCourseCreditTv);
        private TextView myCourseBrowseTv = $(R.id.myCourseBrowseTv);
        private ImageView myCourseTypeIv = $(R.id.myCourseTypeIv);
        private TextView myTeacherNameTv = $(R.id.myTeacherNameTv);

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.item_my_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The same default image serves as the placeholder while loading and as the fallback
            // when the load fails.
            Glide.with(mContext)
                    .load(data.getCourseImg())
                    .error(R.mipmap.info_default_video)
                    .placeholder(R.mipmap.info_default_video)
                    .into(myCourseIv);

            myCourseTitleTv.setText(data.getCourseName());
            if(isComplete){
                myCourseCreditTv.setText("已得学分: " + data.getCredit());
            }else{
                myCourseCreditTv.setText("课程学分: " + data.getCredit());
            }
            // Progress may arrive with or without a percent sign, and contains is called on it, so
            // it must be non-null; for example "45" is shown as 进度：45% and "45%" is shown
            // unchanged, so the sign never doubles.
            if (data.getBrowseScore().contains("%")){
                myCourseBrowseTv.setText("进度：" + data.getBrowseScore());
            }else{
                myCourseBrowseTv.setText("进度：" + data.getBrowseScore() + "%");
            }

            myTeacherNameTv.setText("讲师: " + data.getTeacherName());

            CourseTypeShowUtils.showType(myCourseTypeIv,data);

            // A new listener is set on each bind, so a recycled row always opens the course it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The first test calls equals on the course type itself, so the type must be
                    // non-null; a type matching none of the branches makes the tap do nothing.
                    if (data.getCourseType().equals("JYScorm") || data.getCourseType().equals("JYAicc") ||
                            data.getCourseType().equals("Mp4") || data.getCourseType().equals("Mp3")) {
                        ARouter.getInstance()
                                .build("/video/PlayVideoActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();//播放课程
                    } else if (data.getCourseType().equals("H5")) {
                        ARouter.getInstance()
                                .build("/video/H5CourseActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();//播放课程
                    } else if ("H5RichCourse".equals(data.getCourseType()) || "VR".equals(data.getCourseType())) {
                        ARouter.getInstance()
                                .build("/video/RichMediaActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .withCharSequence("COURSE_URL", data.getOnlineUrl())
                                .navigation();  //播放H5课程 VR课程
                    } else if ("Office".equals(data.getCourseType())) {
                        ARouter.getInstance()
                                .build("/video/PlayPdfActivity")
                                .withCharSequence("COURSE_ID", data.getCourseId())
                                .navigation();  //播放Pdf
                    } else if ("NativeRichCourse".equals(data.getCourseType())) {
                        // This route takes the course id as an int parsed with Integer.valueOf,
                        // while every other route passes it as a CharSequence.
                        ARouter.getInstance().build("/video/NewPlayCourseActivity")
                                .withInt("COURSE_ID", Integer.valueOf(data.getCourseId()))
                                .navigation();
                    }
                }
            });

        }
    }


}

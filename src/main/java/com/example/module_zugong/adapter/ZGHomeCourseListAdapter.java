/*
 * Binds course items to compact list rows showing a rounded cover image, teacher, title and
 * credit. Unlike ZGCourseAdapter, it shows no status label or type icon. A row tap leaves all
 * routing to CourseTypeShowUtils.showTypeGoto, which receives the tapped item.
 */
package com.example.module_zugong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.common.widget.RoundImageView;
import com.example.module_zugong.R;

import java.util.List;

public class ZGHomeCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {
    Context mContext;

    public ZGHomeCourseListAdapter(Context context) {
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

        RoundImageView homeCourseIv = $(R.id.homeCourseIv);
        TextView homeCourseTitleTv = $(R.id.homeCourseTitleTv);
        TextView homeCourseCreditTv = $(R.id.homeCourseCreditTv);
        TextView homeCourseTeacherTv = $(R.id.homeCourseTeacherTv);

        public InterviewListHolder(ViewGroup parent) {
            super(parent, R.layout.item_zg_home_course_list);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The cover is fitted centered inside the rounded view, and the default video image is
            // shown while it loads and if loading fails.
            Glide.with(mContext).load(data.getCourseImg()).error(R.mipmap.info_default_video)
                    .fitCenter()
                    .placeholder(R.mipmap.info_default_video).into(homeCourseIv);

            homeCourseTeacherTv.setText("讲师: " + data.getTeacherName());
            homeCourseTitleTv.setText(data.getCourseName());
            // The credit is written before its unit, so a credit of 2 shows as "2学分".
            homeCourseCreditTv.setText(data.getCredit()+"学分");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }
}

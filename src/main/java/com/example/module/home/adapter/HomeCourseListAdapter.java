/*
 * Binds recommended courses into item_home_course cards through the easyrecycleview
 * RecyclerArrayAdapter. Each card loads the course image with a default-video placeholder, shows
 * the name and a 学分 credit label, and hands the course to CourseTypeShowUtils.showTypeGoto when
 * tapped.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.home.R;

/**
 * Recommended course cards; a tap opens the course's player.
 */
public class HomeCourseListAdapter extends RecyclerArrayAdapter<CourseInfoBean> {

    public HomeCourseListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(parent);
    }

    /**
     * The holder is static because it needs nothing from the adapter. Its views are looked up once
     * per holder through $ and reused on every bind.
     */
    private static class CourseHolder extends BaseViewHolder<CourseInfoBean> {
        private final ImageView homeCourseIv = $(R.id.homeCourseIv);
        private final TextView homeCourseTitleTv = $(R.id.homeCourseTitleTv);
        private final TextView homeCourseCreditTv = $(R.id.homeCourseCreditTv);

        CourseHolder(ViewGroup parent) {
            super(parent, R.layout.item_home_course);
        }

        @Override
        public void setData(final CourseInfoBean data) {
            super.setData(data);
            // The same default image is shown while loading and when loading fails, so a missing
            // or bad image URL still leaves a picture.
            Glide.with(getContext()).load(data.getCourseImg()).placeholder(R.mipmap.info_default_video)
                    .error(R.mipmap.info_default_video).into(homeCourseIv);
            homeCourseTitleTv.setText(data.getCourseName());
            homeCourseCreditTv.setText("学分：" + data.getCredit());
            // The listener is replaced on every bind, so a recycled card always opens the course
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseTypeShowUtils.showTypeGoto(data);
                }
            });
        }
    }
}

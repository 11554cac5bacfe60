/*
 * Binds recommended courses to rows showing name, teacher and cover. A tap routes through ARouter
 * to a player chosen by the course type. AddHeaderItem replaces the whole list and redraws. Every
 * route passes the course id; the two web routes also pass the online address.
 */
package com.example.module_video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.module_video.R;
import com.example.module_video.bean.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended courses; a tap opens the course's player.
 */
public class IntellIgCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CourseInfo> courses = new ArrayList<>();

    public IntellIgCourseAdapter(Context context) {
        this.context = context;
    }

    /** Shows these courses in place of the previous ones. */
    public void AddHeaderItem(List<CourseInfo> list) {
        // Despite its name the method clears first, so calling it twice shows only the second
        // list.
        courses.clear();
        courses.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass. The child views are looked
        // up again on each bind rather than cached in the holder.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_intelligence_course, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CourseInfo course = courses.get(position);
        ((TextView) holder.itemView.findViewById(R.id.intelligenceCourseNameTv)).setText(course.getCourseName());
        ((TextView) holder.itemView.findViewById(R.id.intelligenceTeacherTv)).setText("讲师: " + course.getTeacherName());
        // The same default image stands in while the cover loads and when it fails to load.
        Glide.with(context).load(course.getCourseImg()).placeholder(R.mipmap.info_default_video)
                .error(R.mipmap.info_default_video).into((ImageView) holder.itemView.findViewById(R.id.intelligenceCourseIv));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // course is final, so the listener captures this row's item; rebinding a recycled
                // row replaces the listener.
                open(course);
            }
        });
    }

    private static void open(CourseInfo course) {
        // Each comparison puts the literal first, so a null type causes no exception and falls
        // through every branch to the video player.
        String type = course.getCourseType();
        if ("H5".equals(type)) {
            ARouter.getInstance().build("/video/H5CourseActivity").withCharSequence("COURSE_ID", course.getCourseId())
                    .withCharSequence("COURSE_URL", course.getOnlineUrl()).navigation();
        } else if ("H5RichCourse".equals(type) || "VR".equals(type)) {
            ARouter.getInstance().build("/video/RichMediaActivity").withCharSequence("COURSE_ID", course.getCourseId())
                    .withCharSequence("COURSE_URL", course.getOnlineUrl()).navigation();
        } else if ("Office".equals(type)) {
            ARouter.getInstance().build("/video/PlayPdfActivity").withCharSequence("COURSE_ID", course.getCourseId()).navigation();
        } else if ("NativeRichCourse".equals(type)) {
            // The native screen reads COURSE_ID as an int, so the id is parsed here; an id that is
            // not a whole number throws NumberFormatException.
            ARouter.getInstance().build("/video/NewPlayCourseActivity").withInt("COURSE_ID", Integer.valueOf(course.getCourseId())).navigation();
        } else {
            // Every type not matched above goes to the video player with the id only.
            ARouter.getInstance().build("/video/PlayVideoActivity").withCharSequence("COURSE_ID", course.getCourseId()).navigation();
        }
    }
}

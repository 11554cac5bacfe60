/*
 * Flattens grouped play history into one list of rows for a RecyclerView. setData writes each
 * group's title followed by its courses into rows, and the view type, creation and binding steps
 * all use the row's class to tell a header String from a CourseInfoBean. Course rows show the
 * name, active date, studied percentage and image, mark finished courses, and open the course on
 * tap through CourseTypeShowUtils.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.bean.CourseInfoBean;
import com.example.module.common.utils.CourseTypeShowUtils;
import com.example.module.home.R;
import com.example.module.home.data.bean.DescHolder;
import com.example.module.home.data.bean.HistotyCourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history in groups: a header row per group, then its courses; a tap opens the course.
 */
public class HistoryEntityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids, chosen from the class of each entry in rows.
     */
    private static final int HEADER = 0, COURSE = 1;
    private final Context context;
    /** Rows in order: a String is a group header, a CourseInfoBean a course. */
    private final List<Object> rows = new ArrayList<>();

    public HistoryEntityAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds rows from scratch. Example: group "今天" with two courses and group "更早" with one
     * give five rows: header, course, course, header, course. A group with an empty course list
     * still yields its header.
     */
    public void setData(List<HistotyCourseBean> groups) {
        rows.clear();
        for (HistotyCourseBean group : groups) {
            rows.add(group.getTitle());
            rows.addAll(group.getCourses());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? HEADER : COURSE;
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == HEADER) {
            // Headers need no holder fields, but RecyclerView.ViewHolder is abstract, so an empty
            // anonymous subclass is created.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_history_header, parent, false)) {
            };
        }
        return new DescHolder(inflater.inflate(R.layout.item_history_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (row instanceof String) {
            ((TextView) holder.itemView.findViewById(R.id.historyGroupTv)).setText((String) row);
            return;
        }
        final CourseInfoBean course = (CourseInfoBean) row;
        DescHolder h = (DescHolder) holder;
        h.course_nameTv.setText(course.getCourseName());
        h.course_SurplusTimeTv.setText(course.getActiveDate());
        h.course_Havesee.setText("已学" + course.getBrowseScore() + "%");
        // The tag shows when the score's text contains "100": a score of 100 shows it and a score
        // of 45 does not.
        h.myCourseTagIv.setVisibility(String.valueOf(course.getBrowseScore()).contains("100") ? View.VISIBLE : View.GONE);
        Glide.with(context).load(course.getCourseImg()).placeholder(R.mipmap.info_default_video)
                .error(R.mipmap.info_default_video).into(h.courseIv);
        CourseTypeShowUtils.showType(h.myCourseDurationTv, h.myCourseTypeIv, course);
        // The listener is set again on every bind, so a recycled row opens the course it now
        // shows.
        h.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseTypeShowUtils.showTypeGoto(course);
            }
        });
    }
}

/*
 * Holds references to the views of one course row in a RecyclerView list. Each view is looked up
 * once when the holder is built, so an adapter can fill them for every bound item without
 * searching again.
 */
package com.example.module.home.data.bean;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module.home.R;

public class DescHolder extends RecyclerView.ViewHolder {

    public View view;
    public TextView course_Havesee;
    public ImageView courseIv;
    public ImageView myCourseTypeIv;
    public ImageView myCourseTagIv;
    public TextView myCourseDurationTv;

    public TextView course_nameTv;
    public TextView course_SurplusTimeTv;

    public DescHolder(View view) {
        super(view);
        this.view = view;
        // initView reads itemView, which the superclass constructor sets, so it must run after
        // super(view).
        initView();
    }

    /**
     * Any id missing from the inflated layout leaves its field null, because findViewById returns
     * null for an absent id.
     */
    private void initView() {
        course_SurplusTimeTv = (TextView) itemView.findViewById(R.id.course_SurplusTimeTv);
        course_nameTv = (TextView) itemView.findViewById(R.id.course_nameTv);
        course_Havesee = (TextView) itemView.findViewById(R.id.course_Havesee);
        courseIv = (ImageView) itemView.findViewById(R.id.courseIv);
        myCourseTypeIv = (ImageView) itemView.findViewById(R.id.myCourseTypeIv);
        myCourseTagIv = (ImageView) itemView.findViewById(R.id.myCourseTagIv);

        myCourseDurationTv = (TextView) itemView.findViewById(R.id.myCourseDurationTv);
    }
}

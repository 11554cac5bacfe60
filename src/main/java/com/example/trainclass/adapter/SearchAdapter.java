/*
 * Lists the training classes a search found, one ClassHolder per row on the item_search_px layout,
 * showing the class name and its begin and end times. Tapping a row starts PxbCourseActivity for
 * that class, passing its id and exam flag as the TrainingId and HasExam extras.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.activity.PxbCourseActivity;
import com.example.trainclass.bean.PxbInfo;

/**
 * Found training classes: name and dates; a tap opens the class.
 */
public class SearchAdapter extends RecyclerArrayAdapter<PxbInfo> {

    public SearchAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassHolder(parent);
    }

    private static class ClassHolder extends BaseViewHolder<PxbInfo> {
        private final TextView name = $(R.id.searchClassNameTv);
        private final TextView time = $(R.id.searchClassTimeTv);

        ClassHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_px);
        }

        @Override
        public void setData(final PxbInfo data) {
            super.setData(data);
            name.setText(data.getTrainingName());
            // Both time strings are joined unchanged around " - ", with no parsing or
            // reformatting.
            time.setText(data.getTrainingBeginTime() + " - " + data.getTrainingEndTime());
            // The listener is set again on every bind, so a recycled holder always opens the class
            // it currently shows; data is final so the anonymous listener can capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), PxbCourseActivity.class)
                            .putExtra("TrainingId", data.getTrainingId()).putExtra("HasExam", data.isExam()));
                }
            });
        }
    }
}

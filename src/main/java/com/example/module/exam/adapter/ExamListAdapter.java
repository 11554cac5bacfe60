/*
 * Shows exam entries in a recycler list and forwards a tap on a row to an optional listener. The
 * adapter creates one holder per row from the test_item_adapter layout. Each time a row is bound,
 * the holder looks up its views and fills them from the bean: title, highest score, passing score
 * and end time, each score and the time after a fixed label. It then installs a click handler that
 * passes that same bean to whatever listener is set when the tap happens.
 */
package com.example.module.exam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.exam.R;

import java.util.List;

public class ExamListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {
    Context mContext;
    private ExamListAdapter.Listener listener;

    public ExamListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Receives the bean of the row the user tapped.
     */
    public interface Listener {
        void onItemClick(ExamInfoBean data);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        return new ExamListAdapter.CourseListHolder(parent);
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    /**
     * Can be called before or after rows are bound, because the click handler reads the field only
     * when tapped; a null listener makes taps do nothing.
     */
    public void setOnItemClickListner(Listener listner) {
        this.listener = listner;

    }

    private class CourseListHolder extends BaseViewHolder<ExamInfoBean> {

        private TextView examNameTv, examTimeTv, examStatusTv, examJoinNumTv, hightScore, lowScore;

        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.test_item_adapter);
        }

        @Override
        public void setData(ExamInfoBean data) {
            super.setData(data);
            examNameTv = $(R.id.examNameTv);
            examTimeTv = $(R.id.examTimeTv);
            hightScore = $(R.id.hightscore);
            lowScore = $(R.id.lowscore);

            examNameTv.setText(data.getExamTitle());
            hightScore.setText("考试最高分 :" + data.getHighScore() + "");
            lowScore.setText("及格分 :" + data.getPassingScore() + "");

            examTimeTv.setText("结束时间:" + data.getEndTime());

            // A new handler is set on every bind and replaces the old one, so a recycled row
            // reports the bean it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(data);
                    }

                }
            });
        }
    }
}

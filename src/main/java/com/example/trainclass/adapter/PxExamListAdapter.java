/*
 * Lists exams in a RecyclerView, one row per ExamInfoBean, showing the title, highest score, pass
 * mark and end time. Tapping a row opens a dialog sized to 90% of the screen, which loads the
 * exam's description page for that exam id and the current user's sign. The left button closes the
 * dialog and routes to the exam detail screen with the whole bean as a Serializable extra. The
 * right button only closes the dialog.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.ExamInfoBean;
import com.example.module.common.bean.User;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.widget.CustomDialog;
import com.example.trainclass.R;

import java.util.List;

public class PxExamListAdapter extends RecyclerArrayAdapter<ExamInfoBean> {
    /**
     * Kept so showExamDialog can build the dialog and reach the window manager; it must be an
     * AppCompatActivity, or the cast in showExamDialog throws.
     */
    Context mContext;

    public PxExamListAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new CourseListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolder extends BaseViewHolder<ExamInfoBean> {
        private TextView examNameTv;
        private TextView examTimeTv;
        private TextView hightScore;
        private TextView lowScore;


        public CourseListHolder(ViewGroup parent) {
            super(parent, R.layout.px_test_item_adapter);
        }

        @Override
        public void setData(final ExamInfoBean data) {
            super.setData(data);
            // The views are looked up again on each bind rather than once in the constructor.
            examNameTv = $(R.id.px_examNameTv);
            examTimeTv = $(R.id.px_examTimeTv);
            hightScore = $(R.id.px_hightscore);
            lowScore = $(R.id.px_lowscore);

            examNameTv.setText(data.getExamTitle());
            hightScore.setText("考试最高分 :"+data.getHighScore());
            lowScore.setText("及格分 :" +data.getPassingScore());
            examTimeTv.setText("结束时间:" + data.getEndTime());


            // A new listener replaces the one from the row's previous item on every bind, so a tap
            // opens the dialog for the item now shown in this recycled row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExamDialog(data);
                }
            });
        }
    }

    public void showExamDialog(final ExamInfoBean data) {
        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.show();
        WindowManager windowManager = ((AppCompatActivity) mContext).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Width and height are 90% of the default display, truncated to int; a 1080 by 1920
        // display gives a 972 by 1728 dialog.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        lp.height = (int) (display.getHeight() * 0.9); // 设置高度
        dialog.getWindow().setAttributes(lp);
        // The page address carries the exam id and the signed-in user's sign as query parameters.
        dialog.setVebContent("https://www.training-portal.example/examDespri/examDespri.html?ExamId="+data.getExamId()+"&token="+ User.getInstance().getSign());
        dialog.setLeftButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // ARouter resolves this path to the detail screen, and the bean travels under
                // EXAM_INFO, so the target has to read it back as a Serializable.
                ARouter.getInstance().build("/examdetail/ExamDetailActivity")
                        .withSerializable("EXAM_INFO", data)
                        .navigation();
            }
        });
        dialog.setRightButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

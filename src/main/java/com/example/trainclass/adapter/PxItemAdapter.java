/*
 * Binds training-class rows: the name, a training period reformatted from server time strings,
 * required and earned credits (total and required), a pass or fail label, a has-exam marker, and a
 * notice link. The notice link is visible only when the shared Constants.noticeList holds a
 * non-null entry for the class id. Each row leads to three screens: the row opens
 * PxbCourseActivity with the training id and exam flag, the sign label opens SignDetailActivity,
 * and the notice label opens WebActivity on the notice detail page for the stored id.
 * getDateWithDateString parses the time strings that setData reformats.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.Constants;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.common.utils.ToastUtils;
import com.example.trainclass.R;
import com.example.trainclass.activity.PxbCourseActivity;
import com.example.trainclass.activity.SignDetailActivity;
import com.example.trainclass.bean.PxbInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PxItemAdapter extends RecyclerArrayAdapter<PxbInfo> {


    public PxItemAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder, so viewType is ignored.
        return new PxListHolder(parent);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class PxListHolder extends BaseViewHolder<PxbInfo> {
        /**
         * These initializers run right after super(parent, R.layout.layout_px_item) returns, so
         * each view is looked up once per holder rather than on every bind.
         */
        private TextView px_classNameTv = $(R.id.px_classNameTv);
        private TextView px_requireTv = $(R.id.px_requireTv);
        private TextView px_signTv = $(R.id.px_signTv);
        private TextView px_timeTv = $(R.id.px_timeTv);
        private TextView needAllScoreTv = $(R.id.needAllScoreTv);
        private TextView needBixiuScoreTv = $(R.id.needBixiuScoreTv);
        private TextView getAllScoreTv = $(R.id.getAllScoreTv);
        private TextView getBixiuScoreTv = $(R.id.getBixiuScoreTv);
        private TextView haokeTv = $(R.id.haokeTv);
        private TextView px_noticeTv = $(R.id.px_noticeTv);
        private TextView hasExamTv = $(R.id.hasExamTv);

        public PxListHolder(ViewGroup parent) {
            super(parent, R.layout.layout_px_item);
        }

        @Override
        public void setData(final PxbInfo data) {
            super.setData(data);

            px_classNameTv.setText(data.getTrainingName());
            // Times parsed as yyyy-MM-dd HH:mm:ss are shown as yyyy.MM.dd, so the time of day is
            // dropped and the period reads start - end.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            // If either date fails to parse, the time shows as given and the rest is still bound.
            try {
                Date dateStart = getDateWithDateString(data.getTrainingBeginTime());
                Date dateEnd = getDateWithDateString(data.getTrainingEndTime());
                px_timeTv.setText("培训时间: " + sdf.format(dateStart) + " - " + sdf.format(dateEnd));
            } catch (ParseException e) {
                px_timeTv.setText("培训时间: " + data.getTrainingBeginTime() + " - " + data.getTrainingEndTime());
            }
                getAllScoreTv.setText("获得总学分: " + data.getUserTotalCredit());
                needAllScoreTv.setText("规定总学分: " + data.getTrainingTotalCredit());
                needBixiuScoreTv.setText("规定必修学分: " + data.getTrainingRequiredCredit());
                getBixiuScoreTv.setText("获得必修学分: " + data.getUserRequiredCredit());
                // Only the exact string Pass counts as passed; any other value, including another
                // letter case, shows the red 不合格 label. getPassStatus must return a non-null value
                // here.
                if (data.getPassStatus().equals("Pass")) {
                    haokeTv.setText("合格");
                    haokeTv.setTextColor(Color.parseColor("#61bc31"));
                } else {
                    haokeTv.setTextColor(Color.parseColor("#CC101B"));
                    haokeTv.setText("不合格");
                }
                // Only the yes or no word is colored, through an HTML font tag: blue for 有 and
                // grey for 无. The label before it keeps the view's own text color.
                if(data.isExam()) {
                    String strMsg = "有无考试: <font color=\"" + "#00b4ff" + "\">" + "有" + "</font>";
                    hasExamTv.setText(Html.fromHtml(strMsg));
                }else {
                    String strMsg = "有无考试: <font color=\"" + "#999999" + "\">" + "无" + "</font>";
                    hasExamTv.setText(Html.fromHtml(strMsg));
                }
                // A key mapped to null and a missing key both hide the notice link; only a
                // non-null stored id shows it.
                if (Constants.noticeList.containsKey(data.getTrainingId())) {
                    if (Constants.noticeList.get(data.getTrainingId()) == null) {
                        // 不显示
                        px_noticeTv.setVisibility(View.GONE);
                    } else {
                        // 显示
                        px_noticeTv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 不显示
                    px_noticeTv.setVisibility(View.GONE);
                }
                // All three listeners are set again on each bind, so clicks act on the item now
                // bound to this recycled row.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), PxbCourseActivity.class);
                        intent.putExtra("TrainingId", data.getTrainingId());
                        intent.putExtra("HasExam", data.isExam());
                        getContext().startActivity(intent);
                    }
                });

                px_signTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getContext(), SignDetailActivity.class);
                        intent.putExtra("PXB_ID", data.getTrainingId());
                        getContext().startActivity(intent);
                    }
                });

                px_noticeTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The map is read again at tap time; a null entry gives a toast and no
                        // navigation.
                        if (Constants.noticeList.get(data.getTrainingId()) == null) {
                            ToastUtils.showLongToast("当前培训班没有班级公告");
                            return;
                        }
                        // The stored value is auto-unboxed to an int and appended as the id query
                        // parameter of the notice detail address.
                        int id = Constants.noticeList.get(data.getTrainingId());
                        Intent intentInfo = new Intent(getContext(), WebActivity.class);
                        intentInfo.putExtra("URL", "https://www.training-portal.example/api/mobile/GetTrainNoticeDetail?id=" + id);
                        intentInfo.putExtra("Title", "详情");
                        // FLAG_ACTIVITY_NEW_TASK lets this start work even when getContext() is
                        // not an Activity context; the row and sign clicks don't set it.
                        intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intentInfo);
                    }
                });
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call. Text that doesn't match the pattern from its
     * start throws ParseException, which setData catches.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date inputDate = dateFormat.parse(dateString);
        return inputDate;
    }
}

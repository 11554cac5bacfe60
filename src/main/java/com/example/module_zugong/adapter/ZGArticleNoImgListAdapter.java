/*
 * Binds article items to text-only rows of a recycler list that show author, title and creation
 * date. Each row holder fills its three text views from an ArticleInfo and reformats the date
 * through getDateWithDateString. It also makes the whole row open WebActivity, passing the
 * article's content under the "URL" extra. The adapter keeps the context it was built with,
 * because row clicks start the activity from it.
 */
package com.example.module_zugong.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_zugong.R;
import com.example.module_zugong.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ZGArticleNoImgListAdapter extends RecyclerArrayAdapter<ArticleInfo> {
    Context mContext;
    private String CategoryCode = "";

    public ZGArticleNoImgListAdapter(Context context, String CategoryCode) {
        super(context);
        mContext = context;
        this.CategoryCode = CategoryCode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolderTable(parent);
    }

    /**
     * Parses a full timestamp of the form year-month-day hour:minute:second. A new formatter is
     * made on every call, and text in any other form makes parse throw ParseException, which the
     * caller handles.
     */
    Date getDateWithDateString(String dateString) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = dateFormat.parse(dateString);
        return date;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    private class CourseListHolderTable extends BaseViewHolder<ArticleInfo> {

        /**
         * Field initializers run only after the super constructor call, which is given the row
         * layout, so these lookups happen once that layout is in place.
         */
        public TextView author = $(R.id.commentAuthorTv);
        public TextView title = $(R.id.commentTitleTv);
        public TextView time = $(R.id.commentTimeTv);


        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_zg_article_noimg_list);
        }

        @Override
        public void setData(final ArticleInfo data) {
            super.setData(data);
            author.setText("作者:" + data.getArticleAuthor());
            try {
                // The date is reparsed and shown as yyyy.MM.dd, which drops the time of day. If
                // parsing fails, the date is shown as given.
                Date date = getDateWithDateString(data.getArticleCreateDate());
                SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd");
                time.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
                time.setText(data.getArticleCreateDate());
            }
            title.setText(data.getArticleTitle());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new-task flag is added because the stored context may not be an
                    // activity, and Android requires that flag to start an activity from a
                    // non-activity context.
                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    intentInfo.putExtra("URL", data.getArticleContent());
                    // The click count is passed as a string, so a count of 12 arrives as "12".
                    intentInfo.putExtra("ClickCount", data.getClickCount() + "");
                    intentInfo.putExtra("Title", "详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);
                }
            });
        }
    }
}

/*
 * Binds ArticleInfo items into text-only rows showing an author line, a title and a date, and
 * opens the article's content in WebActivity when a row is tapped. The holder's setData parses the
 * creation time with getDateWithDateString and shows only the day part. Every view type gets the
 * same holder.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleNoImgListAdapter extends RecyclerArrayAdapter<ArticleInfo>{
    private String CategoryCode="";
    Context mContext;
    public ArticleNoImgListAdapter(Context context,String CategoryCode) {
        super(context);
        mContext = context;
        this.CategoryCode=CategoryCode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolderTable(parent);
    }

    /**
     * Expects the pattern yyyy-MM-dd HH:mm:ss; text that does not match throws ParseException,
     * which setData catches.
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
        public TextView author;
        public TextView title;
        public TextView time;
        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_article_noimg_list);
            author=$(R.id.commentAuthorTv);
            title=$(R.id.commentTitleTv);
            time=$(R.id.commentTimeTv);
        }

        @Override
        public void setData(final ArticleInfo data) {
            super.setData(data);
            // The author goes after a fixed label; string concatenation turns a null author into
            // the text "null".
            author.setText("作者:"+data.getArticleAuthor());
            try {
                Date date=getDateWithDateString(data.getArticleCreateDate());
                // Only year, month and day are shown, joined by dots; the hours, minutes and
                // seconds parsed above are dropped.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                time.setText(sdf.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            title.setText(data.getArticleTitle());
            // The listener is set again on each bind, so a recycled row always opens its current
            // item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                    // Activity.
                    Intent intentInfo = new Intent( mContext, WebActivity.class);
                    intentInfo.putExtra("URL",data.getArticleContent());
                    intentInfo.putExtra("ClickCount",""+data.getClickCount());
                    intentInfo.putExtra("Title","详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);
                }
            });
        }
    }

}

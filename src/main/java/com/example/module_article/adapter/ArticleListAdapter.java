/*
 * Binds ArticleInfo items into list rows that show a title, a creation time and an image, and
 * opens the article's content in WebActivity when a row is tapped. OnCreateViewHolder returns the
 * same holder type for every view type. The holder's setData parses the server time string with
 * getDateWithDateString and reformats it for display. The image is loaded with Glide, using one
 * drawable as both the placeholder and the error image.
 */
package com.example.module_article.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module_article.R;
import com.example.module_article.bean.ArticleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ArticleListAdapter extends RecyclerArrayAdapter<ArticleInfo> {
    private String CategoryCode="";
    Context mContext;
    public ArticleListAdapter(Context context,String CategoryCode) {
        super(context);
        mContext = context;
        this.CategoryCode=CategoryCode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseListHolderTable(parent);
    }

    /**
     * Reads a string in the pattern yyyy-MM-dd HH:mm:ss; text that does not match throws
     * ParseException, which the caller handles. A new formatter is created on each call.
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
        private TextView articleNameTv;
        private TextView articleCategoryCodeTv;
        private TextView articleTimeTv;
        private ImageView articleImgIv;

        public CourseListHolderTable(ViewGroup parent) {
            super(parent, R.layout.item_article_list);
            articleNameTv = $(R.id.articleNameTv);
            articleCategoryCodeTv = $(R.id.articleCategoryCodeTv);
            articleTimeTv = $(R.id.articleTimeTv);
            articleImgIv = $(R.id.articleImgIv);

        }

        @Override
        public void setData(final ArticleInfo data) {
            super.setData(data);

            articleNameTv.setText(data.getArticleTitle());
            // The display pattern uses slashes, so a parsed time is shown with / between year,
            // month and day, and the clock part is kept.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date dateTime = null;
            try {
                dateTime = getDateWithDateString(data.getArticleCreateDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When parsing fails, dateTime stays null and the time view is not updated in this
            // bind.
            if (dateTime != null) {
                articleTimeTv.setText("" + sdf.format(dateTime));
            }
            articleImgIv.setVisibility(View.VISIBLE);
            // Until the load finishes the placeholder is shown, and the same drawable is shown if
            // the load fails.
            Glide.with(mContext).load(data.getArticleImg()).error(R.mipmap.ganjiaozixun).placeholder(R.mipmap.ganjiaozixun).into(articleImgIv);
            // setOnClickListener replaces the listener from an earlier bind, so a recycled row
            // opens the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The content field goes out as the URL extra and the click count as text;
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    Intent intentInfo = new Intent(mContext, WebActivity.class);
                    intentInfo.putExtra("URL", data.getArticleContent());
                    intentInfo.putExtra("ClickCount", "" + data.getClickCount());
                    intentInfo.putExtra("Title", "文章详情");
                    intentInfo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intentInfo);
                }
            });

        }

    }


}

/*
 * Binds NoticeInfo items into rows of the no-image article layout inside a RecyclerArrayAdapter.
 * OnCreateViewHolder makes a NoticeHolder per row, and setData fills in the title and date. It
 * also sets a click listener that opens WebActivity, passing the notice's content as the URL
 * extra.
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
import com.example.module_article.bean.NoticeInfo;

/**
 * Notices: title and date; a tap opens the notice's page.
 */
public class NoticeListAdapter extends RecyclerArrayAdapter<NoticeInfo> {

    public NoticeListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoticeHolder(parent);
    }

    private static class NoticeHolder extends BaseViewHolder<NoticeInfo> {
        /**
         * Field initializers run only after the super constructor call, which has received the
         * layout, has returned.
         */
        private final TextView title = $(R.id.commentTitleTv);
        private final TextView time = $(R.id.commentTimeTv);

        NoticeHolder(ViewGroup parent) {
            super(parent, R.layout.item_article_noimg_list);
            // Notices have no author, so the author line of the shared article layout is hidden
            // once per holder.
            $(R.id.commentAuthorTv).setVisibility(View.GONE);
        }

        @Override
        public void setData(final NoticeInfo data) {
            super.setData(data);
            title.setText(data.getNoticeTitle());
            time.setText(data.getNoticeCreateDate());
            // The listener is replaced on every bind, so a recycled row opens the notice it
            // currently shows rather than an earlier one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the holder's context
                    // is not an Activity.
                    getContext().startActivity(new Intent(getContext(), WebActivity.class)
                            .putExtra("URL", data.getNoticeContent()).putExtra("Title", "公告详情")
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }
}

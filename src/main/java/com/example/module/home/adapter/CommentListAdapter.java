/*
 * Binds comments into item_comment rows. Each row shows the author, date and text, then joins the
 * comment's child messages into one reply block. The reply button hands the row's adapter position
 * and its comment to the listener set through setClickCommect; with no listener set, taps do
 * nothing.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageInfoBean;

/**
 * Comments with their replies; the reply button reports the comment.
 */
public class CommentListAdapter extends RecyclerArrayAdapter<MessageInfoBean> {
    /**
     * The listener is read when the button is tapped, not when the row is bound, so a listener set
     * after binding still receives clicks.
     */
    private CommectBtnListener commectBtnListener;

    public CommentListAdapter(Context context) {
        super(context);
    }

    public void setClickCommect(CommectBtnListener listener) {
        this.commectBtnListener = listener;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentHolder(parent);
    }

    /**
     * The holder is non-static so that its click handler can reach the adapter's listener field.
     */
    private class CommentHolder extends BaseViewHolder<MessageInfoBean> {
        private final TextView commentUserTv = $(R.id.commentUserTv);
        private final TextView commentTimeTv = $(R.id.commentTimeTv);
        private final TextView commentContentTv = $(R.id.commentContentTv);
        private final TextView commentReplyTv = $(R.id.commentReplyTv);
        private final TextView commentReplyBtn = $(R.id.commentReplyBtn);

        CommentHolder(ViewGroup parent) {
            super(parent, R.layout.item_comment);
        }

        @Override
        public void setData(final MessageInfoBean data) {
            super.setData(data);
            commentUserTv.setText(data.getUserName());
            commentTimeTv.setText(data.getCreateDate());
            commentContentTv.setText(data.getContent());
            // Example: replies from A saying "hi" and B saying "ok" become "A：hi" and "B：ok" on
            // two lines, because a newline is added only between entries.
            StringBuilder replies = new StringBuilder();
            if (data.getGetChildMsgList() != null) {
                for (MessageInfoBean reply : data.getGetChildMsgList()) {
                    if (replies.length() > 0) replies.append('\n');
                    replies.append(reply.getUserName()).append("：").append(reply.getContent());
                }
            }
            commentReplyTv.setText(replies);
            // A null or empty reply list leaves the builder empty, so the block is hidden rather
            // than shown blank.
            commentReplyTv.setVisibility(replies.length() > 0 ? View.VISIBLE : View.GONE);
            commentReplyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it reflects inserts or removals
                    // made since binding; it is RecyclerView.NO_POSITION while the row is being
                    // removed.
                    if (commectBtnListener != null) commectBtnListener.clickCommect(getAdapterPosition(), data);
                }
            });
        }
    }

    public interface CommectBtnListener {
        void clickCommect(int position, MessageInfoBean messageInfo);
    }
}

/*
 * Binds message-centre entries into item_message rows, setting the title, content and creation
 * date of each MessageContentBean as text.
 */
package com.example.module.home.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.home.R;
import com.example.module.home.data.bean.MessageContentBean;

/**
 * Messages of the message centre: title, text and date.
 */
public class MessageListAdapter extends RecyclerArrayAdapter<MessageContentBean> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(parent);
    }

    /**
     * The holder is static because binding uses only its own views; its three TextViews are found
     * once when the holder is built and reused on every setData.
     */
    private static class MessageHolder extends BaseViewHolder<MessageContentBean> {
        private final TextView messageTitleTv = $(R.id.messageTitleTv);
        private final TextView messageContentTv = $(R.id.messageContentTv);
        private final TextView messageTimeTv = $(R.id.messageTimeTv);

        MessageHolder(ViewGroup parent) {
            super(parent, R.layout.item_message);
        }

        @Override
        public void setData(MessageContentBean data) {
            super.setData(data);
            messageTitleTv.setText(data.getTitle());
            messageContentTv.setText(data.getContent());
            // The date is shown as the bean's string, with no parsing or formatting.
            messageTimeTv.setText(data.getCreateDate());
        }
    }
}

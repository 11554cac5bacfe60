/*
 * Binds webinar beans to rows of the shared recycler adapter. The base adapter asks
 * OnCreateViewHolder for a LiveHolder per row, and setData fills in the title and a prefixed start
 * time, then wires the row tap. The listener passed to the constructor is shared by every row and
 * receives the bean bound to the tapped row.
 */
package com.example.module.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.R;
import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.module.live.bean.LiveListBean;

/**
 * Webinar rows: title and start time; a tap is handed to the listener.
 */
public class LiveListAdapter extends RecyclerArrayAdapter<LiveListBean> {
    private final OnLiveClickListener listener;

    public LiveListAdapter(Context context, OnLiveClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public interface OnLiveClickListener {
        void onLiveClick(LiveListBean live);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveHolder(parent);
    }

    private class LiveHolder extends BaseViewHolder<LiveListBean> {
        /**
         * Field initialisers run after super(parent, R.layout.item_live) returns, so these lookups
         * happen once the holder's layout is in place.
         */
        private TextView liveTitleTv = $(R.id.liveTitleTv);
        private TextView liveTimeTv = $(R.id.liveTimeTv);

        LiveHolder(ViewGroup parent) {
            super(parent, R.layout.item_live);
        }

        @Override
        public void setData(final LiveListBean data) {
            liveTitleTv.setText(data.getTitle());
            liveTimeTv.setText("开始时间：" + data.getStartTime());
            // The click listener is set on every bind, so a recycled row reports the bean it shows
            // now, not the one it held first.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLiveClick(data);
                }
            });
        }
    }
}

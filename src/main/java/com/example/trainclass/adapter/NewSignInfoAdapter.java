/*
 * Shows one sign-in record per row of a RecyclerArrayAdapter list. Each row is a SignHolder on the
 * item_search_px layout, whose two text views take the sign-in time and the sign-in place.
 */
package com.example.trainclass.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.easyrecycleview.adapter.BaseViewHolder;
import com.example.module.common.easyrecycleview.adapter.RecyclerArrayAdapter;
import com.example.trainclass.R;
import com.example.trainclass.bean.SignData;

/**
 * Sign-in records: time and place.
 */
public class NewSignInfoAdapter extends RecyclerArrayAdapter<SignData> {

    public NewSignInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(parent);
    }

    private static class SignHolder extends BaseViewHolder<SignData> {
        /**
         * Field initializers run after the super constructor call, so both lookups happen once
         * super(parent, R.layout.item_search_px) has returned.
         */
        private final TextView time = $(R.id.searchClassNameTv);
        private final TextView place = $(R.id.searchClassTimeTv);

        SignHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_px);
        }

        @Override
        public void setData(SignData data) {
            super.setData(data);
            time.setText("签到时间：" + data.getSignTime());
            // A null or empty address shows 未知 (unknown) instead of a blank place.
            place.setText("签到地点：" + (data.getAddress() == null || data.getAddress().isEmpty() ? "未知" : data.getAddress()));
        }
    }
}

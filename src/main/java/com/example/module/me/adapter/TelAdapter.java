/*
 * Shows each telephone number string as one item_tel row through the platform ArrayAdapter, in the
 * order of the given list.
 */
package com.example.module.me.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.example.module.me.R;

import java.util.List;

/**
 * The service telephone numbers.
 */
public class TelAdapter extends ArrayAdapter<String> {

    public TelAdapter(List<String> tels, Context context) {
        super(context, R.layout.item_tel, tels);
    }
}

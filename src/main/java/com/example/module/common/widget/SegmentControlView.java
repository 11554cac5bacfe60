/*
 * Builds one TextView for each android:entries item, all sharing the width equally, and marks the
 * first as selected. A tap calls select, which moves the selected state and reports the new index.
 * Tapping the current segment does nothing. The selected field starts at 0 and changes only
 * through taps.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * A row of segments (their texts in android:entries) of which one is selected; a tap selects
 * another and reports its index.
 */
public class SegmentControlView extends LinearLayout {
    private OnSegmentChangedListener listener;
    private int selected;

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no entries attribute the array is null and no segment is added.
        CharSequence[] texts = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries}).getTextArray(0);
        for (int i = 0; texts != null && i < texts.length; i++) {
            final int index = i;
            TextView segment = new TextView(context);
            segment.setText(texts[i]);
            segment.setGravity(Gravity.CENTER);
            // The text colour is a colour state list, so the text can follow the selected state
            // set on each segment.
            segment.setTextColor(getResources().getColorStateList(R.color.tab_text));
            // Each listener keeps its own final copy of the index, because the loop counter itself
            // cannot be captured.
            segment.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            addView(segment, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (getChildCount() > 0) getChildAt(0).setSelected(true);
    }

    private void select(int index) {
        if (index == selected) return;
        getChildAt(selected).setSelected(false);
        getChildAt(index).setSelected(true);
        selected = index;
        if (listener != null) listener.onSegmentChanged(index);
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        this.listener = listener;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int newSelectedIndex);
    }
}

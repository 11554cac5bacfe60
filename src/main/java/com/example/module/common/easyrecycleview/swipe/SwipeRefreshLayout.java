package com.example.module.common.easyrecycleview.swipe;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the list widgets.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

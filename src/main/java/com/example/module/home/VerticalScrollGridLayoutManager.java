package com.example.module.home;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that does not scroll by itself, for use inside the scrolling home page.
 */
public class VerticalScrollGridLayoutManager extends GridLayoutManager {

    public VerticalScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

/*
 * Builds one tab for each page of a ViewPager, titled by the adapter's page titles, and keeps
 * selection in step both ways. A tap sets the pager's current page, and page changes select the
 * matching tab. setxTabDisplayNum must be called before setupWithViewPager, which reads it.
 */
package com.example.module.common.xtablayoutview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * Tabs of a ViewPager, titled by its adapter's page titles; a tap shows that page and the shown
 * page's tab is selected.
 */
public class XTabLayout extends LinearLayout {
    private int displayNum;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** How many tabs share the width. */
    public void setxTabDisplayNum(int displayNum) {
        this.displayNum = displayNum;
    }

    /** The tabs are fixed (mode 0), the one mode there is. */
    public void setTabMode(int mode) {
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        // Each tab weighs 1, so the sum sets each tab's share of the width. Three pages with
        // displayNum 5 give tabs a fifth wide each and leave two fifths empty. Six pages with
        // displayNum 4 give sixths. The pager must already have an adapter.
        setWeightSum(Math.max(displayNum, pager.getAdapter().getCount()));
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(pager.getCurrentItem());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == position);
    }
}

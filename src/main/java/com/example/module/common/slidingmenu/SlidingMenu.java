package com.example.module.common.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A page (the layout's children) with a menu that slides in from the left over it; toggle()
 * opens and closes the menu.
 */
public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;

    private final LinearLayout menuFrame;
    private final View shadow;
    private int shadowWidth;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuFrame = new LinearLayout(context);
        menuFrame.setOrientation(LinearLayout.HORIZONTAL);
        menuFrame.setVisibility(GONE);
        shadow = new View(context);
    }

    /** The menu is on the left ({@link #LEFT}), the one mode there is. */
    public void setMode(int mode) {
    }

    public void setShadowWidthRes(int res) {
        shadowWidth = getResources().getDimensionPixelSize(res);
    }

    public void setShadowDrawable(int res) {
        shadow.setBackgroundResource(res);
    }

    /** The menu opens by {@link #toggle()} only, never by a swipe on the page. */
    public void setTouchModeAbove(int mode) {
    }

    /** Puts the menu layout over the page, closed; its views are then found through the page. */
    public void setMenu(int layoutRes) {
        menuFrame.removeAllViews();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.75f);
        menuFrame.addView(LayoutInflater.from(getContext()).inflate(layoutRes, menuFrame, false),
                new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        menuFrame.addView(shadow, new LinearLayout.LayoutParams(shadowWidth, LayoutParams.MATCH_PARENT));
        if (menuFrame.getParent() == null) addView(menuFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return menuFrame.getVisibility() == VISIBLE;
    }

    public void toggle() {
        menuFrame.setVisibility(isMenuShowing() ? GONE : VISIBLE);
    }
}

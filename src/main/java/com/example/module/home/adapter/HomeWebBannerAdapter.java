package com.example.module.home.adapter;

import android.content.Context;

import com.example.module.home.data.bean.LinkBean;

import java.util.List;

/**
 * The banners of the home screen, as the home screen keeps them.
 */
public class HomeWebBannerAdapter {
    private final Context context;
    private final List<LinkBean> links;

    public HomeWebBannerAdapter(Context context, List<LinkBean> links) {
        this.context = context;
        this.links = links;
    }
}

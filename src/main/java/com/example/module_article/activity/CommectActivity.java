/*
 * Shows a screen titled 学习交流 with three tabs. Each tab holds an ArticleFragment built from its tab
 * index, paged by a ViewPager and linked to an XTabLayout. The back image finishes the activity.
 */
package com.example.module_article.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.xtablayoutview.XTabLayout;
import com.example.module_article.R;
import com.example.module_article.adapter.FragmentAdapter;
import com.example.module_article.view.ArticleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习交流专题 activity
 */
@Route(path = "/article/CommectActivity")
public class CommectActivity extends BaseActivity {
    ImageView commentBackIv;
    XTabLayout tabLayout;
    ViewPager viewPager;
    TextView title;

    /**
     * Filled once in initViewPager, in the same order as the tab titles.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_comment);

        commentBackIv = (ImageView) findViewById(R.id.commentActBackIv);
        tabLayout = (XTabLayout) findViewById(R.id.commentActTabLayout);
        viewPager = (ViewPager) findViewById(R.id.commentActViewPager);
        title = (TextView) findViewById(R.id.title);

        commentBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initViewPager();
    }

    /**
     * 初始ViewPager
     */
    private void initViewPager() {
        title.setText("学习交流");
        List<String> titles = new ArrayList<>();
        titles.add("动态信息");
        titles.add("经验材料");
        titles.add("心得体会");
        for (int i = 0;i<titles.size();i++) {
            // newInstance gets the tab index i, so the first tab's fragment gets 0 and the third
            // gets 2.
            fragments.add(ArticleFragment.newInstance(i));
        }
        FragmentAdapter adatper = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adatper);
        // With three pages, a limit of 3 keeps every fragment alive once it has been created,
        // whichever tab is showing.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setxTabDisplayNum(3); // 显示的 Tab 数量
        tabLayout.setTabMode(0);
        // Linked after setAdapter, so the tab layout finds the adapter already in place.
        tabLayout.setupWithViewPager(viewPager); // 关联ViewPager
    }
}

/*
 * Shows a screen with a fixed title, a back button and three swipeable pages, each an
 * ArticleFragment built from one fixed title string, with a tab strip kept in step with the pages.
 * onCreate binds the views from the layout, makes the back button finish the activity, and then
 * calls initViewPager, which needs those views bound first. The fragments list is filled in the
 * same order as the titles list, so tab i labels page i.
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
 * Registered under this route path so that other modules can open the screen through the router by
 * path instead of by class.
 */
@Route(path= "/article/ExhibitionActivity")
public class ExhibitionActivity extends BaseActivity {


    XTabLayout tabLayout;
    ViewPager viewPager;
    ImageView commentBackIv;
    TextView title;

    List<Fragment> fragments=new ArrayList<>();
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

    private void initViewPager() {
        title.setText("成果展示");
        List<String> titles=new ArrayList<>();
        titles.add("调查研究");
        titles.add("经验交流");
        titles.add("心得体会");


        // One fragment per title, each given its title string through newInstance.
        for (int i=0;i<titles.size();i++){
            fragments.add(ArticleFragment.newInstance(titles.get(i)));
        }
        FragmentAdapter adatper = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adatper);
        // With a limit of 3 and only three pages, every page stays alive while swiping instead of
        // being destroyed and rebuilt.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setxTabDisplayNum(3);
        tabLayout.setTabMode(0);
        // Linked last, once the pager has its adapter and the tab settings are applied.
        tabLayout.setupWithViewPager(viewPager);
    }

}

/*
 * Hosts the notice list: it sets the layout, closes itself from the back control, and places a
 * NoticeListFragment in the container.
 */
package com.example.module_article.view;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_article.R;

/**
 * The notices.
 */
@Route(path = "/article/NoticeListActivity")
public class NoticeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        findViewById(R.id.backRat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Adds the fragment only on first creation. After a recreation the fragment manager
        // restores the earlier fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.noticeContainer, NoticeListFragment.newInstance()).commit();
        }
    }
}

/*
 * Hosts ExamFragment as a standalone screen reached through the router path and passes the ZG_TYPE
 * extra on as the fragment's argument.
 */
package com.example.module.exam.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.exam.R;
import com.example.module.exam.fragment.ExamFragment;

/**
 * The exam screen outside the tab (extra ZG_TYPE: the category whose sub-categories to show).
 */
@Route(path = "/exam/ExamListActivity")
public class ExamListActivity extends BaseActivity {
    public static final String ZG_TYPE = "ZG_TYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_list);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding it again would stack a second copy in the
        // container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.examContainer, ExamFragment.newInstance(getIntent().getStringExtra(ZG_TYPE))).commit();
        }
    }
}

package com.example.module_zugong.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module_zugong.R;
import com.example.module_zugong.fragment.ZgCourseFragment;
import com.example.module_zugong.fragment.ZgHomeFragment;
import com.example.module_zugong.fragment.ZgNewsFragment;
import com.example.module_zugong.fragment.ZgPersonFragment;

/**
 * The 组工 section: home, courses, news and the personal page as four tabs of platform fragments.
 * Each tab keeps one fragment; one handed in for the current tab takes its place.
 */
@Route(path = "/zg/ZGMainActivity")
public class ZGMainActivity extends BaseActivity {
    private final Fragment[] fragments = {new ZgHomeFragment(), new ZgCourseFragment(), new ZgNewsFragment(), new ZgPersonFragment()};
    private TextView[] tabs;
    private int index;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zg_main);
        tabs = new TextView[]{findViewById(R.id.zgHomeTab), findViewById(R.id.zgCourseTab), findViewById(R.id.zgNewsTab), findViewById(R.id.zgPersonTab)};
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeIndex(tab);
                    addShowHideFragment(fragments[tab]);
                }
            });
        }
        changeIndex(0);
        addShowHideFragment(fragments[0]);
    }

    /** Marks the tab as the current one. */
    public void changeIndex(int index) {
        this.index = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.colorPrimary : R.color.text_hint));
        }
    }

    /** Shows the fragment in the current tab's place and hides the one shown before. */
    public void addShowHideFragment(Fragment fragment) {
        if (fragment == current) return;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (current != null) transaction.hide(current);
        if (fragments[index] != fragment && fragments[index].isAdded()) transaction.remove(fragments[index]);
        fragments[index] = fragment;
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.zgContainer, fragment);
        }
        transaction.commit();
        current = fragment;
    }
}

package com.example.module.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment base: once the host activity is created, {@link #initViews()} then {@link #loadDatas()}.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initViews();

    protected abstract void loadDatas();

    public Activity getHoldingActivity() {
        return getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadDatas();
    }
}

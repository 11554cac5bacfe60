/*
 * Shows one exam list for a type given by its creator, and starts that list's first request when
 * the fragment becomes visible or when first-load is switched on. The type goes into the arguments
 * bundle, so it survives recreation. onCreateView reads it back and marks the view ready,
 * initViews hands it to the list widget, and the request goes through a presenter built around
 * that widget.
 */
package com.example.module.exam.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module.exam.R;
import com.example.module.exam.data.ExamFragmentPresenter;
import com.example.module.exam.widget.ExamListView;

@SuppressLint("ValidFragment")
public class ExamListFragment extends BaseFragment {
    private ExamListView examLv;
    private ExamFragmentPresenter mPresenter;
    private boolean isViewInitFinished;//fragment视图是否已初始化完毕
    private boolean isFirstLoad = false;//默认false，为true时loadDatas()直接加载数据
    private String type;

    /** The one a recreated screen restores; the type comes back with its arguments. */
    public ExamListFragment() {
    }

    @SuppressLint("ValidFragment")
    public ExamListFragment(String type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        // The type is also stored in the arguments, because onCreateView reads it from there
        // rather than from the field.
        setArguments(arguments);
    }

    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isViewInitFinished = true;
        type = getArguments().getString("type");
        return inflater.inflate(R.layout.fragment_exam_list, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        requestData(isVisibleToUser);
    }

    public void requestData(boolean isVisibleToUser) {
        // Asks only once, for page 1 with size 10: the view must exist and be visible, and a
        // non-null presenter means a request was already made.
        if (isViewInitFinished && isVisibleToUser && mPresenter == null) {
            mPresenter = new ExamFragmentPresenter(examLv);
            mPresenter.getExamListRequest(1, 10, type, "", "", "", true);
        }
    }

    @Override
    public void initViews() {
        // getView() must be non-null here, so this has to run after onCreateView has returned.
        examLv = (ExamListView) getView().findViewById(R.id.examLv);
        examLv.setType(type);
    }

    @Override
    public void loadDatas() {
        if (isFirstLoad) {
            mPresenter = new ExamFragmentPresenter(examLv);
            mPresenter.getExamListRequest(1, 10, type, "", "", "", true);
        }
    }


}

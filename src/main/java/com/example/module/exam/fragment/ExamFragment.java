/*
 * Shows exam categories as ViewPager tabs, each page an ExamListFragment for one category id.
 * newInstance stores the ZG_TYPE parent id in the arguments. loadDatas reads it back, uses "0"
 * when it is absent or empty, and asks RemoteExamTypeDataSource for the child categories.
 * initViews shows the back control only when the host is ExamListActivity. A failure of type "401"
 * opens AlertDialogUtils' 401 dialog, other failures toast the server message, and errors toast a
 * fixed network message.
 */
package com.example.module.exam.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.module.common.base.BaseFragment;
import com.example.module.common.utils.AlertDialogUtils;
import com.example.module.common.utils.ToastUtils;
import com.example.module.exam.R;
import com.example.module.exam.activity.ExamListActivity;
import com.example.module.exam.bean.ExamTypeBean;
import com.example.module.exam.data.ExamTypeDataSource;
import com.example.module.exam.data.RemoteExamTypeDataSource;

import java.util.List;

/**
 * The exam categories as tabs, each listing its exams; the categories are those under the
 * ZG_TYPE argument (the top level without one).
 */
public class ExamFragment extends BaseFragment {

    /**
     * A null or empty zgType is stored as it is; loadDatas later maps both to the parent id "0".
     */
    public static ExamFragment newInstance(String zgType) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString(ExamListActivity.ZG_TYPE, zgType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exam, container, false);
    }

    @Override
    protected void initViews() {
        final Activity host = getHoldingActivity();
        View back = getView().findViewById(R.id.examBackRat);
        // The back control is visible only in the standalone activity; elsewhere it is gone,
        // though its listener is still set.
        back.setVisibility(host instanceof ExamListActivity ? View.VISIBLE : View.GONE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.finish();
            }
        });
    }

    @Override
    protected void loadDatas() {
        String zgType = getArguments() == null ? null : getArguments().getString(ExamListActivity.ZG_TYPE);
        // Example: a fragment created with null or "" requests parentId "0", and one created with
        // "12" requests the children of "12".
        new RemoteExamTypeDataSource().getExamTypeList(zgType == null || zgType.isEmpty() ? "0" : zgType, new ExamTypeDataSource.ExamTypeCallback() {
            @Override
            public void onExamSuccess(final List<ExamTypeBean> list) {
                // The response can arrive after the view is destroyed; returning here avoids
                // calling findViewById on a null view.
                if (getView() == null) return;
                ViewPager pager = getView().findViewById(R.id.examVp);
                // Keeps every tab's page alive so that switching tabs does not rebuild them. With
                // an empty list the limit still stays at 1.
                pager.setOffscreenPageLimit(Math.max(1, list.size()));
                pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // The pager adapter creates pages on demand, and each page receives the
                        // category id at the same position in list.
                        ExamListFragment fragment = new ExamListFragment(list.get(position).getId());
                        // Position 0 gets setFirstLoad(true), and every other page gets false.
                        fragment.setFirstLoad(position == 0);
                        return fragment;
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return list.get(position).getName();
                    }
                });
            }

            @Override
            public void onExamFailure(String type, String message) {
                if ("401".equals(type)) {
                    AlertDialogUtils.show401Dialog(null, getHoldingActivity(), false);
                } else {
                    ToastUtils.showShortToast(message);
                }
            }

            @Override
            public void onExamError() {
                ToastUtils.showShortToast("网络连接失败");
            }
        });
    }
}

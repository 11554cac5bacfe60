/*
 * Shows a ranking list in a fragment. initViews finds the RankActiveListView and sets its rank
 * type and the two column headings. loadDatas then hands that list view to a RankListPresenter and
 * starts it.
 */
package com.example.module.me.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.module.common.base.BaseFragment;
import com.example.module.me.R;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.presenter.RankListPresenter;
import com.example.module.me.widget.RankActiveListView;

public class StudentRankFragment extends BaseFragment {
    private RankActiveListView rankActiveListView;
    private TextView rankKindTv,rankScoreTv;
    private RankListContract.Presenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.fragment_rank,container, false );
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initViews() {
        // getView() is non-null only after onCreateView has returned the inflated fragment_rank
        // layout, so initViews must run after it.
        rankActiveListView = (RankActiveListView) getView().findViewById(R.id.rankActiveLv);
        rankActiveListView.setRankType("1");
        rankKindTv = (TextView) getView().findViewById(R.id.rankKindTv);
        rankKindTv.setText("专题");
        rankScoreTv = (TextView) getView().findViewById(R.id.rankScoreTv);
        rankScoreTv.setText("学时");
    }

    @Override
    public void loadDatas() {
        // The list view doubles as the presenter's view, so this must run after initViews has
        // assigned rankActiveListView; until then it is null.
        mPresenter = new RankListPresenter(rankActiveListView);
        mPresenter.start();
    }
}

/*
 * Shows a ranking in a plain ListView that acts as the view side of RankListContract. The type set
 * with setRankType is handed back through getRankType, and the presenter is only stored. Results
 * come in through showRankList, which renders each bean as one text row, or through
 * showRankListError, which empties the list.
 */
package com.example.module.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.module.me.R;
import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking of the given type: place, name and value per row.
 */
public class RankActiveListView extends ListView implements RankListContract.View {
    private String rankType;
    private RankListContract.Presenter presenter;

    public RankActiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRankType(String rankType) {
        this.rankType = rankType;
    }

    @Override
    public String getRankType() {
        return rankType;
    }

    @Override
    public void setPresenter(RankListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRankList(List<RankListBean> list) {
        List<String> rows = new ArrayList<>();
        // Rank, name and value are joined by four spaces into one row string. ArrayAdapter with
        // only a resource id needs item_tel's root to be a TextView.
        for (RankListBean bean : list) rows.add(bean.getRank() + "    " + bean.getName() + "    " + bean.getValue());
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_tel, rows));
    }

    @Override
    public void showRankListError() {
        // A null adapter removes every row, so an error leaves no stale ranking on screen.
        setAdapter(null);
    }
}

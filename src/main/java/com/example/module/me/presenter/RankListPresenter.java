/*
 * Connects a ranking view to the remote ranking source. The constructor registers itself with the
 * view. start asks the source for rows of the view's current rank type and passes the rows, or the
 * error, back to the view.
 */
package com.example.module.me.presenter;

import com.example.module.me.bean.RankListBean;
import com.example.module.me.contract.RankListContract;
import com.example.module.me.model.RankListDataSource;
import com.example.module.me.model.RemoteRankListSource;

import java.util.List;

public class RankListPresenter implements RankListContract.Presenter {
    private final RankListContract.View view;
    private final RankListDataSource source = new RemoteRankListSource();

    public RankListPresenter(RankListContract.View view) {
        this.view = view;
        // Registration happens in the constructor, so the view holds its presenter as soon as one
        // is created.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // The rank type is read each time start runs, so a changed type takes effect on the next
        // call.
        source.getRankList(view.getRankType(), new RankListDataSource.LoadRankListCallback() {
            @Override
            public void onRankListLoaded(List<RankListBean> list) {
                view.showRankList(list);
            }

            @Override
            public void onDataNotAvailable() {
                view.showRankListError();
            }
        });
    }
}

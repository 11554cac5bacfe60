/*
 * Relays notice pages from RemoteNoticeDataSource to the view. The refresh flag captured for each
 * request decides whether a successful page replaces the list or is appended. Both failure kinds
 * go to showNoticeListError.
 */
package com.example.module_article.data;

import com.example.module_article.bean.NoticeInfo;

import java.util.List;

public class NoticeListPresenter implements NoticeListContract.Presenter {
    private final NoticeListContract.View view;
    private final NoticeDataSource source = new RemoteNoticeDataSource();

    public NoticeListPresenter(NoticeListContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getNoticeListRequest(int page, final boolean isRefresh) {
        source.getNoticeList(page, new NoticeDataSource.NoticeCallBack() {
            @Override
            public void onGetNoticeSuccess(List<NoticeInfo> list) {
                if (isRefresh) {
                    view.refresh(list);
                } else {
                    view.load(list);
                }
            }

            @Override
            public void onNoticeFailure(String code) {
                view.showNoticeListError(code);
            }

            @Override
            public void onNoticeError() {
                // An error carries no code, so the view receives an empty string here.
                view.showNoticeListError("");
            }
        });
    }
}

/*
 * Defines how the notice presenter and view talk. The presenter takes a page number and a refresh
 * flag, and the view replaces its list on refresh, appends on load, or shows an error code.
 */
package com.example.module_article.data;

import com.example.module.common.base.BaseView;
import com.example.module_article.bean.NoticeInfo;

import java.util.List;

public interface NoticeListContract {

    interface View extends BaseView<Presenter> {
        void refresh(List<NoticeInfo> noticeInfoList);

        void load(List<NoticeInfo> noticeInfoList);

        void showNoticeListError(String code);

        boolean isActive();
    }

    interface Presenter {
        void getNoticeListRequest(int page, boolean isRefresh);
    }
}

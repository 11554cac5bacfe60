/*
 * Pairs a view and a presenter for the article list. The presenter takes paging and filter
 * arguments plus an isRefresh flag. The view gets results through refresh or load, depending on
 * that flag, or gets an error code.
 */
package com.example.module_article.data;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;
import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public interface ArticleListContract {
    interface View extends BaseView<Presenter> {

        void refresh(List<ArticleInfo> articleInfos);

        void load(List<ArticleInfo> articleInfos);

        void showArticleListError(String errorCode);

        boolean isActive();
    }

    interface Presenter extends BasePresenter {

        void getArticleListRequest(String CategoryId, String CategoryCode, int Page, String Keyword,boolean isRefresh);

    }
}

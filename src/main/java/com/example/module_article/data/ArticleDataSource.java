/*
 * Declares an asynchronous article-list fetch that reports through one of three callback methods:
 * a list on success, an error code when the server refuses, or a bare error on failure.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public interface ArticleDataSource {
    public interface ArticleCallBack{
        void onGetArticleSuccess(List<ArticleInfo> articleInfoList);
        void onArticleFailure(String errorCode);
        void onArticleError();
    }
    void getArticleList(String CategoryId, String CategoryCode, int Page, String Keyword, ArticleCallBack callBack);
}

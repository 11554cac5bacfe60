/*
 * Forwards list requests to a RemoteArticleDataSource it creates itself, and routes each callback
 * result to the view. The constructor passes itself to the view through setPresenter, so the view
 * holds its presenter before start runs.
 */
package com.example.module_article.data;

import com.example.module_article.bean.ArticleInfo;

import java.util.List;

public class ArticleListPresenter implements ArticleListContract.Presenter {
    private ArticleListContract.View mView;
    private ArticleDataSource mArticleDataSource;

    public ArticleListPresenter(ArticleListContract.View view) {
        this.mView = view;
        mArticleDataSource = new RemoteArticleDataSource();
        mView.setPresenter(this);
    }
    @Override
    public void getArticleListRequest(String CategoryId, String CategoryCode, int Page, String Keyword,final boolean isRefresh) {
        mArticleDataSource.getArticleList(CategoryId,CategoryCode,Page,Keyword, new ArticleDataSource.ArticleCallBack() {
            @Override
            public void onGetArticleSuccess(List<ArticleInfo> articleInfoList) {
                // isRefresh is captured from the request, so the flag given at call time decides
                // whether the result goes to refresh or to load.
                if (isRefresh){
                    mView.refresh(articleInfoList);
                }else {
                    mView.load(articleInfoList);
                }
            }

            @Override
            public void onArticleFailure(String errorCode) {
                // A server refusal reaches the view as "401" and a transport failure as an empty
                // code, so the view can tell the two apart.
                mView.showArticleListError("401");
            }

            @Override
            public void onArticleError() {
                mView.showArticleListError("");
            }
        });
    }


    @Override
    public void start() {
        // Requests page 1 for the "newsHot" code, with no category or keyword, as a refresh.
        getArticleListRequest("","newsHot",1,"",true);
    }
}

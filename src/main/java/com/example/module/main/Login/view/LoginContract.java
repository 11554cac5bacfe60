/*
 * Pairs login presenter and view: the view calls requestLogin, and the presenter answers with
 * onLoginSuccess or showLoginFailure.
 */
package com.example.module.main.Login.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface LoginContract {

    interface Presenter extends BasePresenter{
        void requestLogin(String username, String pwd,String mac);
    }

    interface  View extends BaseView<Presenter>{
        void onLoginSuccess(String msg);

        void showLoginFailure(int status,String errorMsg);
    }

}

/*
 * Bridges the login view and the remote data source. It forwards login requests and, on success,
 * copies the returned profile into the shared User singleton before telling the view. Failures go
 * straight to the view unchanged.
 */
package com.example.module.main.Login.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.main.Login.module.LoginDataSource;
import com.example.module.main.Login.module.RemoteLoginDataSource;
import com.example.module.main.Login.view.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginDataSource mLoginDataSource;

    private LoginContract.View mView;

    /**
     * Constructing the presenter registers it with the view through setPresenter, so the view
     * needs no separate assignment.
     */
    public LoginPresenter(LoginContract.View mView) {
        this.mView = mView;
        mLoginDataSource = new RemoteLoginDataSource();
        mView.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void requestLogin(final String username, final String passWord, String mac) {
        mLoginDataSource.requestLogin(username, passWord, mac, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo, String msg) {
                // reset runs first so fields the new profile leaves unset do not keep values from
                // an earlier session.
                User.getInstance().reset();
                User.getInstance().setUserAccount(userInfo.getUserAccount());
                User.getInstance().setSign(userInfo.getSign());
                User.getInstance().setUsername(userInfo.getUsername());
                // The password comes from the caller's argument, not from the server's UserInfo.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(userInfo.getGroupId());
                User.getInstance().setEmail(userInfo.getEmail());
                User.getInstance().setUserId(userInfo.getUserId());
                User.getInstance().setRoles(userInfo.getRoles());
                User.getInstance().setUserPhoto(userInfo.getUserPhoto());
                User.getInstance().setMobile(userInfo.getMobile());
                User.getInstance().setZG(userInfo.isZG());
                // save runs before the view is notified, so whatever the view opens next sees the
                // updated user.
                User.getInstance().save();
                mView.onLoginSuccess(msg);
            }

            @Override
            public void onLoginFailure(int status, String errorMsg) {
                mView.showLoginFailure(status, errorMsg);
            }
        });
    }

}

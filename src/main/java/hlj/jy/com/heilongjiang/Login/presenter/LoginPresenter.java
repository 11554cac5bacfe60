/*
 * Connects the login screen to a remote data source. The constructor registers the presenter with
 * the view. requestLogin passes the credentials and mac value to the data source. On success, the
 * callback copies the returned profile into the shared User singleton, saves it and tells the
 * view. On failure, it passes the type and message straight to the view.
 */
package hlj.jy.com.heilongjiang.Login.presenter;

import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;

import hlj.jy.com.heilongjiang.Login.module.LoginDataSource;
import hlj.jy.com.heilongjiang.Login.module.RemoteLoginDataSource;
import hlj.jy.com.heilongjiang.Login.view.LoginContract;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View mView;
    private LoginDataSource mLoginDataSource;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        mLoginDataSource = new RemoteLoginDataSource();
        // This runs after both fields are assigned, so the view gets a presenter that is ready to
        // use.
        mView.setPresenter(this);
    }

    @Override
    public void requestLogin(final String userName, final String passWord, String mac) {
        mLoginDataSource.requestLogin(userName, passWord, mac, new LoginDataSource.LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // Resetting first clears any values left from an earlier session that the setters
                // below do not overwrite.
                User.getInstance().reset();
                User.getInstance().setUserAccount(userInfo.getUserAccount());
                User.getInstance().setSign(userInfo.getSign());
                User.getInstance().setUsername(userInfo.getUsername());
                // The password comes from the caller's argument, not the server response, which is
                // why the parameter is final.
                User.getInstance().setPassWord(passWord);
                User.getInstance().setLogin(true);
                User.getInstance().setGroupId(userInfo.getGroupId());
                User.getInstance().setEmail(userInfo.getEmail());   //邮箱
                User.getInstance().setRoles(userInfo.getRoles());           //角色
                User.getInstance().setUserPhoto(userInfo.getUserPhoto());   //头像
                User.getInstance().setTotalCredit(userInfo.getTotalCredit());   //总学分
                User.getInstance().setRequiredCredit(userInfo.getRequiredCredit()); //必修学分
                User.getInstance().setElectiveCredit(userInfo.getElectiveCredit()); //选修学分
                User.getInstance().setScoreRank(userInfo.getScoreRank());  //排名

                // Saving happens after every field is set and before the view is notified of
                // success.
                User.getInstance().save();

                mView.onLoginSuccess();
            }

            @Override
            public void onLoginFailure(int type, String message) {
                mView.showLoginFailure(type, message);
            }
        });
    }

    @Override
    public void start() {
    }

}

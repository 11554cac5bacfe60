/*
 * Defines the login view and presenter pair: the presenter takes a single login request, and the
 * view reports success or a typed failure message.
 */
package hlj.jy.com.heilongjiang.Login.view;

import com.example.module.common.base.BasePresenter;
import com.example.module.common.base.BaseView;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void onLoginSuccess();

        void showLoginFailure(int type, String info);
    }

    interface Presenter extends BasePresenter {

        void requestLogin(String userName, String passWord, String mac);
    }
}

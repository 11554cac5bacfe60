/*
 * Defines a login request that takes an account, password and MAC, and reports either a UserInfo
 * or an error code with a message through a callback.
 */
package hlj.jy.com.heilongjiang.Login.module;

import com.example.module.common.bean.UserInfo;

/**
 * 这个接口将定义如何获取远程或本地数据
 */
public interface LoginDataSource {
    void requestLogin(String un, String pw,String mac, LoginCallback callback);

    interface LoginCallback{
        void onLoginSuccess(UserInfo message);
        void onLoginFailure(int errorCode, String message);
    }

}

/*
 * Sets up the app process at startup: ARouter (with debug logging in debug builds), StrictMode,
 * ebook utilities and a shared preference file, then tries an automatic login from saved
 * credentials. Bugly and its hot-fix settings start only when a stored flag allows it, while
 * Tinker is installed earlier in attachBaseContext. The class acts as the login view, so the
 * presenter reports results back here. On failure it shows a toast and clears the shared User.
 */
package hlj.jy.com.heilongjiang;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.base.BaseApplication;
import com.example.module.common.bean.User;
import com.example.module.common.utils.MacUtil;
import com.example.module.common.utils.SaveDataUtil;
import com.example.module.common.utils.ToastUtils;
import com.example.module.common.utils.Utils;
import com.example.module.main.Login.presenter.LoginPresenter;
import com.example.module.main.Login.view.LoginContract;
import com.example.module_ebook.utils.BookAppUtils;
import com.example.module_ebook.utils.SharedPreferencesUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class JyzxApplication extends BaseApplication implements LoginContract.View {
    LoginContract.Presenter mLoginPresenter;
    SaveDataUtil saveDataUtil;
    boolean isSavePw = false;
    boolean isOut = false;
    String un = "";
    String pw = "";

    private boolean readPermissis = false;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        if (Utils.isAppDebug()) {
            // 这两行必须写在init之前，否则这些配置在init过程中将无效
            ARouter.openDebug();
            ARouter.openLog();
        }
        ARouter.init(JyzxApplication.this);


        //开启StrictMode模式，用于检测线程和虚拟机的策略机制
        setStrictMode();
        BookAppUtils.init(this);
        // The same file name and mode are opened again below to read readPermissis, so both paths
        // share one preference file.
        SharedPreferencesUtil.init(getApplicationContext(), getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        //调用自动登录
        submitLogin();

        sharedPreferences = getSharedPreferences(getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
        // If the key was never written, the default false applies and Bugly is not started at all.
        readPermissis = sharedPreferences.getBoolean("readPermissis", false);
        if (readPermissis) {
            initBuggly();
        }

    }

    private void initBuggly() {
        // The Beta flags are set before Bugly.init is called.
        initTinkerPatch();
// 初始化Bugly
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);

    }


    public void initTinkerPatch() {
        // 设置是否开启热更新能力
        Beta.enableHotfix = true;
        // 设置是否自动下载补丁
        Beta.canAutoDownloadPatch = true;
        // 设置是否提示用户重启
        Beta.canNotifyUserRestart = true;
        // 设置是否自动合成补丁
        Beta.canAutoPatch = true;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 安装tinker
        Beta.installTinker();
    }

    protected void setStrictMode() {
        // Thread checks are all permitted, and VM-level violations are only logged, never fatal.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    private void submitLogin() {
        saveDataUtil = new SaveDataUtil(this);
        isSavePw = saveDataUtil.getIsSavePw();
        isOut = saveDataUtil.getOutLogin();
        if (isSavePw) {
            un = saveDataUtil.getUserName();
            pw = saveDataUtil.getPassWord();
            // A saved-password flag counts only when both name and password are non-empty;
            // otherwise auto-login is skipped.
            if (TextUtils.isEmpty(un) || TextUtils.isEmpty(pw))
                isSavePw = false;
        }
        // An explicit logout flag blocks auto-login even when credentials are saved.
        if (isSavePw && !isOut) {
            mLoginPresenter = new LoginPresenter(this);
            // The device MAC is sent with the credentials, and the result arrives through
            // showLoginFailure or onLoginSuccess.
            mLoginPresenter.requestLogin(un, pw, MacUtil.getAdresseMAC(this));
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    @Override
    public void showLoginFailure(int errorCode, String message) {
        ToastUtils.showLongToast(message);
        // Resetting the shared User keeps failed auto-login from leaving stale user state.
        User.getInstance().reset();
    }

    @Override
    public void onLoginSuccess(String message) {
    }


}

/*
 * Hosts the app's home screen: four bottom buttons and a live tab switch between five fragments by
 * hiding the current one and adding or showing the target, and every tab except home first sends a
 * logged-out user to the login screen. onCreate registers with EventBus, builds views, presenters
 * and fragments, reads push keys from manifest meta-data, asks for two permissions and starts a
 * version check. A network change reported through the static listener uploads study progress
 * stored locally as offline. onResume refreshes user info; the success callback copies the credits
 * into the User singleton and reposts them. currentIndex and index must stay in step with the
 * selected tab view.
 */
package com.example.module.main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.BaseFragment;
import com.example.module.common.base.ViewManager;
import com.example.module.common.bean.User;
import com.example.module.common.bean.UserInfo;
import com.example.module.common.event.EventChangeFragmnet;
import com.example.module.common.listener.MyClickSpan;
import com.example.module.common.utils.ActivityManager;
import com.example.module.common.utils.NetworkStatus;
import com.example.module.common.utils.ToastUtils;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.gtpush.PushService;
import com.example.module.main.presenter.LoginByScanCodePresenter;
import com.example.module.main.presenter.MainCommonCallBack;
import com.example.module.main.presenter.UserInfoPresenter;
import com.example.module.main.receiver.NetworkConnectChangedReceiver;
import com.example.module.main.version.CheckVersion;
import com.example.module_video.db.DownFileDao;
import com.example.module_video.db.NodeSaveDao;
import com.example.module_video.db.NstdcProgressDao;
import com.example.module_video.presenter.PlayVideoPresenter;
import com.gyf.immersionbar.ImmersionBar;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements NetworkConnectChangedReceiver.NetLitener, MainCommonCallBack.UserInfoInterface {

    /**
     * Static handle to the current instance as a network listener: it is set in onCreate and
     * cleared in onDestroy only if it still points to this instance, so a newer activity keeps its
     * registration.
     */
    public static NetworkConnectChangedReceiver.NetLitener netLitener;

    /**
     * Time of the last back press that showed the exit hint; 0 means the next press always shows
     * the hint.
     */
    private long mExitTime = 0;
    //底部导航栏
    private Button[] mTabs;
    private LinearLayout llTabLive;
    private TextView tvTabLive;

    private List<BaseFragment> mFragments;

    //权限
    private static final int REQUEST_PERMISSION = 0;


    // 请求码
    private int LOGIN_REDIRECT_OUTSIDE = 1001;
    /**
     * Matched in onActivityResult. LOGIN_REDIRECT_OUTSIDE results pass the RESULT_OK check but
     * match no branch there.
     */
    private int REQUEST_SCAN_CODE = 100;

    /**
     * currentIndex is the tab on screen and index is the requested one: 0 to 3 map to mTabs and 4
     * maps to the live tab. After each switch the two are equal, so a call with no new index does
     * nothing.
     */
    private int currentIndex = 0;
    String cid;

    private NstdcProgressDao nstdcProgressDao;
    private NodeSaveDao nodeSaveDao;
    private PlayVideoPresenter playVideoPresenter;
    public UserInfoPresenter userInfoPresenter;
    private LoginByScanCodePresenter loginByScanCodePresenter;
    protected static final String TAG = "MainActivity";

    AlertDialog alertDialog1;
    private Class userPushService = PushService.class;
    /**
     * Left as empty strings unless parseManifests finds manifest meta-data.
     */
    private String appkey = "";
    private String appsecret = "";
    private String appid = "";

    LinearLayout main_bottom;
    private int index;
    private View statusBarView;


    /**
     * initViews creates userInfoPresenter, which onResume uses straight after, and
     * requestPermission's result is what initializes push.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityManager.getActivityManager().pushActivity(this);
        netLitener = this;
        EventBus.getDefault().register(this);
        initViews();
        initViewPager();
        parseManifests();
        requestPermission();

        CheckVersion checkVersion = new CheckVersion(this);
        checkVersion.startCheck();

    }

    /**
     * Makes every match of keyword clickable with the given listener. LinkMovementMethod passes
     * taps on to the spans, and a transparent highlight stops the pressed text from being tinted.
     */
    public static void setTextHighLightWithClick(final TextView mTextView, String text, String keyword, View.OnClickListener onClickListener) {
        mTextView.setClickable(true);
        mTextView.setHighlightColor(Color.TRANSPARENT);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableString spannableString = new SpannableString(text);
        // keyword is compiled as a regular expression, so characters such as "." or "(" act as
        // pattern syntax and not as literal text.
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new MyClickSpan(onClickListener), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(spannableString);
    }

    private Timer mTimer = new Timer();

    @Override
    public void onNetChange(int netMobile) {
        // Only positive values start the offline upload; 0 or a negative value does nothing.
        if (netMobile > 0) sendOffline();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The user-info request is made only when logged in and NetworkStatus reports a value
        // above 0. The result comes back through onGetUserInfoSuc, Error or Fail.
        if (User.getInstance().isLogin() && NetworkStatus.getNetWorkStatus(MainActivity.this) > 0) {
            //获取用户信息
            userInfoPresenter.GetUserInfo();
        }
    }

    /**
     * 初始化组件
     */
    public void initViews() {
        // Only four buttons exist, so the live tab (index 4) is a separate LinearLayout and
        // TextView and must never be looked up in mTabs.
        mTabs = new Button[4];
        mTabs[0] = (Button) findViewById(R.id.main_home_btn);
        mTabs[1] = (Button) findViewById(R.id.main_course_btn);
        mTabs[2] = (Button) findViewById(R.id.main_exam_btn);
        mTabs[3] = (Button) findViewById(R.id.main_my_btn);
        main_bottom = (LinearLayout) findViewById(R.id.main_bottom);
        //直播
        llTabLive = (LinearLayout) findViewById(R.id.ll_tab_live);
        tvTabLive = (TextView) findViewById(R.id.tv_tab_live);
        // 把首页按钮设置为默认选中状态
        mTabs[currentIndex].setSelected(true);
        downFileDao = new DownFileDao();
        nstdcProgressDao = new NstdcProgressDao();
        nodeSaveDao = new NodeSaveDao();
        playVideoPresenter = new PlayVideoPresenter(this);
        userInfoPresenter = new UserInfoPresenter(this, this);
        loginByScanCodePresenter = new LoginByScanCodePresenter(this);

        // If the user is logged out, index is left unchanged and the login screen opens; the
        // following changeTabSelected then returns at once because index still equals
        // currentIndex.
        llTabLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!User.getInstance().isLogin()) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.putExtra("login_callback", true);
                    startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
                } else {
                    index = 4;
                }
                changeTabSelected();
            }
        });

    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        // The list position equals the ViewManager map key, so index 0 to 4 picks its fragment
        // directly.
        mFragments = new ArrayList<>();
        Map<Integer, BaseFragment> fragmentMap = ViewManager.getInstance().getAllFragment();
        mFragments.add(fragmentMap.get(0));
        mFragments.add(fragmentMap.get(1));
        mFragments.add(fragmentMap.get(2));
        mFragments.add(fragmentMap.get(3));
        mFragments.add(fragmentMap.get(4));

        // Only the home fragment is added now; the others are added the first time
        // changeTabSelected or onChangeFragment shows them.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mFragments.get(0)).commit();

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Double press to exit: a press at 10000 ms shows the hint and stores the time.
            // Another press at 11500 ms (1500 ≤ 2000) exits; a press at 12500 ms (2500 > 2000)
            // shows the hint again and resets the time.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ToastUtils.showShortToast(getString(R.string.app_exit_hint));
                mExitTime = System.currentTimeMillis();
            } else {
                ViewManager.getInstance().exitApp(this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before any request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            //扫码回传
            if (data != null) {
                Bundle extras = data.getExtras();
                if (extras == null) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                    return;
                }
                // A result_type of 1 sends the scanned text to the scan-login presenter, 0 shows
                // the parse-failure toast and any other value does nothing.
                if (extras.getInt("result_type") == 1) {
                    String string = extras.getString("result_string");
                    Log.e("onActivityResult", string);
                    loginByScanCodePresenter.LoginByScan(string);
                } else if (extras.getInt("result_type") == 0) {
                    ToastUtils.showShortToast("解析二维码失败,请扫描正确的二维码");
                }
            }
        }
    }

    public void onTabClicked(View view) {
        // 更新Fragment
        if (view.getId() == R.id.main_home_btn) {
            index = 0;
            // Home needs no login. Each tab change reapplies ImmersionBar, even when the tab is
            // already selected.
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .init();
        } else if (view.getId() == R.id.main_course_btn) {
            // Course, exam and my tabs share this gate: logged-out users are sent to login with
            // the login_callback extra, and index stays unchanged.
            if (!User.getInstance().isLogin()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            } else {
                index = 1;
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .init();
            }
        } else if (view.getId() == R.id.main_exam_btn) {
            if (!User.getInstance().isLogin()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            } else {
                index = 2;
                ImmersionBar.with(this)
                        .fitsSystemWindows(true)
                        .init();
            }
        } else if (view.getId() == R.id.main_my_btn) {
            if (!User.getInstance().isLogin()) {
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                intent.putExtra("login_callback", true);
                startActivityForResult(intent, LOGIN_REDIRECT_OUTSIDE);
            } else {
                index = 3;
                // Unlike the other tabs, the my tab turns off fitsSystemWindows, so its fragment
                // draws under the status bar.
                ImmersionBar.with(this)
                        .fitsSystemWindows(false)
                        .init();
            }
        }

        changeTabSelected();
    }

    private void changeTabSelected() {

        // This return also covers the case where both values are 4, so no branch below has to
        // handle it.
        if (currentIndex == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A fragment is hidden and not removed, so its view and state stay alive. The target is
        // added only once and is shown on every later visit.
        transaction.hide(mFragments.get(currentIndex));
        if (!mFragments.get(index).isAdded()) {
            transaction.add(R.id.fragment_container, mFragments.get(index));
        }
        transaction.show(mFragments.get(index)).commit();

        // For example, going from 1 to 4 deselects mTabs[1] and selects tvTabLive, and going from
        // 4 to 2 deselects tvTabLive and selects mTabs[2]. Index 4 never reaches mTabs, which
        // holds only 0 to 3.
        if (currentIndex != 4 && index == 4) {
            //点击了直播
            mTabs[currentIndex].setSelected(false);
            tvTabLive.setSelected(true);
        } else if (currentIndex == 4 && index != 4) {
            //直播切到其他
            tvTabLive.setSelected(false);
            mTabs[index].setSelected(true);
        } else if (currentIndex != 4 && index != 4) {
            //其他情况
            mTabs[currentIndex].setSelected(false);
            mTabs[index].setSelected(true);
        }
        currentIndex = index;
    }

    /**
     * Runs on the main thread because it changes fragments and views. The channel id is 0 to 4;
     * 4 is the live tab, whose selected state lives on tvTabLive.
     */
    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    public void onChangeFragment(EventChangeFragmnet message) {
        // Unlike the tab handlers, there is no login check and no early return for the same index;
        // hiding and showing the same fragment, then deselecting and selecting the same view,
        // leaves things as they were.
        index = message.mCurrentChannelID;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(mFragments.get(currentIndex));
        if (!mFragments.get(index).isAdded()) {
            transaction.add(R.id.fragment_container, mFragments.get(index));
        }
        transaction.show(mFragments.get(index));
        // Allowing state loss lets an event that arrives after the activity has saved its state
        // still switch fragments instead of throwing.
        transaction.commitAllowingStateLoss();
        (currentIndex == 4 ? tvTabLive : mTabs[currentIndex]).setSelected(false);
        (index == 4 ? tvTabLive : mTabs[index]).setSelected(true);
        currentIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering events to this destroyed instance.
        EventBus.getDefault().unregister(this);
        mTimer.cancel();
        if (netLitener == this) netLitener = null;
    }

    private DownFileDao downFileDao;

    @Override
    public void onGetUserInfoSuc(UserInfo userInfo) {
        // Copies five fields from the server result into the User singleton and calls save, then
        // posts the same UserInfo on EventBus for other subscribers.
        User.getInstance().setTotalCredit(userInfo.getTotalCredit());
        User.getInstance().setElectiveCredit(userInfo.getElectiveCredit());
        User.getInstance().setRequiredCredit(userInfo.getRequiredCredit());
        User.getInstance().setScoreRank(userInfo.getScoreRank());
        User.getInstance().setUserPhoto(userInfo.getUserPhoto());
        User.getInstance().save();
        EventBus.getDefault().post(userInfo);
    }

    /**
     * Returns early unless a username is set and the user is logged in. Null or empty DAO results
     * skip their loop.
     */
    public void sendOffline() {
        //在这里发送所有离线的信息

        if (TextUtils.isEmpty(User.getInstance().getUsername()) || !User.getInstance().isLogin()) {
            return;
        }
        // Each map entry becomes one UploadOfflineTimeNode call, with the key as the first
        // argument and the value as the second.
        HashMap<String, String> offlineCourseMap = nstdcProgressDao.findCourseNum("offline");
        if (offlineCourseMap != null && offlineCourseMap.size() > 0) {
            for (HashMap.Entry<String, String> getData : offlineCourseMap.entrySet()) {
                playVideoPresenter.UploadOfflineTimeNode(getData.getKey(), getData.getValue());
            }
        }

        ArrayList<List<String>> allOfflineCourse = nodeSaveDao.findCourselist("offline");
        if (allOfflineCourse != null && allOfflineCourse.size() > 0) {
            for (int i = 0; i < allOfflineCourse.size(); i++) {
                List<String> offlineCourseList = allOfflineCourse.get(i);
                // Each row is read by position as course id, resource id and time node, so each
                // row needs at least three elements.
                String offLineCouseId = offlineCourseList.get(0);
                String offLineResId = offlineCourseList.get(1);
                String offLineTimeNode = offlineCourseList.get(2);
                // The DAO is passed along, which gives the presenter access to the same stored
                // offline records.
                playVideoPresenter.postOfflineUserStudyData(offLineCouseId, offLineResId, offLineTimeNode, nodeSaveDao);
            }
        }
    }


    private void parseManifests() {
        String pkgName = getApplicationContext().getPackageName();
        try {
            // GET_META_DATA is required, or metaData is null. A key that is missing from it gives
            // null, and an exception is only printed, so the fields keep their previous values.
            ApplicationInfo info = getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {

                appid = info.metaData.getString("PUSH_APPID");
                appsecret = info.metaData.getString("PUSH_APPSECRET");
                appkey = info.metaData.getString("PUSH_APPKEY");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void requestPermission() {
        // Request code 0 ties this request to the branch in onRequestPermissionsResult that
        // initializes push.
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE}, REQUEST_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // Push is initialized with the same service class whether both permissions were
            // granted or not, so a denial does not block push.
            if (grantResults.length == 2
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                /*权限都申请了，操作*/
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            } else {
                /*申请的权限任何一项未被允许，操作*/
                PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
            }
            return;
        }
        // Results for other request codes go to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * User-info errors and failures are ignored, and the User singleton keeps its previous values.
     */
    @Override
    public void onGetUserInfoError(String errorMsg) {

    }

    @Override
    public void onGetUserInfoFail(int responseCode, String errorMsg) {

    }
}

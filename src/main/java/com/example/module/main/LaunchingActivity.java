/*
 * Runs the splash screen, which shows a welcome image and, until the user has accepted the privacy
 * notice once, a consent dialog. The acceptance is stored as a boolean in shared preferences, so
 * later launches skip the dialog. Once consent exists, a timer waits three seconds. It then opens
 * the main screen for a logged-in user and the login screen otherwise, finishing this activity
 * either way. Declining closes the activity, and onDestroy cancels the timer and dismisses the
 * dialog.
 */
package com.example.module.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.module.common.Loading.LaunchingTipDialog;
import com.example.module.common.activity.WebActivity;
import com.example.module.common.bean.User;
import com.example.module.common.listener.MyClickSpan;
import com.example.module.main.Login.view.LoginActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 启动页。
 */
public class LaunchingActivity extends AppCompatActivity implements View.OnClickListener {
    private  boolean readPermissis = false;
    private static final int LOGIN_REDIRECT_OUTSIDE = 500;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ImageView launchIv;
    private LaunchingTipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_welcome);
        launchIv = findViewById(R.id.launchIv);
        Glide.with(this).load(R.drawable.welcome).into(launchIv);
        //沉浸式状态栏
        ImmersionBar.with(this).init();
        // The dialog cannot be dismissed by touching outside it, so the user must pick one of its
        // two buttons, and both are routed to onClick.
        tipDialog = new LaunchingTipDialog.Builder(this)
                .setClickListener(this)
                .setCancelOutside(false)
                .setStrTitle("温馨提示")
                .setStrYes("同意并继续")
                .setStrNo("不同意")
                .create();
        tipDialog.getTv_no().setTextColor(Color.parseColor("#999999"));
        // Turns every occurrence of the policy title inside the notice text into a link that opens
        // the policy page in WebActivity.
        setTextHighLightWithClick(tipDialog.getTv_content(),
                "    欢迎使用示例学习平台！《隐私政策》将帮助您了解如何保护您的个人信息和隐私，以及示例学习平台如何收集、处理您的个人信息。\n" +
                        "1.为向您提供在线学习、培训和考核相关基本功能，我们会收集、使用必要的信息；\n" +
                        "2.基于您的明示授权，我们可能会调用您的重要设备权限。我们将在首次调用时逐项询问您是否允许使用该权限，您有权拒绝或取消授权；\n" +
                        "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                        "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息；\n" +
                        "5.您可以查询、更正、删除您的个人信息，我们也提供账户注销的渠道。\n",
                "《隐私政策》", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(LaunchingActivity.this,WebActivity.class)
                                .putExtra("URL","http://update.example:8080/update/monotouch/app/privacyPolicyApp.html")
                                .putExtra("Title","隐私政策"));
                    }
                });
        // The preference file name is the package name plus _preference, and onClick writes the
        // consent flag to this same file.
        sharedPreferences = getSharedPreferences(getPackageName() + "_preference", Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
        // Defaults to false, so a first launch or cleared app data shows the dialog instead of
        // starting the timer.
        readPermissis = sharedPreferences.getBoolean("readPermissis",false);

        if (readPermissis){
            timer = new Timer();
            timer.schedule(task, 3000);
        }else {
            tipDialog.show();
        }

    }
    /**
     * Spans need LinkMovementMethod to receive taps, and the transparent highlight hides the tap
     * background. textColorSubStr is compiled as a regular expression, so characters with regex
     * meaning act as pattern syntax rather than literal text.
     */
    public static void setTextHighLightWithClick(final TextView textView, String string, String
            textColorSubStr, View.OnClickListener onClickListener) {
        textView.setClickable(true);
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        SpannableString spannableString = new SpannableString(string);
        Pattern pattern = Pattern.compile(textColorSubStr);
        Matcher matcher = pattern.matcher(spannableString);
        // Every match gets its own click span, not just the first; the exclusive-exclusive flag
        // keeps text inserted at either edge of a match outside the link.
        while (matcher.find()) {
            // 获取匹配的开始位置
            int mStart = matcher.start();
            // 获取匹配的结束位置
            int mEnd = matcher.end();
            // 开始匹配
            spannableString.setSpan(new MyClickSpan(onClickListener), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setGravity(Gravity.LEFT | Gravity.TOP);
        textView.setText(spannableString);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only once scheduling has started, so it is still null while the dialog
        // is open. Cancelling it stops a pending task from opening the next screen after this
        // activity is gone.
        if (timer!=null){
            timer.cancel();
        }
        if (tipDialog!=null){
            tipDialog.dismiss();
        }
    }
    /**
     * Runs only from the agree button, so crash reporting and upgrade checks start on the launch
     * where consent is given.
     */
    private void initBuggly() {
        // The Beta switches are set before Bugly.init so they are already in place when it starts.
        initTinkerPatch();
        Bugly.init(this, "YOUR_BUGLY_APP_ID", true);
        Beta.checkUpgrade(false, true);
    }
    public void initTinkerPatch() {
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;
        Beta.autoCheckUpgrade =false;
    }

    @Override
    public void onClick(View view) {
       if (view.getId()==R.id.tv_yes){
            tipDialog.dismiss();
            // commit writes synchronously, so the flag is saved before the timer is scheduled.
            editor.putBoolean("readPermissis",true);
            editor.commit();
            timer = new Timer();
            timer.schedule(task, 3000);
            initBuggly();
        }else if (view.getId()==R.id.tv_no){
            // Nothing is stored on refusal, so the dialog appears again on the next launch.
            tipDialog.dismiss();
            finish();
        }
    }

    Timer timer;
    /**
     * The task runs on the Timer's own background thread once the 3000 ms delay has passed.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // finish in both branches removes the splash screen from the back stack.
            if (User.getInstance().isLogin()) {
                // 已有登录信息，直接进入主页
                Intent intent = new Intent(LaunchingActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                // 没有登录信息，进入登录页面
                Intent intent = new Intent(LaunchingActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };
}

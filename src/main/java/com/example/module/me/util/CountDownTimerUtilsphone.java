/*
 * Drives a TextView through a countdown: CountDownTimer calls onTick at each interval, which keeps
 * the view unclickable and shows the whole seconds left, then onFinish makes it clickable again
 * with a retry label. The caller must call start() to begin.
 */
package com.example.module.me.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "send code" button's countdown: disabled and showing the seconds left, then enabled again.
 */
public class CountDownTimerUtilsphone extends CountDownTimer {
    private final TextView button;

    public CountDownTimerUtilsphone(TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division floors the milliseconds, so 59,400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "秒后重新发送");
    }

    @Override
    public void onFinish() {
        button.setClickable(true);
        button.setText("重新获取验证码");
    }
}

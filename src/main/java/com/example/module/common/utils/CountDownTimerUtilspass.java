package com.example.module.common.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the get-code button: it shows the seconds left and can't be tapped until the time
 * is up, then offers to get a new code.
 */
public class CountDownTimerUtilspass extends CountDownTimer {
    private final TextView textView;

    public CountDownTimerUtilspass(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "秒后可重新发送");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取验证码");
        textView.setClickable(true);
    }
}

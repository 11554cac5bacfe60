/*
 * Requests a verification code for the current user's mobile number and starts a countdown on the
 * send control once the server replies with success. Pressing Codebt posts MobileNo to the SendMsg
 * API through OkHttpUtil asynchronously. Its callback either logs the failure, or logs the reply
 * and starts CountDownTimerUtilsphone on Codebt. A receiver for the "number_update" broadcast is
 * registered with the activity when the view is created and unregistered in onDestroy. The next
 * button calls modifybt, and a next-button listener can be stored through
 * setOnNextButtonClickListener.
 */
package com.example.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.module.common.bean.User;
import com.example.module.common.http.HttpInfo;
import com.example.module.common.http.OkHttpUtil;
import com.example.module.common.http.callback.Callback;
import com.example.module.me.util.CountDownTimerUtilsphone;
import com.example.module.main.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VerificationCodeFragment extends Fragment {

    private View view;
    private Button next_oneBtn;
    private TextView Codebt;
    private TextView numphon;
    private EditText Code;
    private String accou;
    private  onNextButtonClickListener onNextButtonClickListener;
    public interface onNextButtonClickListener {
        void nextButtonClick();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused, so initViews below binds the same widgets again on
        // each call.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_verificationcode, container, false);
        }
        initViews();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("number_update");
        // Registration happens on every onCreateView, after the widgets are bound, and is tied to
        // the activity rather than the fragment.
        getActivity().registerReceiver(receiver, intentFilter);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };


    public void initViews() {
        next_oneBtn = (Button) view.findViewById(R.id.next_oneBtn);
        Codebt = (TextView) view.findViewById(R.id.Codebt);
        numphon = (TextView) view.findViewById(R.id.numphon);
        Code = (EditText) view.findViewById(R.id.Code);
        Codebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mobile number is read from the User singleton at click time, not when the
                // view is built, so the current value is sent.
                getMySendMsg(User.getInstance().getMobile());
            }
        });
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifybt();
            }
        });
    }

    private void modifybt() {

    }

    /**
     * Builds a one-entry map keyed MobileNo and sends it as POST parameters. The outcome arrives
     * later in the Callback rather than as a return value.
     */
    public void getMySendMsg(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("MobileNo", mobile);
        OkHttpUtil.getDefault(this)
                .doAsync(HttpInfo.Builder().addParams(map).setUrl("https://portal.example/api/mobile/SendMsg")
                        .setRequestType(HttpInfo.POST).build(), new Callback() {
                    @Override
                    public void onFailure(HttpInfo info) throws IOException {
                        // On failure only the detail is logged and no countdown starts, so Codebt
                        // stays clickable for another attempt.
                        Log.e("info", info.getRetDetail());
                    }
                    @Override
                    public void onSuccess(HttpInfo info) throws IOException {
                        Log.e("info", info.getRetDetail());
                        //验证码倒计时
                        CountDownTimerUtilsphone countDownTimerUtils = new CountDownTimerUtilsphone(Codebt, 60000L, 1000L);
                        countDownTimerUtils.start();
                    }
                });
    }

    public void setOnNextButtonClickListener(VerificationCodeFragment.onNextButtonClickListener listener) {
        this.onNextButtonClickListener = listener;
    }
}

/*
 * Collects a new password twice and, on the confirm button, checks that neither entry is empty and
 * that both match, showing a short toast and stopping at the first check that fails. While the
 * fragment exists it listens for the "number_update" broadcast that ConfirmAccountFragment sends.
 * The receiver is registered with the host activity in onCreateView and removed through the same
 * activity in onDestroy. A Handler finishes the host activity and shows a toast when it receives a
 * message whose what is 0.
 */
package com.example.module.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.utils.ToastUtils;
import com.example.module.main.R;

public class ResetPasswordFragment extends Fragment {
    private View view;
    private TextView iponeTV;
    private TextView newpassword;
    private TextView againpassword;
    private Button next_oneBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the view from an earlier onCreateView, so the fields keep their typed text when
        // the view is recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_resetpassword, container, false);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("number_update");
        // The receiver is registered on the activity rather than the fragment, so it has to be
        // unregistered through getActivity() as well.
        getActivity().registerReceiver(broadcastReceiver, intentFilter);
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter above admits only the action "number_update", so for any intent that is
            // delivered this comparison is true.
            if (action.equalsIgnoreCase("number_update")) {
            }
        }
    };

    public void initViews() {
        iponeTV = (TextView) view.findViewById(R.id.iponeTV);
        newpassword = (TextView) view.findViewById(R.id.newpassword);
        againpassword = (TextView) view.findViewById(R.id.againpassword);
        next_oneBtn = (Button) view.findViewById(R.id.next_oneBtn);
    }

    private void initData() {
        //确定按钮
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither entry is trimmed, so "abc" and "abc " count as different and fail the
                // match check below.
                String newPassword = newpassword.getText().toString();
                String confirmPassword = againpassword.getText().toString();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShortToast("请输入新密码");
                    return;
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils.showShortToast("请再次输入新密码");
                    return;
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils.showShortToast("两次密码不一致");
                    return;
                }
            }
        });
    }

    public void getChangePwd(String accecount, String oldPassword, String newPassword) {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled: the host activity finishes, then the toast is shown, and
            // every other code is ignored.
            if (msg.what == 0) {
                getActivity().finish();
                ToastUtils.showShortToast("修改密码成功");
            }
        }
    };
}

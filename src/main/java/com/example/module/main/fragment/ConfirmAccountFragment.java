/*
 * Takes an ID number from a text field and, when the next button is pressed, rejects a blank entry
 * with a short toast. Otherwise it calls the registered next-button listener and then broadcasts
 * the trimmed value under action "number_update" with extra "username". checkRegister calls the
 * listener directly, so setOnNextButtonClickListener has to be called before the button can be
 * pressed.
 */
package com.example.module.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.module.common.utils.ToastUtils;
import com.example.module.main.R;

public class ConfirmAccountFragment extends Fragment {

    private View view;
    private Button next_oneBtn;
    private TextView ID_number;
    private onNextButtonClickListener onNextButtonClickListener;
    public interface onNextButtonClickListener {
        void nextButtonClick();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view inflated on the first call is kept and returned again, so a recreated view
        // keeps the same widgets and whatever text they already hold.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_confirmaccount, container, false);
        }
        // Runs on every onCreateView, looking the widgets up again in the same view and replacing
        // the click listener.
        initViews();
        return view;
    }

    public void initViews() {
        next_oneBtn = (Button) view.findViewById(R.id.next_oneBtn);
        ID_number = (TextView) view.findViewById(R.id.ID_number);
        next_oneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              checkRegister();
            }
        });
    }

    public void checkRegister() {
        // Trimming means input made only of spaces counts as empty and is rejected below.
        String ID_Number = ID_number.getText().toString().trim();
        if (TextUtils.isEmpty(ID_Number)) {
            ToastUtils.showShortToast("请输入用户名");
            return;
        }
        // The listener runs before the broadcast is sent, and receivers of "number_update" get the
        // trimmed text, not the raw field value.
        onNextButtonClickListener.nextButtonClick();
        Intent intent = new Intent("number_update");
        intent.putExtra("username", ID_Number);
        getActivity().sendBroadcast(intent);
    }

    public void setOnNextButtonClickListener(onNextButtonClickListener listener) {
        this.onNextButtonClickListener = listener;
    }
}

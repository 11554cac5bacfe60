/*
 * Shows a reply box pinned to the bottom of the screen over anchor. Sending trims the text,
 * refuses empty input with a toast and keeps the box open, and otherwise dismisses the box and
 * passes the text to the callback.
 */
package com.example.module.home.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.module.common.utils.ToastUtils;
import com.example.module.home.R;

/**
 * The reply box: a text field and a send button at the bottom of the screen.
 */
public class ComtPopWindow {

    public static void liveCommentEdit(Activity activity, View anchor, final LiveCommentResult result) {
        View content = LayoutInflater.from(activity).inflate(R.layout.popup_comment, null);
        // The window is focusable so that its EditText can take keyboard input.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final EditText edit = content.findViewById(R.id.commentEdit);
        content.findViewById(R.id.commentSendBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                // Example: input of only spaces trims to "", so the toast shows and the box stays
                // open for another try.
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.showShortToast("请输入内容");
                    return;
                }
                popup.dismiss();
                // Dismissing the box first means the callback runs with the box already gone;
                // commentstate is always true here, and closing the box without sending never
                // calls result.
                result.onResult(true, text);
            }
        });
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public interface LiveCommentResult {
        void onResult(boolean commentstate, String comment);
    }
}

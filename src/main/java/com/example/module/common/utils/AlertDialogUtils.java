package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.module.common.R;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;

/**
 * Shared dialogs.
 */
public class AlertDialogUtils {

    /**
     * The expired-session dialog, shown and returned: its confirm logs the user out and opens the login screen,
     * closing the current screen when finish is true.
     */
    public static AlertDialog show401Dialog(AlertDialog alertDialog, final Context context, final boolean finish) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        User.getInstance().reset();
                        User.getInstance().save();
                        ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                        if (finish && context instanceof Activity) ((Activity) context).finish();
                    }
                })
                .show();
    }

    /**
     * Asks whether to log out: the confirm (id tv_yes) goes to the context, which must be a
     * View.OnClickListener; cancel closes the dialog.
     */
    public static void showExitLogin(AlertDialog alertDialog, final Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_tip);
        ((TextView) window.findViewById(R.id.tv_title)).setText(R.string.dialog_title);
        ((TextView) window.findViewById(R.id.tv_content)).setText(R.string.dialog_exit_login_content);
        window.findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((View.OnClickListener) context).onClick(v);
            }
        });
        window.findViewById(R.id.tv_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}

package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;

/**
 * Shared dialogs.
 */
public class AlertDialogUtils {

    /**
     * The expired-session dialog: its confirm logs the user out and opens the login screen,
     * closing the current screen when finish is true.
     */
    public static void show401Dialog(AlertDialog alertDialog, final Context context, final boolean finish) {
        new AlertDialog.Builder(context)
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
}

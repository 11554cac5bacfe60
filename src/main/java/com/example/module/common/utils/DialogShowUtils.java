package com.example.module.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.module.common.bean.User;

/**
 * The dialog for an expired session (Type 401): logs the user out and opens the login screen.
 */
public class DialogShowUtils {

    public static void showLoginOutDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("登录已失效，请重新登录")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        User.getInstance().reset();
                        User.getInstance().save();
                        ARouter.getInstance().build("/main/LoginActivity").navigation(context);
                        if (context instanceof Activity) ((Activity) context).finish();
                    }
                })
                .show();
    }
}

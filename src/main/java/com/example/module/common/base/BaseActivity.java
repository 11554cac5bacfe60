/*
 * Base activity that gives subclasses toasts, a loading dialog that a touch outside does not
 * close, and a one-permission request flow. Callers set a PermissionsCallBack and then call
 * checkPermiss. A permission already granted calls success at once; otherwise the system dialog is
 * shown, and its answer arrives in onRequestPermissionsResult.
 */
package com.example.module.common.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.example.module.common.Loading.LoadingDailog;
import com.example.module.common.utils.ToastUtils;

/**
 * Activity base: toasts, a loading spinner and a one-permission runtime request reported to a
 * {@link PermissionsCallBack}.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The request code that onRequestPermissionsResult uses to pick out answers to checkPermiss.
     */
    private static final int REQUEST_CHECK_PERMISS = 0x5a;
    private PermissionsCallBack permissionsCallBack;
    protected LoadingDailog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses have to call super.onCreate before they use dialog.
        dialog = new LoadingDailog.Builder(this).setCancelOutside(false).create();
    }

    public void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }

    public void setPermissionsCallBack(PermissionsCallBack callBack) {
        this.permissionsCallBack = callBack;
    }

    public void checkPermiss(String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            // With no callback set, a permission already granted passes without any report.
            if (permissionsCallBack != null) permissionsCallBack.success();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CHECK_PERMISS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers carrying other request codes, or arriving with no callback set, are ignored once
        // the superclass has seen them.
        if (requestCode != REQUEST_CHECK_PERMISS || permissionsCallBack == null) return;
        // An empty grantResults array, as when the request is interrupted, counts as fail.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionsCallBack.success();
        } else {
            permissionsCallBack.fail();
        }
    }
}

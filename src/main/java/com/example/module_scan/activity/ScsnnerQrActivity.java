/*
 * Runs a camera QR scan and hands the decoded text back to the calling screen. onCreate wires the
 * views and asks for the CAMERA permission, whose outcome arrives in success() or fail(). The
 * needPer flag is shared by the lifecycle methods and those callbacks, so that onResume and onStop
 * only drive the camera while it is usable. A decoded result is returned through setResult and the
 * screen always finishes after a scan.
 */
package com.example.module_scan.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.module.common.base.BaseActivity;
import com.example.module.common.base.PermissionsCallBack;
import com.example.module_scan.R;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/scan/ScsnnerQrActivity")
public class ScsnnerQrActivity extends BaseActivity implements QRCodeView.Delegate , PermissionsCallBack {


    private static final String TAG = ScsnnerQrActivity.class.getSimpleName();
    private QRCodeView mQRCodeView;
    private RelativeLayout backRat;
    private TextView tipTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        // Registered before checkPermiss on the last line of onCreate, so the permission outcome
        // has somewhere to go.
        setPermissionsCallBack(ScsnnerQrActivity.this);
        ImmersionBar.with(this).fitsSystemWindows(true).init();
        backRat = (RelativeLayout) findViewById(R.id.backRat);
        tipTextView = (TextView) findViewById(R.id.tipTextView);

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        backRat = (RelativeLayout)findViewById(R.id.backRat);
        mQRCodeView.setDelegate(this);
        backRat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScsnnerQrActivity.this.finish();
            }
        });
        checkPermiss(Manifest.permission.CAMERA);
    }
    // Camera is only driven while permission is granted and the camera opened
    private boolean needPer =true;
    @Override
    protected void onResume() {
        super.onResume();
        if(needPer){
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();}
    }

    @Override
    protected void onStop() {
        if(needPer){
        mQRCodeView.stopCamera();}
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources whether or not the camera was ever started.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms vibration as scan feedback.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty decode only shows an error toast and sets no result, but the screen still
        // finishes below.
        if(result.equals("")){
            showToast("扫码出错");
        }else{
            Log.e("onScanQRCodeSuccess", result);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the text under "result_string"; "result_type" is always 1 here.
        bundle.putString("result_string" , result);
        bundle.putInt("result_type" , 1);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK , resultIntent);

        }
        finish();
        vibrate();
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Marks the camera unusable so onResume and onStop stop touching it, and shows the tip
        // text instead.
        needPer =false;
        tipTextView.setVisibility(View.VISIBLE);
    }
    @Override
    public void success() {
        tipTextView.setVisibility(View.GONE);
        needPer=true;
        // Starts the camera here as well, because the grant can arrive after onResume has already
        // run with needPer false.
        mQRCodeView.startCamera();
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
        mQRCodeView.changeToScanQRCodeStyle();
    }

    @Override
    public void fail() {
        needPer=false;
        tipTextView.setVisibility(View.VISIBLE);
    }
}

/*
 * Robolectric tests for the QR scanner that opens from the home screen's scan button. setUp starts
 * the test server, logs in and builds MainActivity; tapScan clicks the scan view and returns the
 * intent started for a result. frame() draws a synthetic camera frame that is fed to the scanner's
 * ZXingView. Each test checks the scanner's result code and extras, then hands that result back to
 * the main activity to check the toast, the login state and the next screen. The second test also
 * covers a blank frame and a denied camera permission.
 */
package com.example.module_scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.example.module.common.bean.User;
import com.example.module.main.Login.view.LoginActivity;
import com.example.module.main.MainActivity;
import com.example.module_scan.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import hlj.jy.com.heilongjiang.Harness;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScsnnerQrActivityTest {
    private StandInServer server;
    /**
     * Home activity built for each test: tapScan clicks on it, and receiveResult delivers the
     * scanner's result back to it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = Harness.startServer();
        // Login happens before MainActivity is built; the first test later asserts that handling
        // the scan result clears this login.
        Harness.login("zhangsan", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A camera frame showing a QR code of the text (or nothing for null). */
    private static Bitmap frame(String text) throws Exception {
        // The 120x120 size matches the encode call below, so each pixel x,y in 0..119 reads
        // exactly one BitMatrix cell; with null text the matrix stays null and the whole frame is
        // white.
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        BitMatrix matrix = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 120, 120);
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 120; y++) bitmap.setPixel(x, y, matrix != null && matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return bitmap;
    }

    private ShadowActivity.IntentForResult tapScan() {
        main.findViewById(com.example.module.home.R.id.homeScanRat).performClick();
        // Returns null if the click started nothing for a result; callers read requestCode and
        // intent from it without a check.
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void scannedWebCodeLogsTheWebInAndThePhoneOut() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowActivity.IntentForResult scan = tapScan();
        // 100 is the request code MainActivity uses for the scanner; receiveResult below sends the
        // same intent back so the result matches this request.
        assertEquals(100, scan.requestCode);
        // the scanner reads codes again after the user left it and came back
        Activity scanner = Harness.start(scan.intent).pause().stop().restart().resume().get();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onCameraFrame(frame("WEB-QR-5F2A9C"));
        // A decodable frame finishes the scanner at once with RESULT_OK, the text in result_string
        // and type 1 in result_type. The 0 passed to getIntExtra is only the default for a missing
        // extra.
        assertTrue(scanner.isFinishing());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals("WEB-QR-5F2A9C", result.getStringExtra("result_string"));
        assertEquals(1, result.getIntExtra("result_type", 0));

        // Clears the scanner's toasts so Harness.toast reads the one raised while the result is
        // handled.
        ShadowToast.reset();
        // With RESULT_OK for the scan request, MainActivity shows the scan-login toast, drops the
        // local login, starts LoginActivity and finishes itself.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
        assertEquals("扫码登录成功", Harness.toast());
        assertFalse(User.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void emptyScanAndDeniedCameraAreReported() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = Harness.start(tapScan().intent).get();
        ShadowToast.reset();
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onCameraFrame(frame(null));
        // A blank frame decodes to nothing, so the scanner shows the error toast and finishes with
        // RESULT_CANCELED instead of returning a result.
        assertEquals("扫码出错", ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());

        // With the permission now denied, the same tap should ask for it. The test waits until a
        // permission request is recorded (limit 5000) before answering it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        main.findViewById(com.example.module.home.R.id.homeScanRat).performClick();
        Harness.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).getLastRequestedPermission() != null;
            }
        }, 5000);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        ShadowToast.reset();
        // Passes the recorded request code and permissions back with one PERMISSION_DENIED entry,
        // as if the user refused.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你已拒绝相机权限，无法使用该功能，如需开启，请前往手机设置界面打开相机权限", Harness.toast());
        ShadowActivity.IntentForResult next;
        // Drains every remaining start-for-result; each must lack an explicit component, so the
        // scanner activity is never opened after the refusal.
        while ((next = shadowOf(main).getNextStartedActivityForResult()) != null) {
            assertEquals(null, next.intent.getComponent());
        }
    }
}

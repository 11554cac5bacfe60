package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for BGAQRCode's scanner view (the library is not served). The camera is a device:
 * in its place the caller hands in a frame with {@link #onCameraFrame(Bitmap)}; while spotting,
 * the frame is decoded and the text (empty when the frame holds no readable code) goes to the
 * delegate.
 */
public abstract class QRCodeView extends FrameLayout {
    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
        spotting = false;
    }

    public void showScanRect() {
    }

    public void changeToScanQRCodeStyle() {
    }

    public void startSpot() {
        spotting = cameraOn;
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    /** A camera frame; decoded and reported while the view is spotting. */
    public void onCameraFrame(Bitmap frame) {
        if (!spotting || delegate == null) return;
        spotting = false;
        String text = processData(frame);
        delegate.onScanQRCodeSuccess(text == null ? "" : text);
    }

    /** The text of the code in the frame, or null. */
    protected abstract String processData(Bitmap frame);

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}

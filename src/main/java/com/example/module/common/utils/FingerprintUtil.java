/*
 * Runs one fingerprint scan through FingerprintManagerCompat and passes each outcome to the
 * caller's listener. callFingerPrint checks three things in order: hardware, a secure lock screen,
 * then enrolled fingerprints. It reports the first one that is missing and stops. Only when all
 * three pass does it report the start and begin the scan. The scan's cancellation signal is kept
 * in a field so cancel can stop it. Before any scan, or after a cancel, cancel does nothing.
 */
package com.example.module.common.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v4.os.CancellationSignal;

/**
 * Fingerprint check for the login: reports why it can't run, or the outcome of one scan.
 */
public class FingerprintUtil {
    private final Context context;
    private final FingerprintManagerCompat manager;
    private CancellationSignal cancellationSignal;

    public FingerprintUtil(Context context) {
        this.context = context;
        this.manager = FingerprintManagerCompat.from(context);
    }

    public void callFingerPrint(final OnCallBackListenr listener) {
        if (!manager.isHardwareDetected()) {
            listener.onSupportFailed();
            return;
        }
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // A missing KeyguardManager gets the same insecurity report as a device with no secure
        // lock screen set.
        if (keyguard == null || !keyguard.isKeyguardSecure()) {
            listener.onInsecurity();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            listener.onEnrollFailed();
            return;
        }
        listener.onAuthenticationStart();
        cancellationSignal = new CancellationSignal();
        // No crypto object is passed, so a success only says that an enrolled finger matched; no
        // key is tied to the result.
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    public interface OnCallBackListenr {
        void onSupportFailed();

        void onInsecurity();

        void onEnrollFailed();

        void onAuthenticationStart();

        void onAuthenticationError(int errMsgId, CharSequence errString);

        void onAuthenticationFailed();

        void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result);

        void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    }
}

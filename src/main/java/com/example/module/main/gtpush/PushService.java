package com.example.module.main.gtpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's own push service process, handed to PushManager.initialize.
 */
public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

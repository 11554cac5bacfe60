package com.example.module.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.module.common.utils.NetworkStatus;
import com.example.module.main.MainActivity;

/**
 * Tells the main screen the new network status (0 none, 1 mobile, 2 Wi-Fi) on each change.
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity.netLitener != null) {
            MainActivity.netLitener.onNetChange(NetworkStatus.getNetWorkStatus(context));
        }
    }

    public interface NetLitener {
        void onNetChange(int netMobile);
    }
}

/*
 * Searches the network interfaces for the one named wlan0 and formats its hardware address as
 * upper-case hex pairs joined by colons; bytes 0A and 1B start the result as "0A:1B". The fixed
 * UNKNOWN value is returned in three cases: there is no such interface, it has no address, or
 * listing the interfaces throws.
 */
package com.example.module.common.utils;

import android.content.Context;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's Wi-Fi MAC address, sent with the login.
 */
public class MacUtil {
    private static final String UNKNOWN = "02:00:00:00:00:00";

    public static String getAdresseMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return UNKNOWN;
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN;
    }
}

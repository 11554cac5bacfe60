package com.example.module.common;

/**
 * Shared settings of the modules.
 */
public class Constants {

    /** Identity and key of this app for signed requests (jytoken). */
    public static class SignInfo {
        public static String privateKey = "jyzx-app-sign";
        public static String appid = "jyzx_android";
        public static String version = "1.0";
    }
}

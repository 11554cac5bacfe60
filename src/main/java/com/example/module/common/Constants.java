package com.example.module.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared settings of the modules.
 */
public class Constants {

    /** Training class id → id of its notice article (TrainingClassNotice). */
    public static Map<Integer, Integer> noticeList = new HashMap<>();

    /** Identity and key of this app for signed requests (jytoken). */
    public static class SignInfo {
        public static String privateKey = "jyzx-app-sign";
        public static String appid = "jyzx_android";
        public static String version = "1.0";
    }
}

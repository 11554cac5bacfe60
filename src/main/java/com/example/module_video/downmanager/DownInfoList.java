package com.example.module_video.downmanager;

import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Course downloads in progress, by address, so that a logout can stop them.
 */
public class DownInfoList {
    public static Map<String, Callback.Cancelable> downloadInfoMap = new HashMap<>();
}

package com.example.module_video.utils;

import com.example.module.common.utils.ToastUtils;

/**
 * Short toast from any thread.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        ToastUtils.showShortToast(msg);
    }
}

package com.example.module.common.base;

/**
 * Result of {@link BaseActivity#checkPermiss(String)}.
 */
public interface PermissionsCallBack {
    void success();

    void fail();
}

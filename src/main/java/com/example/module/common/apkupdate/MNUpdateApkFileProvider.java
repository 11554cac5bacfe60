package com.example.module.common.apkupdate;

import android.support.v4.content.FileProvider;

/**
 * Shares the downloaded APK with the installer (authority {@code <package>.fileProvider}).
 */
public class MNUpdateApkFileProvider extends FileProvider {
}

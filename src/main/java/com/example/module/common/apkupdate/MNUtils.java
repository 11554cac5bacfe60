package com.example.module.common.apkupdate;

import java.io.File;

/**
 * File helpers of the update.
 */
public class MNUtils {

    /** Lets the installer read the downloaded APK. */
    public static void changeApkFileMode(File file) {
        file.setReadable(true, false);
        File parent = file.getParentFile();
        if (parent != null) parent.setExecutable(true, false);
    }
}

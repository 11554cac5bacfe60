package com.example.module.common.utils;

import android.content.Context;

/**
 * The dialog for an expired session (Type 401): logs the user out and opens the login screen.
 */
public class DialogShowUtils {

    public static void showLoginOutDialog(Context context) {
        AlertDialogUtils.show401Dialog(null, context, true);
    }
}

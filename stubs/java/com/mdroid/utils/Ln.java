// Replacement for the mdroid helper library (not served): error logging.
package com.mdroid.utils;

import android.util.Log;

public class Ln {

    private static final String TAG = "Ln";

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void e(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }
}

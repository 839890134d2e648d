package com.torsanor.app.api;

import android.os.Build;

import com.torsanor.app.BuildConfig;

public class HttpUtils {

    /** The app's version and the device, sent with every request. */
    public static String getAppInfo() {
        return String.format("android;%s;%d;%s;%s", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE,
                Build.MODEL, Build.VERSION.RELEASE);
    }
}

// Replacement for the mdroid helper library (not served): makes the status bar translucent (API 19+),
// so the screen draws under it.
package com.mdroid.app;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class TranslucentStatusCompat {

    public static void requestTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}

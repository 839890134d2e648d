// Replacement for the mdroid helper library (not served): short toasts from any thread.
package com.mdroid.appbase.app;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torsanor.app.R;

public class Toost {

    public static void message(final String message) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApp.getInstance(), message, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static void message(int resId) {
        message(BaseApp.getInstance().getString(resId));
    }

    public static void networkWarning() {
        message(R.string.mdroid_network_warning);
    }
}

/*
 * Stand-in for JPush's JPushInterface (cn.jpush.android.api), which Maven Central does not serve. There is no
 * push service here: init only notes that it ran, and the registration id stays empty.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context) {
        if (sDebug) {
            Log.d("JPush", "init: no push service here");
        }
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}

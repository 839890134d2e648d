// Replacement for the mdroid helper library (not served): usage events; this build has no analytics
// service, so each event is logged.
package com.mdroid.appbase.analysis;

import android.content.Context;
import android.util.Log;

public class Analysis {

    public static void onEvent(Context context, String event) {
        Log.i("Analysis", event);
    }
}

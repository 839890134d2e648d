/*
 * Stand-in for JPush core's obfuscated cn.jiguang.c.d.i, the owner of the worker j (src/main/java), with the
 * members j calls. No push service here: each call is only recorded in lastCall.
 */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

public class i {
    /** Whether the push connection is up. */
    boolean g_2;
    String lastCall;

    /** Builds the worker for an action and runs it, as the SDK's handler thread would. */
    void post(Context context, String action, Bundle extras, int type) {
        new j(this, context, action, extras, type).run();
    }

    static void access$4000(i owner, String action, Bundle extras) {
        owner.lastCall = "handle " + action;
    }

    static void access$8600(i owner, Context context, String action, Bundle extras) {
        owner.lastCall = "handleInService " + action;
    }
}

/*
 * Stand-in for JPush core's obfuscated cn.jiguang.c.d.f (a singleton that j asks to reconnect), with the members
 * j calls. No push service here: the call is only recorded.
 */
package cn.jiguang.c.d;

import android.content.Context;

public class f {
    private static final f sInstance = new f();
    Context lastContext;

    public static f a() {
        return sInstance;
    }

    public void a(Context context) {
        lastContext = context;
    }
}

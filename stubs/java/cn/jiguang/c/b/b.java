/*
 * Stand-in for JPush core's obfuscated cn.jiguang.c.b.b, with the member j calls: c() tells whether the SDK runs
 * in its own service process. Here that is a setting, off unless set.
 */
package cn.jiguang.c.b;

public class b {
    public static boolean inService;

    public static boolean c() {
        return inService;
    }
}

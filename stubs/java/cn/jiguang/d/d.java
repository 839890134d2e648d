/*
 * Stand-in for JPush core's obfuscated log class cn.jiguang.d.d, with the member j calls: i(tag, message) logs
 * at info level, and keeps the last message.
 */
package cn.jiguang.d;

import android.util.Log;

public class d {
    public static String lastMessage;

    public static void i(String tag, String message) {
        lastMessage = message;
        Log.i(tag, message);
    }
}

/*
 * Stand-in for ShareSDK's entry point (MobSDK, not on Maven Central): hands out the named Platform. There is
 * no share service here; see Platform.
 */
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}

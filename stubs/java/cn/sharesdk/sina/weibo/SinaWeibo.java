/*
 * Stand-in for ShareSDK's SinaWeibo platform class (MobSDK, not on Maven Central): its name for ShareSDK.getPlatform.
 */
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}

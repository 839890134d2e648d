/*
 * Stand-in for ShareSDK's QQ platform class (MobSDK, not on Maven Central): its name for ShareSDK.getPlatform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}

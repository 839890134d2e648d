/*
 * Stand-in for ShareSDK's WechatMoments platform class (MobSDK, not on Maven Central): its name for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}

// Plain stand-in for ShareSDK's WeChat platform (sign-in, not served here): its name only.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}

// Plain stand-in for ShareSDK's entry point (sharing and sign-in, not served here).
package cn.sharesdk.framework;

import android.app.Activity;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static void setActivity(Activity activity) {
    }
}

// Plain stand-in for ShareSDK's platform (sign-in, not served here): nobody is signed in, so asking for the user reports an error to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** No account is stored here, so there is nothing to remove. */
    public void removeAccount(boolean removeCookie) {
    }

    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The listener's onError is called on the main thread after this returns. */
    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR,
                            new Throwable(name + " sign-in is not available"));
                }
            }
        });
    }
}

// Plain stand-in for ShareSDK's one-key share screen (sharing, not served here): nothing is shared and no screen opens.
package cn.sharesdk.onekeyshare;

import android.content.Context;

public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setImagePath(String imagePath) {
    }

    public void show(Context context) {
    }
}

// Plain stand-in for the Baidu map SDK's initialiser (renderer, not served here): nothing to load.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context context) {
    }
}

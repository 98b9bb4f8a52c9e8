// Plain stand-in for the MN zxing scanner's result callback (camera, not served here): 0 success, 1 no code found, 2 cancelled.
package com.google.zxing.client.android.other;

import android.content.Intent;

public abstract class MNScanCallback {

    public abstract void onActivityResult(int resultCode, Intent data);
}

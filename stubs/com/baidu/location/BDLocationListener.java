// Plain stand-in for the Baidu location SDK's listener (device, not served here).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

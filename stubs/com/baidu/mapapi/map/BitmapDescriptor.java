// Plain stand-in for the Baidu map SDK's marker image (renderer, not served here): the resource id it names.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}

// Plain stand-in for the Baidu map SDK's overlay on the map (renderer, not served here): the options it was added with.
package com.baidu.mapapi.map;

public class Overlay {

    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}

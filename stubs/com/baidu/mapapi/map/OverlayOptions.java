// Plain stand-in for the Baidu map SDK's overlay description (renderer, not served here).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}

// Plain stand-in for the Baidu search SDK's point of interest (not served here): the fields read.
package com.baidu.mapapi.search.core;

public class PoiInfo {

    public String name;
    public String address;
}

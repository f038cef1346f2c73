// Plain stand-in written for this project (maps): lets the code run without the Baidu map SDK.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public LatLng location;
}

// Plain stand-in written for this project (maps): lets the code run without the Baidu map SDK.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay build();
}

// Plain stand-in written for this project (maps): lets the code run without the Baidu map SDK.
package com.baidu.mapapi.map;

/** Something added to a BaiduMap. The stand-in map keeps overlays but draws none. */
public abstract class Overlay {
}

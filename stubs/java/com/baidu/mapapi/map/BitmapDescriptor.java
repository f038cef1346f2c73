// Plain stand-in written for this project (maps): lets the code run without the Baidu map SDK.
package com.baidu.mapapi.map;

/** Names a marker picture by its resource id; nothing is decoded, as nothing is drawn. */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public void recycle() {
    }
}

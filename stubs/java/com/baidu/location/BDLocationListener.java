// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

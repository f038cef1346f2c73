// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK. No location fix is ever delivered.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK. LocationClient fills it from the host's location service.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

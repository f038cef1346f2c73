// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK. LocationClient fills it from the host's location service.
package com.baidu.location;

public class BDLocation {

    /** Where a fix came from; the device's GPS, or any other of its providers. */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;

    private double latitude;
    private double longitude;
    private int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}

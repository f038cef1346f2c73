// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK. No location fix is ever delivered.
package com.baidu.location;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starts nothing: there is no location service behind the stand-in, so no fix arrives. */
    public void start() {
        Log.i("LocationClient", "no location service; no fix will be delivered");
    }
}

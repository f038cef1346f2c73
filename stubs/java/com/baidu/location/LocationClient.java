// Plain stand-in written for this project (location device): lets the code run without the
// Baidu location SDK. It hands on to the host's own location service: the device's last known
// position, if it has one, is delivered once per start, unless the client stops first.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Takes the newest last known position of the host's enabled providers and delivers it once
     * to each registered listener on the main thread, after this call returns. The position is
     * passed as the device gives it, with no change of coordinate type. With no position, or no
     * permission to read it, nothing is delivered.
     */
    public void start() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            newest = null;
        }
        if (newest == null) {
            Log.i("LocationClient", "the device has no position; no fix will be delivered");
            return;
        }
        final BDLocation fix = new BDLocation(newest.getLatitude(), newest.getLongitude(),
                LocationManager.GPS_PROVIDER.equals(newest.getProvider())
                        ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        final List<BDLocationListener> targets = new ArrayList<BDLocationListener>(listeners);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : targets) {
                    if (started) {
                        listener.onReceiveLocation(fix);
                    }
                }
            }
        });
    }

    /** A fix still on its way when the client stops is not delivered. */
    public void stop() {
        started = false;
    }
}

/*
 * Logs every broadcast it receives and, when a listener has been set, forwards it as a
 * parameterless change callback.
 */
package com.welsadex.healthyhebei.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NetStatusMonitorReceiver extends BroadcastReceiver {

    /**
     * Null by default and package-private, so only same-package code can attach a callback.
     */
    NetChangeListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("net","NET-CHANGED");
        if (null != listener){
            listener.onNetChanged();
        }
    }

    public interface NetChangeListener{
        void onNetChanged();
    }
}

package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Network {

    private Network() {
    }

    /**
     * 判断网络是否可用: true when the active network is connected, whatever its type.
     * 需添加权限 {@code<uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"/>}
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

package com.welsadex.healthyhebei.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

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

    /**
     * Opens the link outside the app and returns true when its host is not the page's, so a
     * page's script bridge serves only its own host.
     */
    public static boolean openedOutside(Context context, String pageUrl, String link) {
        if (Uri.parse(pageUrl).getHost().equals(Uri.parse(link).getHost())) {
            return false;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}

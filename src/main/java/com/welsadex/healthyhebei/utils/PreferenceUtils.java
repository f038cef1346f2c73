package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.user.User;

/**
 * The app's one preference file. Objects are kept as JSON; putting null removes the key. The
 * methods without a Context use the application's.
 */
public class PreferenceUtils {

    private static final String NAME = "healthyhebei";
    private static final String KEY_NUSER = "nuser";
    private static final String KEY_USER = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_EXTEND = "extend";
    private static final String KEY_EXTEND_ATTR = "extendAttr";

    private PreferenceUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        if (value == null) {
            sp(context).edit().remove(key).apply();
        } else {
            sp(context).edit().putString(key, value).apply();
        }
    }

    /**
     * Null when nothing is stored under key.
     */
    public static String getString2(Context context, String key) {
        return sp(context).getString(key, null);
    }

    /**
     * "" when nothing is stored under key.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static String get(Context context, String key) {
        return getString(context, key);
    }

    public static String readString(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static String getStringOrDefault(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    /**
     * A stored coordinate, "0" when none is stored.
     */
    public static String getCoordinate(Context context, String key) {
        return getString(context, key, "0");
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * -1 when nothing is stored under key.
     */
    public static int getInt2(Context context, String key) {
        return sp(context).getInt(key, -1);
    }

    private static void putObject(String key, Object value) {
        putString(BaseApp.context, key, value == null ? null : ResponseParser.getGson().toJson(value));
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = getString2(BaseApp.context, key);
        return json == null ? null : ResponseParser.getGson().fromJson(json, type);
    }

    /**
     * Also the process-wide User.myUser, so screens that read it see the same session.
     */
    public static void saveNUser(NUser user) {
        putObject(KEY_NUSER, user);
        User.myUser = user;
    }

    /**
     * The logged-in account, null when logged out.
     */
    public static NUser getNUser() {
        return getObject(KEY_NUSER, NUser.class);
    }

    public static void saveUser(InfoUserBean user) {
        putObject(KEY_USER, user);
    }

    public static InfoUserBean getUser() {
        return getObject(KEY_USER, InfoUserBean.class);
    }

    public static void saveToken(NUser user) {
        putString(BaseApp.context, KEY_TOKEN, user == null ? null : user.getToken());
    }

    /**
     * The session token, "" when logged out.
     */
    public static String getToken() {
        return getString(BaseApp.context, KEY_TOKEN);
    }

    public static void clearToken() {
        putString(BaseApp.context, KEY_TOKEN, null);
    }

    /**
     * The chosen hospital's extended settings.
     */
    public static void saveExtend(ExtendBean extend) {
        putObject(KEY_EXTEND, extend);
    }

    public static ExtendBean getExtend() {
        return getObject(KEY_EXTEND, ExtendBean.class);
    }

    /**
     * The extended settings of the hospital of a followed doctor.
     */
    public static void saveExtendAttr(ExtendBean extend) {
        putObject(KEY_EXTEND_ATTR, extend);
    }

    public static ExtendBean getExtendAttr() {
        return getObject(KEY_EXTEND_ATTR, ExtendBean.class);
    }
}

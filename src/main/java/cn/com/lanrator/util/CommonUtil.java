package cn.com.lanrator.util;

import android.content.SharedPreferences;

public class CommonUtil {

	/** Stores one string and commits at once. */
	public static void saveString(SharedPreferences sp, String key, String value) {
		sp.edit().putString(key, value).commit();
	}
}

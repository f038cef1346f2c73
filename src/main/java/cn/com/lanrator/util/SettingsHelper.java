package cn.com.lanrator.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Same preferences file as PreferenceUtil. */
public class SettingsHelper {

	/**
	 * Passes the context to PreferenceUtil.getPreferences, so that file's name and private mode
	 * apply here too.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceUtil.getPreferences(context);
	}
}

package cn.com.lanrator.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Same preferences file as PreferenceUtil. */
public class PreferenceHelper {

	/**
	 * Delegates to PreferenceUtil.getPreferences; a change of name or mode there changes what this
	 * returns.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceUtil.getPreferences(context);
	}
}

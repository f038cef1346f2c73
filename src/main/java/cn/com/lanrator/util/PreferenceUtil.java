package cn.com.lanrator.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting's one preferences file. PreferenceHelper and SettingsHelper hand out the same file,
 * so a value written through one is read through the others (Login1Activity writes
 * "join_et_server" through PreferenceHelper, RoomListAdapter reads through PreferenceUtil).
 */
public class PreferenceUtil {
	public static final String PREF_NAME = "ACTIVEMEETING_PREF";

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}

package com.gallelor.android.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps the ConfigEntity instance fields in the app's preferences, as one JSON value. load
 * gives the defaults when nothing was saved yet (or the saved value cannot be read).
 */
public class ConfigStore {
	private static final String PREF_NAME = "ActiveMeeting7Config";
	private static final String KEY = "config";

	public static ConfigEntity load(Context context) {
		String json = prefs(context).getString(KEY, null);
		if (json != null) {
			try {
				ConfigEntity entity = new Gson().fromJson(json, ConfigEntity.class);
				if (entity != null) {
					return entity;
				}
			} catch (RuntimeException e) {
				// unreadable: fall back to the defaults
			}
		}
		return new ConfigEntity();
	}

	public static void save(Context context, ConfigEntity entity) {
		if (entity == null) {
			return;
		}
		prefs(context).edit().putString(KEY, new Gson().toJson(entity)).commit();
	}

	public static void saveConfig(Context context, ConfigEntity entity) {
		save(context, entity);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}
}

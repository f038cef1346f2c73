/*
 * Installs the app-wide uncaught-exception handler as the process starts, before any activity
 * runs.
 */
package com.gallelor.android.util;

import android.app.Application;

/**
 * 自定义Application
 */
public class CrashApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		//全局捕获异常
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

}

/*
 * Replaces the process-wide uncaught-exception handler so that a crash shows a toast, records
 * package and device details with the stack trace, and writes them to a log file. CrashApplication
 * calls getInstance and then init with the application context. From then on every uncaught
 * throwable goes through uncaughtException, then handleException, then collectDeviceInfo and
 * saveCrashLog. All of these share one Properties object, so each crash adds its keys to whatever
 * earlier calls left there. After handling, the process sleeps three seconds and then kills
 * itself.
 */
package com.gallelor.android.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.gallelor.android.ActiveMeeting7.ActiveMeeting7Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

/**
 * UncaughtException处理类 当程序发生Uncaught异常的时候，由该类来接管程序,并记录错误报告.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	// 采用单例模式处理
	private static CrashHandler instance;

	private CrashHandler() {
	}

	/**
	 * The instance is created on the first call and reused after that, so init and the crash path
	 * work on the same object.
	 */
	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	private Thread.UncaughtExceptionHandler defaultHandler;

	private Properties crashInfo = new Properties();

	private Context context;

	/**
	 * 初始化，注册Context对象， 获取系统默认的UncaughtException处理器，
	 * 
	 * @param ctx
	 */
	public void init(Context ctx) {
		context = ctx;
		// The previous default handler is kept before this object takes its place, so a crash can
		// still be passed on to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/*
	 * 当程序中有未被捕获的异常，系统将会自动调用uncaughtException方法 ex:捕获的异常
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// The previous handler gets the crash only when handleException returns false and a
		// previous handler was saved. Otherwise the process waits and then ends itself.
		if (!handleException(ex) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			try {
				// The three-second pause gives the toast thread time to show its message before
				// killProcess ends the app.
				Thread.sleep(3 * 1000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		}
	}

	private boolean handleException(Throwable ex) {
		if (ex == null) {
			return true;
		}

		final String errorMessage = ex.getLocalizedMessage();
		// The toast is shown from a new thread with its own Looper, because the crashing thread
		// may be the main thread, whose message loop can no longer run. Looper.loop keeps that
		// thread alive until the process is killed.
		new Thread() {
			public void run() {
				Looper.prepare();
				Log.d("CrashHandler", "错误信息：" + errorMessage);
				Toast.makeText(context, "程序出错:" + errorMessage + "请重新启动……",
						Toast.LENGTH_LONG).show();
				Looper.loop();
			};
		}.start();

		// 收集设备参数信息
		collectDeviceInfo(context);
		// 保存日志文件
		saveCrashLog(ex);
		reportCrash(context);
		return true;
	}

	private void reportCrash(Context context) {
	}

	/**
	 * 保存错误信息到文件中
	 * 
	 * @param ex
	 * @return 返回文件名称
	 */
	private String saveCrashLog(Throwable ex) {
		final StringWriter result = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		ex.printStackTrace(printWriter);

		Throwable cause = ex.getCause();
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}

		String stack = result.toString();
		printWriter.close();
		// The stack text goes into the same Properties that collectDeviceInfo fills, so a single
		// file holds both the device data and the trace.
		crashInfo.put("STACK_TRACE", stack);

		try {
			long timestamp = System.currentTimeMillis();
			Date date = new Date(timestamp);
			// The pattern gives file names of the form crash-yyyyMMdd_HHmmss.log, so two crashes
			// in the same second write to the same name.
			SimpleDateFormat sDateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			String dateString = sDateFormat.format(date);
			StringBuilder builder = new StringBuilder();
			builder.append("crash-");
			builder.append(dateString).append(".log");

			FileOutputStream trace = new FileOutputStream(
					ActiveMeeting7Activity.mLocalFilePath + File.separator
							+ builder.toString());
			// Properties.store writes one escaped key=value line per entry, after an empty comment
			// line and a timestamp comment.
			crashInfo.store(trace, "");
			trace.flush();
			trace.close();

			return builder.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null is returned when the stream cannot be opened or written. The exception is only
		// printed.
		return null;
	}

	/**
	 * 收集设备参数信息
	 * 
	 * @param context
	 */
	public void collectDeviceInfo(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				// When versionName is present, a trailing space is appended. When it is absent,
				// the fixed text not set is stored instead.
				String versionName = pi.versionName == null ? "not set"
						: pi.versionName + " ";
				crashInfo.put("versionName", versionName);
				crashInfo.put("versionCode", pi.versionCode + " ");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("CrashHandler", "Error while collect package info", e);
		}

		// Reflection reads each field declared on Build with get(null), which works because
		// Build's fields are static. A field that throws is logged and skipped, so the loop
		// finishes.
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				String fieldName = field.getName();
				crashInfo.put(fieldName, "" + field.get(null));
				Log.d("CrashHandler", fieldName + " : " + field.get(null));
			} catch (Exception e) {
				Log.e("CrashHandler", "Error while collect crash info", e);
			}
		}
	}

}

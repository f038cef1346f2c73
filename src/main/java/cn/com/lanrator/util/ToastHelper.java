package cn.com.lanrator.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Toasts, one-button alert dialogs and lookups of optional resources by name. */
public class ToastHelper {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** An alert with a title, the text and one button. */
	public static void show(Context context, String text, int titleResId, int buttonResId,
			DialogInterface.OnClickListener listener, boolean cancelable) {
		new AlertDialog.Builder(context)
				.setTitle(titleResId)
				.setMessage(text)
				.setPositiveButton(buttonResId, listener)
				.setCancelable(cancelable)
				.show();
	}

	public static void showAlertDialog(Context context, String text, int titleResId, int buttonResId,
			DialogInterface.OnClickListener listener) {
		show(context, text, titleResId, buttonResId, listener, true);
	}

	public static void showToast(Context context, int textResId, int duration) {
		Toast.makeText(context, textResId, duration).show();
	}

	/**
	 * Id of the resource called name of the given type ("drawable", "string" …) in the app's
	 * package, or defaultId when there is none.
	 */
	public static int getResourceId(Context context, String name, String type, int defaultId) {
		if (isEmpty(name)) {
			return defaultId;
		}
		int id = context.getResources().getIdentifier(name, type, context.getPackageName());
		return id != 0 ? id : defaultId;
	}

	/**
	 * Number held by the resource called name: an integer resource, or a string resource whose
	 * text is a number. defaultValue when there is no such resource or it holds no number.
	 */
	public static int getIntConfig(Context context, String name, String type, int defaultValue) {
		int id = getResourceId(context, name, type, 0);
		if (id == 0) {
			return defaultValue;
		}
		try {
			if ("integer".equals(type)) {
				return context.getResources().getInteger(id);
			}
			return Integer.parseInt(context.getResources().getString(id).trim());
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/** Signing time stamp of the web API, local time "yyyy-MM-dd HH:mm:ss". */
	public static String getTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	/** Package of the app the meeting screens run in. */
	public static String getUpperPackageName(Context context) {
		return context.getApplicationContext().getPackageName();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}

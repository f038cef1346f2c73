package com.welsadex.healthyhebei.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown through one shared Toast: a new message replaces the one on screen, and
 * cancelToast (also cancel and dismiss) takes it away. Every show method takes the context and
 * the text; only the duration and the position differ.
 */
public class ToastUtils {

    private static Toast toast;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /**
     * 短时间显示
     */
    public static void showToast(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    /**
     * Safe to call from any thread: off the main thread the toast is posted to the main looper.
     */
    public static void showToastSafe(final Context context, final String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToast(context, text);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(context, text);
                }
            });
        }
    }

    public static void show(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showShort(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastShort(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showMessage(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showError(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, false);
    }

    /**
     * 长时间显示
     */
    public static void showLong(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_LONG, false);
    }

    /**
     * 屏幕中间显示
     */
    public static void showToastCenter(Context context, String text) {
        makeToast(context, text, Toast.LENGTH_SHORT, true);
    }

    /**
     * 取消正在显示的Toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void cancel() {
        cancelToast();
    }

    public static void dismiss() {
        cancelToast();
    }

    private static void makeToast(Context context, String text, int duration, boolean center) {
        // A fragment that is already detached passes a null context; there is nothing to show on.
        if (context == null) {
            return;
        }
        cancelToast();
        // The application context, so the shared toast holds no activity after it closes.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}

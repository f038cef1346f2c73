// Plain stand-in written for this project (USB camera device): lets the code run without the
// UVC camera library. No USB camera is ever found.
package com.serenegiant.common;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;

/** An activity with a worker thread for camera work. */
public class BaseActivity1 extends Activity {

    private HandlerThread workerThread;
    private Handler workerHandler;

    /** Runs task on the worker thread after delayMillis. */
    protected final synchronized void queueEvent(Runnable task, long delayMillis) {
        if (workerHandler == null) {
            workerThread = new HandlerThread("BaseActivity1-worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        workerHandler.removeCallbacks(task);
        if (delayMillis > 0) {
            workerHandler.postDelayed(task, delayMillis);
        } else {
            workerHandler.post(task);
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (this) {
            if (workerThread != null) {
                workerThread.quitSafely();
                workerThread = null;
                workerHandler = null;
            }
        }
        super.onDestroy();
    }
}

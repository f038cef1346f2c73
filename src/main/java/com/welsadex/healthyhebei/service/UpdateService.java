/*
 * Downloads an update package on a background thread into a folder on external storage, shows
 * progress in a custom notification, then opens the package installer. onStartCommand builds the
 * notification and a handler, then starts the thread. downloadFile streams bytes to a file and
 * posts messages to UpdateHandler: 1 redraws progress, 2 cancels the notification and installs, 3
 * cancels it and shows a failure toast. The canStart flag rejects a second start until message 2
 * or 3 resets it.
 */
package com.welsadex.healthyhebei.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.HttpUrl;

public class UpdateService extends Service {

    /**
     * Last whole percentage reported; the download thread writes it and the handler reads it when
     * drawing message 1.
     */
    private int progress = 0;
    /**
     * Replaced by the response's Content-Length before any progress is computed.
     */
    private long contentLength = 100;
    /**
     * Checked by the copy loop after each read; once false, the loop stops and the partial file is
     * deleted instead of installed.
     */
    private boolean downloading = true;
    private boolean canStart = true;
    private File apkFile;
    private String apkPath;
    private Notification notification;
    /**
     * One fixed id, so each notify replaces the same notification and cancel removes it.
     */
    private int notificationId = 1234;
    private RemoteViews remoteViews;
    private UpdateHandler updateHandler;
    private NotificationManager notificationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start that arrives while a download runs takes the else branch and only shows a toast.
        if (canStart) {
            canStart = false;
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notification = new Notification();
            notification.icon = android.R.drawable.stat_sys_download;
            notification.tickerText = getResources().getString(R.string.app_name) + "更新";
            notification.when = System.currentTimeMillis();
            notification.defaults = Notification.DEFAULT_LIGHTS;
            remoteViews = new RemoteViews(getPackageName(), R.layout.item_update);
            notification.contentView = remoteViews;
            notificationManager.notify(notificationId, notification);
            // The handler is bound to the looper of the thread running onStartCommand, the
            // service's main thread, so notification and toast work in handleMessage runs there
            // rather than on the download thread.
            updateHandler = new UpdateHandler(Looper.myLooper(), this);
            // Posting message 1 up front draws the bar at 0% before any bytes arrive.
            updateHandler.sendEmptyMessage(1);
            String url = "https://download.example/app/frontclient/appDownload.do?clientType=2&flag=update";
            startDownload(url);
        } else {
            Toast.makeText(this, "下载中...", Toast.LENGTH_SHORT).show();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * downloadFile blocks on network and file I/O, so it runs on its own thread.
     */
    private void startDownload(final String downloadUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(downloadUrl);
            }
        }).start();
    }


    private void downloadFile(String url) {
        long downloadSize = 0;
        OutputStream os = null;
        InputStream is = null;
        try {
            URL serverUrl = BaseApp.toServer(HttpUrl.get(url)).url();
            HttpURLConnection con = (HttpURLConnection) serverUrl.openConnection();
            // Asking for identity encoding keeps the body uncompressed, so the byte count matches
            // Content-Length and the percentage can reach 100.
            con.setRequestProperty("Accept-Encoding", "identity");
            con.connect();
            contentLength = con.getContentLength();
            is = con.getInputStream();
            String path = Environment.getExternalStorageDirectory() + "/healthyHebei";
            File fileDir = new File(path);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }

            String apkName = "";
            String contentDisposition = con.getHeaderField("Content-Disposition");
            if (contentDisposition == null || "".equals(contentDisposition)) {
                apkName = "HealthyHebei.apk";
            } else {
                // Takes the text after the first '='; getName then drops any directory parts, so
                // "attachment;filename=dir/app.apk" becomes "app.apk".
                apkName = new File(contentDisposition.substring(contentDisposition.indexOf("=") + 1)).getName();
                // Names that are empty or denote a directory fall back to the default file name.
                if ("".equals(apkName) || ".".equals(apkName) || "..".equals(apkName)) {
                    apkName = "HealthyHebei.apk";
                }
            }
            apkPath = path + "/" + apkName;
            apkFile = new File(apkPath);

            if (!apkFile.exists()) {
                try {
                    apkFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // FileOutputStream creates or truncates the file itself, so a failed createNewFile
            // above is only logged.
            os = new FileOutputStream(apkFile);
            byte[] buff = new byte[1024 * 4];

            int readSize = 0;
            // The read runs before the flag test, so one extra buffer may be read and discarded
            // when stopping.
            while ((readSize = is.read(buff)) != -1 && downloading) {
                os.write(buff, 0, readSize);
                downloadSize += readSize;
                // Example: 40960 bytes of a 2000000-byte body gives 2.048, truncated to 2.
                int pro = (int) (downloadSize / (double) contentLength * 100);
                // A message is sent only when the percentage rises by at least one point, which
                // caps progress messages near one hundred.
                if (pro - progress >= 1) {
                    progress = pro;
                    Message percentMsg = updateHandler.obtainMessage(1, Integer.valueOf(progress));
                    updateHandler.sendMessage(percentMsg);
                }
            }
            os.flush();
            if (!downloading) {
                apkFile.delete();
            } else {
                updateHandler.sendEmptyMessage(2);
            }
        } catch (IOException e) {
            e.printStackTrace();
            updateHandler.sendEmptyMessage(3);
        } finally {
            // Both streams are closed on success and failure; a failure while closing is only
            // logged.
            try {
                if (os != null)
                    os.close();

                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inner, non-static handler that drives the outer service's notification fields and canStart
     * flag.
     */
    class UpdateHandler extends Handler {
        private Context ownerContext;

        public UpdateHandler(Looper looper, Context context) {
            super(looper);
            ownerContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reads the shared progress field rather than msg.obj, so it draws the latest
                    // value at handling time.
                    remoteViews.setTextViewText(R.id.tv_update, "已下载" + progress + "%");
                    remoteViews.setProgressBar(R.id.progressBar_update, 100, progress, false);
                    notification.contentView = remoteViews;
                    notificationManager.notify(notificationId, notification);
                    break;
                case 2:
                    notificationManager.cancel(notificationId);
                    installApk();
                    // Clearing canStart lets a later start command begin a new download; stopSelf
                    // then ends the service.
                    canStart = true;
                    stopSelf();
                    break;
                case 3:
                    notificationManager.cancel(notificationId);
                    Toast.makeText(UpdateService.this, "下载失败", Toast.LENGTH_SHORT).show();
                    canStart = true;
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
    }

    private void installApk() {
        File file = new File(apkPath);

        // If the file is missing, no installer is opened.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Required to start an activity from a service, which has no activity task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Android package MIME type routes the view intent to the system installer.
        String type = "application/vnd.android.package-archive";
        Uri uri = Uri.parse("file://" + file.toString());

        intent.setDataAndType(uri, type);
        startActivity(intent);
    }
}

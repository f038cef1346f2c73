/*
 * Shows the appointment notice page for the stored hospital code in a WebView and lets the user
 * book only after ticking an agreement checkbox. init calls initWebView, which sets up the reload
 * link, shows or hides the same-day button from the "hosExtend" preference, configures the WebView
 * and loads the page. Each page start arms a 10-second Timer. If the Timer fires, it posts to
 * progressHandler, which stops an unfinished load and shows the reload text. A finished page
 * cancels the Timer and unblocks images. The phone-booking path asks for CALL_PHONE through a
 * PermissionRequester, and onRequestPermissionsResult passes the system's answer back to that
 * requester.
 */
package com.welsadex.healthyhebei.ui.register;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.CommonDialog;

import java.util.Timer;
import java.util.TimerTask;

public class RegNoticeActivity extends BaseActivity {
    @Bind(R.id.regnotice_checkbox)
    CheckBox checkbox;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.regnotice_dayReg)
    Button dayReg;
    @Bind(R.id.tv_loadagain)
    TextView tv_loadagain;
    /**
     * Timeout in milliseconds: 10000 ms is 10 seconds from page start until the timeout task runs.
     */
    private final int loadTimeoutMillis = 10000;
    /**
     * WebView.getProgress reports 0 to 100, so only 100 counts as a completed load.
     */
    private final int maxProgress = 100;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reg_notice;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initWebView();
    }


    /**
     * 初始化WebView
     */
    @SuppressWarnings("deprecation")
    private void initWebView() {
        // 重新加载
        tv_loadagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the reload prompt first and then reloads the notice URL, reading the
                // hospital code again from preferences with "0" as the default.
                tv_loadagain.setVisibility(View.GONE);
                String hospitalCode = PreferenceUtils.getString(RegNoticeActivity.this.context, "hospitalCode", "0");// 获取医院Key
                webView.loadUrl("https://service.example/total/jsp/microweb-2/ios/reg_notice.jsp?clientType=2&hospitalCode=" + hospitalCode);
            }
        });

        setTitleText(this.getResources().getString(R.string.reg_notice));

        // hosExtend holds comma-separated fields, and field 1 is the same-day flag. For example,
        // "true,false" hides the button and "x,true" shows it. The code expects at least two
        // fields, and a null value hides the button.
        String hDoc = PreferenceUtils.getString(context, "hosExtend");// 当日挂号开启检查
        if (hDoc != null) {
            boolean isOpen = hDoc.split(",")[1].equals("true");
            if (isOpen) {
                dayReg.setVisibility(View.VISIBLE);
            } else {
                dayReg.setVisibility(View.GONE);
            }
        } else {
            dayReg.setVisibility(View.GONE);
        }

        // Uses a hardware layer on KitKat (API 19) and newer and a software layer on older
        // releases.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {// 开启硬件加速
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Network images stay blocked while the page loads, so the text appears first;
        // onPageFinished lifts the block.
        webView.getSettings().setBlockNetworkImage(true);

        String hospitalCode = PreferenceUtils.getString(context, "hospitalCode", "0");// 获取医院Key
        webView.loadUrl("https://service.example/total/jsp/microweb-2/ios/reg_notice.jsp?clientType=2&hospitalCode=" + hospitalCode);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocus();
        WebSettings setting = webView.getSettings();
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        // setSupportZoom is called twice in this block; the later call with false is the value
        // that stays in effect.
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(true);
        setting.setSaveFormData(false);
        setting.setSupportZoom(false);
        setting.setDomStorageEnabled(true);// 开起DOM storage API功能
        setting.setDatabaseEnabled(true);// 开启database storage API功能
        setting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cancels the previous load's timer so only one timeout is pending. A page that
                // starts again, such as after a redirect, restarts the 10 seconds.
                if (loadTimer != null) {
                    loadTimer.cancel();
                }
                // The task captures this local timer, so it cancels its own Timer even after
                // loadTimer has been replaced by a newer load.
                final Timer timer = new Timer();
                loadTimer = timer;
                TimerTask timeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The task runs on the Timer's background thread. Sending message 1 to
                        // progressHandler moves the view changes onto the thread that created the
                        // handler.
                        progressHandler.sendEmptyMessage(1);
                        timer.cancel();
                        timer.purge();
                    }
                };
                loadTimer.schedule(timeoutTask, loadTimeoutMillis);
                RegNoticeActivity.this.showLoading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                RegNoticeActivity.this.hideLoading();
                // Relies on onPageStarted having set loadTimer earlier. Cancelling the timer here
                // stops a pending timeout from showing the reload prompt after a successful load.
                loadTimer.cancel();
                loadTimer.purge();
                webView.getSettings().setBlockNetworkImage(false);
            }
        });
    }

    /**
     * Timer for the current page load. It is replaced on each page start and cancelled on page
     * finish and in onDestroy.
     */
    Timer loadTimer;
    /**
     * 加载超时处理事件
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (webView.getProgress() < maxProgress) {
                webView.stopLoading();
                tv_loadagain.setVisibility(View.VISIBLE);
            } else {
                tv_loadagain.setVisibility(View.GONE);
            }
        }
    };

    @OnClick(R.id.regnotice_OnlineBooking)
    public void OnlineBooking() {// 在线预约
        // If getHosExtend returns null, nothing happens. Otherwise flag 0 must be "true" before
        // the checkbox is checked.
        if (isNetworkConnected()) {
            String[] hosExtend = getHosExtend();
            if (hosExtend != null) {
                if ("true".equals(hosExtend[0])) {
                    if (checkbox.isChecked()) {
                        // The department selection screen opens only when booking is enabled by
                        // field 0 and the agreement box is ticked.
                        startActivity(new Intent(context, SelectDepartmentActivity_V2.class));
                    } else {
                        ToastUtils.showMessage(context, "请阅读并同意预约须知");
                    }
                } else {
                    ToastUtils.showToast(this, "该医院暂未开通预约挂号功能");
                }
            }

        } else {
            showNoNetworkToast();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending timeout so the task cannot post to progressHandler after the screen
        // is destroyed.
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer.purge();
        }
    }

    @OnClick(R.id.regnotice_dayReg)
    void setDayReg() {// 当日网络挂号
        if (isNetworkConnected()) {
            // Only the checkbox is checked here, not the hosExtend flag, because initWebView shows
            // this button only when field 1 is "true".
            if (checkbox.isChecked()) {
                startActivity(new Intent(context, DaySelectDepartmentActivity_V2.class));
            } else {
                ToastUtils.showMessage(context, "请阅读并同意预约须知");
            }

        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.LL_agree)
    void agree() {// 同意预约须知
        // Tapping the agreement row flips the checkbox, so the whole row acts as its toggle.
        checkbox.setChecked(!checkbox.isChecked());
    }

    @OnClick(R.id.regnotice_voiceReg)
    void setVoiceReg() {
        showCallDialog();
    }


    /**
     * Asks for confirmation before a phone booking. On confirm, it builds a PermissionRequester
     * for CALL_PHONE with request code 1. When the permission is granted, it starts an ACTION_CALL
     * to tel:12580. A denial does nothing, and cancelling only closes the dialog.
     */
    private void showCallDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否拨打12580-6预约");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /** * 真正调用电话的地方 */
                        permissionRequester = new PermissionRequester(RegNoticeActivity.this, Manifest.permission.CALL_PHONE, 1) {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + "12580"));
                                RegNoticeActivity.this.startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied() {

                            }
                        };
                        // The permission request is sent before the dialog is dismissed. The grant
                        // or denial arrives later through onRequestPermissionsResult.
                        permissionRequester.requestPermissionForActivity("健康河北正在请求拨打电话权限");
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }


    /**
     * Holds the latest requester so the permission result can be routed to it; each confirm
     * replaces it.
     */
    PermissionRequester permissionRequester;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequester is set only after the call dialog is confirmed; a screen recreated
        // while the prompt was open has none.
        if (permissionRequester != null) {
            permissionRequester.onActivityPermissionResult(requestCode, permissions, grantResults);
        }

    }

}

/*
 * Settings screen that shows the installed version name and offers password change, update
 * checking, cache clearing, disclaimer and about pages, and logout. Update checking runs as a
 * chain: checkUpdate tests the network, fetchVersionInfo downloads and parses version data into
 * versionBean, hasNewVersion compares codes, showUpdateDialog asks the user, and startUpdate
 * obtains storage permission before starting UpdateService. Logout posts a request, clears stored
 * credentials whatever the outcome, and broadcasts FINISH_ACTION through a local broadcast
 * manager. The receiver for that action is registered in init and removed in onDestroy, and it
 * closes this screen.
 */
package com.welsadex.healthyhebei.ui.my;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.VersionBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.service.UpdateService;
import com.welsadex.healthyhebei.ui.ToastHelper;
import com.welsadex.healthyhebei.ui.register.AboutUsActivity;
import com.welsadex.healthyhebei.ui.register.DisclaimerActivity;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.NormalDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class SettingActivity extends BaseActivity {

    /**
     * Action string of the local broadcast sent after logout. FinishReceiver listens for it, and
     * any other receiver registered with the same manager for this action gets it too.
     */
    public static final String FINISH_ACTION = "com.welsadex.healthyhebei.ui.my.SettingActivity";
    @Bind(R.id.tv_version_tip)
    TextView tv_version_tip;
    /**
     * Set in init and then used by logout's callbacks and by onDestroy, so both depend on init
     * having run first.
     */
    LocalBroadcastManager broadcastManager;
    private VersionBean versionBean;

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("");
        // The manager must exist before the receiver is registered below and before logout can
        // broadcast.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        findViewById(R.id.go_home).setVisibility(View.GONE);

        // Registered for FINISH_ACTION only. onDestroy unregisters this same instance, so the
        // field must not be reassigned after registration.
        finishReceiver = new FinishReceiver();
        IntentFilter logFilter = new IntentFilter();
        logFilter.addAction(FINISH_ACTION);
        broadcastManager.registerReceiver(finishReceiver, logFilter);

        // Reads this package's versionName. If the lookup fails, the tip keeps its layout text. A
        // null versionName would display as the word null because of the string concatenation.
        PackageManager manager = this.getPackageManager();
        String version = null;
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
            tv_version_tip.setText(version + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_02;
    }

    /**
     * Opens PhoneCheckActivity with the extra mark set to the string 3, not an int, so the reader
     * must use a string getter.
     */
    @OnClick(R.id.setpass)
    void setSetpass() {
        Intent intent = new Intent();
        intent.setClass(context, PhoneCheckActivity.class);
        intent.putExtra("mark", "3");
        startActivity(intent);

    }

    @OnClick(R.id.check_up)
    void setCheckUp() {
        checkUpdate();
    }


    @OnClick(R.id.draw_clear)
    public void draw_clear() {
        clearCache();
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Passing the current time as the cutoff makes every cache entry modified before this
        // moment eligible, so in effect the whole cache directory tree is emptied.
        deleteOldFiles(getCacheDir(), System.currentTimeMillis());
        deleteDatabase("");
        deleteDatabase("");
        ToastHelper.show(SettingActivity.this, (ViewGroup) findViewById(R.id.ll_settting), "", false);
    }

    /**
     * Recursively deletes entries under file whose lastModified is older than timetamp and returns
     * how many deletions succeeded. A subdirectory's children are handled before the subdirectory
     * itself, so an emptied directory can then be deleted. A directory that still holds newer
     * files fails delete and is not counted. Example: a cache dir containing sub/ with two old
     * files counts 2 from the recursion plus 1 for sub, giving 3. The root passed in is never
     * deleted itself.
     */
    private int deleteOldFiles(File file, long timetamp) {
        int result = 0;
        // A null or non-directory argument returns 0 without touching anything.
        if (file != null && file.isDirectory()) {
            try {
                // listFiles can return null on an I/O error. The loop then throws, the catch logs
                // it, and the count reached so far is returned.
                File[] children = file.listFiles();
                for (File child : children) {
                    if (child.isDirectory()) {
                        result += deleteOldFiles(child, timetamp);
                    }
                    // This age check also applies to directories, after the recursive call has
                    // handled their contents.
                    if (child.lastModified() < timetamp) {
                        if (child.delete()) {
                            result++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @OnClick(R.id.draw_disclaimer)
    public void draw_disclaimer() {
        Intent intent = new Intent(this, DisclaimerActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.draw_us)
    void draw_us() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.log_out)
    void setLogOut() {
        showLogoutDialog();
    }

    private void showLogoutDialog() {

        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(this);
        builder.setTitle("");
        builder.setMessage("确定退出登录吗?");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void logout() {
        showLoading();
        // Local credentials are cleared in both callbacks, so the user is logged out on this
        // device even when the server call fails.
        buildPostRequest(new String[]{"hebHealthyApp.app.sysuser.logout"}).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> result) {
                // isUser is cleared only on this success path. The error path clears the other
                // keys, the token and the cached user objects, but leaves isUser.
                PreferenceUtils.putString(context, "isUser", null);
                PreferenceUtils.putString(context, "userName", null);
                PreferenceUtils.putString(context, "password", null);
                PreferenceUtils.putString(context, "name", null);
                PreferenceUtils.clearToken();
                PreferenceUtils.saveNUser((NUser) null);
                PreferenceUtils.saveUser((InfoUserBean) null);

                Intent intent = new Intent();
                intent.setAction(SettingActivity.FINISH_ACTION);
                // Received by FinishReceiver, which finishes this activity.
                broadcastManager.sendBroadcast(intent);
            }

            @Override
            public void onError(Response<BBean<String>> result) {
                super.onError(result);
                PreferenceUtils.putString(context, "userName", null);
                PreferenceUtils.putString(context, "password", null);
                PreferenceUtils.putString(context, "name", null);
                PreferenceUtils.clearToken();
                PreferenceUtils.saveNUser((NUser) null);
                PreferenceUtils.saveUser((InfoUserBean) null);

                Intent intent = new Intent();
                intent.setAction(SettingActivity.FINISH_ACTION);
                broadcastManager.sendBroadcast(intent);
            }
        });
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        new BaseApp();
        // Without a connection only a toast is shown, and no request is made.
        if (isNetworkConnected()) {
            fetchVersionInfo();
        } else {
            showNoNetworkToast();
        }
    }


    private void fetchVersionInfo() {

        // Plain GET with no parameters. The callbacks run onBefore, then the response or error
        // handler, then onAfter, so the loading view shown before the request is hidden
        // afterwards.
        OkHttpUtils
                .get()
                .url("https://service.example/app/frontclient/appVersionUpdate.do")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(String response, int id) {
                        // If any stage yields null (the response, the extracted data or the parsed
                        // bean), handling ends with no message to the user.
                        if (response != null) {

                            String content = ResponseParser.parseDataOrNull(response);

                            if (content != null) {
                                versionBean = ResponseParser.getGson().fromJson(content, VersionBean.class);

                                if (versionBean != null) {
                                    // Example: a server VersionCode of 15 against an installed 14
                                    // shows the update dialog. A code of 14 or lower falls through
                                    // to the up-to-date toast.
                                    if (hasNewVersion(versionBean.VersionCode)) {
                                        showUpdateDialog(versionBean);
                                    } else {
                                        String curVersion = null;
                                        try {
                                            // Version name for the toast. An empty name or a
                                            // failed lookup falls back to the fixed string 4.2.2.
                                            curVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                                            if (TextUtils.isEmpty(curVersion)) {
                                                curVersion = "4.2.2";
                                                if (TextUtils.isEmpty(curVersion)) {
                                                    curVersion = "";
                                                }
                                            }
                                        } catch (PackageManager.NameNotFoundException e) {
                                            e.printStackTrace();
                                            curVersion = "4.2.2";
                                            if (TextUtils.isEmpty(curVersion)) {
                                                curVersion = "";
                                            }
                                        }
                                        ToastUtils.showToast(context, "当前为最新版本 " + curVersion);
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        showLoading();
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        hideLoading();
                        super.onAfter(id);
                    }

                    // Errors show no message here. onAfter still runs and hides the loading view.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Starts UpdateService directly when write storage permission is already granted. Otherwise it
     * requests the permission with code 100, which onRequestPermissionsResult handles. When a
     * rationale is due, a dialog comes first: its positive button requests the permission, and its
     * negative button starts the service without it.
     */
    private void startUpdate() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                new AlertDialog.Builder(SettingActivity.this).setMessage("健康河北正在请求您的存储权限").setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(SettingActivity.this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                100);
                    }
                }).setNegativeButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(context, UpdateService.class);
                        startService(intent);
                    }
                }).show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        100);
            }
        } else {
            Intent intent = new Intent(context, UpdateService.class);
            startService(intent);
        }
    }

    /**
     * Handles only request code 100 from startUpdate. On grant the service starts. On denial with
     * a rationale due, the same two-button dialog appears again so the request can repeat. On
     * denial without a rationale, for instance after the user chose not to be asked again, the
     * service is started anyway.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                    startService(intent);
                } else {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        new AlertDialog.Builder(SettingActivity.this).setMessage("健康河北正在请求您的存储权限").setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityCompat.requestPermissions(SettingActivity.this,
                                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        100);
                            }
                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                                startService(intent);
                            }
                        }).show();

                    } else {
                        Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                        startService(intent);
                    }
                }
            }
        }
    }

    private void showUpdateDialog(VersionBean bean) {
        // The message body is the server-supplied Comment text. Only the positive button continues
        // to startUpdate.
        NormalDialog.NormalDialogBuilder builder = new NormalDialog.NormalDialogBuilder(context);
        builder.setTitle("");
        builder.setMessage(bean.Comment);
        builder.setNegativeButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startUpdate();
            }
        });
        builder.create().show();
    }

    /**
     * Compares integer version codes, not names. If the package lookup fails, the installed code
     * stays 0, so any server code above 0 counts as newer.
     */
    private boolean hasNewVersion(int VersionCode) {
        int curVersionCode = 0;
        try {
            curVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (VersionCode > curVersionCode) {
            return true;
        }
        return false;
    }

    FinishReceiver finishReceiver;

    @Override
    protected void onDestroy() {
        // Unregisters the instance created in init, so the local manager no longer holds a
        // reference to this activity after destruction.
        broadcastManager.unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * An inner class, so it can call the enclosing activity's finish and isFinishing directly.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            // The isFinishing check avoids calling finish again when the activity is already
            // closing, for example if the broadcast arrives during teardown.
            if (!isFinishing()) {
                finish();
            }
        }
    }
}

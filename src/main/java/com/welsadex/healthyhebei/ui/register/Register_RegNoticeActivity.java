/*
 * Hospital registration hub. It shows the hospital name passed in the intent and uses the
 * "hosExtend" preference to toggle the same-day entry and to describe the booking window. It then
 * opens the notice dialog straight away. Each row leads to a flow: online booking, same-day
 * booking, a phone call behind a CALL_PHONE permission check, appointment history, or followed
 * doctors. The last two need a user parsed from the "my_user" preference and otherwise go to login
 * with a mark code.
 */
package com.welsadex.healthyhebei.ui.register;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.ui.my.LoginActivity;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.my.MyAttentionActivity;
import com.welsadex.healthyhebei.user.User;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PermissionRequester;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.CommonDialog;
import com.welsadex.healthyhebei.widget.NoticeDialog;

import java.util.Timer;

/**
 * 挂号单元 挂号页
 */
public class Register_RegNoticeActivity extends BaseActivity {
    @Bind(R.id.ll_today_register)
    LinearLayout dayReg;
    @Bind(R.id.tv_availabledays_description)
    TextView tv_availabledays_description;
    @Bind(R.id.tv_hospital_name)
    TextView tv_hospital_name;
    /**
     * Taken from the "hospitalName" intent extra. If the extra is missing, string concatenation
     * shows the label as "null: ".
     */
    String hospitalName;

    @Override
    public int getLayoutId() {
        return R.layout.register_reg_notice;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        hospitalName = getIntent().getStringExtra("hospitalName");
        tv_hospital_name.setText(hospitalName + ": ");
        setTitleText(hospitalName);

        // Uses the same comma-separated hosExtend format as the notice screen: field 1 is the
        // same-day flag and field 27 is the number of bookable days. This needs at least 28 fields
        // whenever the preference is present.
        String hDoc = PreferenceUtils.getString(context, "hosExtend");// 当日挂号开启检查
        if (hDoc != null) {
            boolean isOpen = hDoc.split(",")[1].equals("true");
            if (isOpen) {
                dayReg.setVisibility(View.VISIBLE);
            } else {
                dayReg.setVisibility(View.GONE);
            }
            String availableDays = hDoc.split(",")[27];
            if (!TextUtils.isEmpty(availableDays)) {
                // A numeric field gives text such as "在线预约7天号源进行预先挂号" for "7". A non-numeric field
                // makes parseInt throw, and an empty one only shows a failure toast.
                int day = Integer.parseInt(availableDays);
                tv_availabledays_description.setText("在线预约" + day + "天号源进行预先挂号");
            } else {
                ToastUtils.showToast(context, "获取数据失败");
            }
        } else {
            dayReg.setVisibility(View.GONE);
        }
        // Width in pixels of the title text at size 16. For example, with a scaledDensity of 3.0,
        // the text is measured at 48 px.
        titleWidth = measureTextWidth("预约挂号", 16);
        // Opens the notice dialog on every init, so the notice is shown before any row is tapped.
        viewRegisterNotice();
    }

    Timer loadTimer;
    private final int loadTimeoutMillis = 10000;
    private final int maxProgress = 100;

    @OnClick(R.id.LL_register)
    public void OnlineBooking() {// 在线预约
        if (isNetworkConnected()) {
            String[] hosExtend = getHosExtend();
            if (hosExtend != null) {
                // Unlike RegNoticeActivity, no agreement checkbox is required here; only the field
                // 0 flag decides whether booking opens.
                if ("true".equals(hosExtend[0])) {
                    startActivity(new Intent(context, SelectDepartmentActivity_V2.class));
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
        if (loadTimer != null) {
            loadTimer.cancel();
            loadTimer.purge();
        }
    }

    @OnClick(R.id.ll_today_register)
    void setDayReg() {// 当日网络挂号
        if (isNetworkConnected()) {
            // Has no flag check of its own, because initData hides this row unless field 1 is
            // "true".
            startActivity(new Intent(context, DaySelectDepartmentActivity_V2.class));

        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.ll_phone_register)
    void setVoiceReg() {
        showCallDialog();
    }

    @OnClick(R.id.ll_register_history)
    void viewRegisterHistory() {
        if (isNetworkConnected()) {
            // Gson returns null for a missing "my_user" string, which sends the user to login with
            // mark 410. The followed-doctor path uses 403 in the same way.
            User user = ResponseParser.getGson().fromJson(
                    PreferenceUtils.getString(this, "my_user"), User.class);
            if (null == user) {
                Intent intentLongin = new Intent(this, LoginActivity.class);
                intentLongin.putExtra("mark", 410);
                startActivity(intentLongin);
            } else {
                startActivity(new Intent(this, MyAppointActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.ll_my_fork)
    void viewMyForkDoctorList() {
        if (isNetworkConnected()) {
            User user = ResponseParser.getGson().fromJson(PreferenceUtils.getString(this, "my_user"), User.class);
            if (null == user) {
                Intent intentLongin = new Intent(this, LoginActivity.class);
                intentLongin.putExtra("mark", 403);
                startActivity(intentLongin);
            } else {
                startActivity(new Intent(this, MyAttentionActivity.class));
            }
        } else {
            showNoNetworkToast();
        }
    }

    @OnClick(R.id.ll_reg_notice)
    void viewRegisterNotice() {
        NoticeDialog.Builder builder = new NoticeDialog.Builder(this);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // screenWidth * 7 / 7 equals the full width, for example 1080 px becomes 1080. The layout
        // is set on the window before show, with a height of MATCH_PARENT.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        Dialog dialog = builder.create();
        dialog.getWindow().setLayout(screenWidth * 7 / 7, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();
        String hospitalCode = PreferenceUtils.getString(context, "hospitalCode", "0");
        // The notice content is requested after the dialog is shown, using the stored hospital
        // code with "0" as the default.
        builder.loadNotice(hospitalCode);
    }


    /**
     * Same confirm-then-call flow as in RegNoticeActivity: confirm creates a request-code-1
     * CALL_PHONE requester, a granted permission dials tel:12580, and a denial does nothing.
     */
    private void showCallDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("是否拨打12580-6预约");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /** * 真正调用电话的地方 */
                permissionRequester = new PermissionRequester(Register_RegNoticeActivity.this, Manifest.permission.CALL_PHONE, 1) {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + "12580"));
                        Register_RegNoticeActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                };
                permissionRequester.requestPermissionForActivity("健康河北正在请求拨打电话权限");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Set only when the call dialog is confirmed, and replaced on each confirm; the null check
     * below covers results that arrive before any confirm.
     */
    PermissionRequester permissionRequester;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequester != null) {
            permissionRequester.onActivityPermissionResult(requestCode, permissions, grantResults);
        }
    }

    float titleWidth;


    /**
     * Converts the size to pixels by multiplying by scaledDensity, so dpSize behaves as an sp
     * value. It then returns paint.measureText for the text at that pixel size.
     */
    public float measureTextWidth(String text, int dpSize) {
        float TEXT_SIZE = dpSize; //字体大小
        Paint paint = new TextPaint();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.scaledDensity;// 获取字体缩放密度
        float ps = TEXT_SIZE * density;
        paint.setTextSize(ps);
        return paint.measureText(text);
    }
}

/*
 * Login screen that checks a phone number and password were typed and posts them, with this
 * device's push registration id, to the login service. On success it stores the returned token and
 * user, requests the full profile, saves it, and then leaves according to the integer mark it was
 * launched with. The mark and an optional page address arrive as intent extras, usually built by
 * intentForMark or intentForMarkAndUrl, and are read in init. The register and forgotten-password
 * buttons both open PhoneCheckActivity with a string mode. A force-login flag makes Back open the
 * main screen instead of returning.
 */
package com.welsadex.healthyhebei.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorDetailBean;
import com.welsadex.healthyhebei.bean.InquiryDoctorDetailBean;
import com.welsadex.healthyhebei.frag.SurveyX5Activity;
import com.welsadex.healthyhebei.inquiry.OrderRecordActivity;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.MainActivity;
import com.welsadex.healthyhebei.ui.register.DayRegDoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.DoctorDetailsActivity;
import com.welsadex.healthyhebei.ui.register.HospitalGuideActivity;
import com.welsadex.healthyhebei.ui.register.ReportQueryActivity;
import com.welsadex.healthyhebei.ui.service.AccompanyExamineActivity;
import com.welsadex.healthyhebei.user.InfoUserBean;
import com.welsadex.healthyhebei.user.NUser;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * Read from the "mark" extra and set to -1 when it is absent, which sends navigateAfterLogin
     * to its default branch and opens MainActivity.
     */
    private int mark; // 跳转标记
    private String phone; // 手机号码
    private String urlStr; // 跳转x5浏览器H5网页的地址
    /**
     * Set only from the "forcelogin" extra; when true, Back opens MainActivity rather than the
     * previous screen.
     */
    boolean forceLogin;
    @Bind(R.id.login_userName)
    EditText userName;
    @Bind(R.id.login_password)
    EditText password;
    private boolean autoLoginFlag = false;
    /**
     * Used only in onDestroy, to cancel requests tagged with this activity.
     */
    private OkHttpUtils httpClient=OkHttpUtils.getInstance();
    /**
     * Filled only in the 1222 branch of navigateAfterLogin, from the incoming "data" extra.
     */
    InquiryDoctorDetailBean inquiryDoctorDetail;

    /**
     * Builds the launch intent. The mark decides where navigateAfterLogin goes after a successful
     * login; for example, 412 opens the order records.
     */
    public static Intent intentForMark(Context context, int mark) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mark", mark);
        return intent;
    }

    /**
     * Same as intentForMark, plus the page address that marks 504 and 604 pass on to
     * SurveyX5Activity.
     */
    public static Intent intentForMarkAndUrl(Context context, int mark, String urlStr) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("mark", mark);
        intent.putExtra("urlStr", urlStr);
        return intent;
    }

    LocalBroadcastManager localBroadcastManager;

    @Override
    public void init(Bundle savedInstanceState) {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        loadIntentExtras();
    }

    /**
     * Writes into userName, so it relies on the views being bound before init runs. A "phone"
     * extra prefills the phone field.
     */
    private void loadIntentExtras() {
        if (getIntent().hasExtra("forcelogin"))
            forceLogin = getIntent().getBooleanExtra("forcelogin", false);

        mark = getIntent().getIntExtra("mark", -1);
        urlStr = getIntent().getStringExtra("urlStr");
        phone = getIntent().getStringExtra("phone");
        if (phone != null) {
            userName.setText(phone);
        }
    }

    /**
     * Opens PhoneCheckActivity with mode "2", sent as a string extra rather than an int, and
     * passes the trimmed phone typed so far.
     */
    @OnClick(R.id.login_forget)
    void setLoginForget() {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        intent.putExtra("mark", "2");
        intent.putExtra("phoneCode", userName.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Opens PhoneCheckActivity with mode "1" and forwards whichever doctor detail extra this
     * screen received. "doctordetail" wins if both are present, and a null bean is not forwarded.
     */
    @OnClick(R.id.login_register)
    void register() {
        Intent intent = new Intent(context, PhoneCheckActivity.class);
        if (getIntent().hasExtra("doctordetail")) {
            DoctorDetailBean doctorDetail = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetail");
            if (doctorDetail != null) {
                intent.putExtra("doctordetail", doctorDetail);
            }
        } else if (getIntent().hasExtra("doctordetailday")) {
            DoctorDetailBean doctorDetail = (DoctorDetailBean) getIntent().getSerializableExtra("doctordetailday");
            if (doctorDetail != null) {
                intent.putExtra("doctordetailday", doctorDetail);
            }
        }
        intent.putExtra("mark", "1");
        startActivity(intent);
    }

    /**
     * Chooses the next screen from mark once login and profile loading have succeeded. Most
     * branches start a target activity and finish, so Back does not return to login. Marks 102 and
     * 107 only finish, 400 leaves the login screen open, and any unlisted mark, including -1,
     * opens MainActivity.
     */
    private void navigateAfterLogin() {
        switch (mark) {
            case 102:
                finish();
                break;
            case 103:
                //报告查询
                startActivity(ReportQueryActivity.createIntent(context));
                finish();
                break;
            case 110:
                startActivity(new Intent(context, DoctorDetailsActivity.class));
                finish();
                break;
            case 119:
                startActivity(new Intent(context, DayRegDoctorDetailsActivity.class));
                finish();
                break;
            case 120:
                startActivity(new Intent(context, HospitalGuideActivity.class));
                finish();
                break;
            case 301:
                //陪诊检查
                startActivity(new Intent(context, AccompanyExamineActivity.class));
                finish();
                break;
            case 107:
                finish();
                break;
            case 400:
                //其他情况
                break;
            case 497:
                //我->帮助与反馈
                startActivity(HelpAndFeedbackActivity.createIntent(context));
                finish();
                break;
            case 401:
                //我->个人信息
                startActivity(new Intent(context, MyInformationActivity.class));
                finish();
                break;
            case 402:
                //我->就诊人信息
                startActivity(new Intent(context, FamilyActivity.class));
                finish();
                break;
            case 403:
                //我的关注
                startActivity(new Intent(context, MyAttentionActivity.class));
                finish();
                break;
            case 404:
                //我->评价
                startActivity(new Intent(context, MyEvaluateActivity.class));
                finish();
                break;
            case 405:
                //我->设置
                startActivity(new Intent(context, SettingActivity.class));
                finish();
                break;
            case 410:
                //我->预约管理
                startActivity(new Intent(context, MyAppointActivity.class));
                finish();
                break;
            case 411:
                //我->咨询
                startActivity(new Intent(context, MyConsultActivity.class));
                finish();
                break;
            case 412:
                //我->订单记录
                startActivity(new Intent(context, OrderRecordActivity.class));
                finish();
                break;
            case 413:
                //我->报告查询
                startActivity(ReportQueryActivity.createIntent(context));
                finish();
                break;
            // Opens the survey web page at urlStr only when it is non-empty; in both cases the
            // login screen closes.
            case 504:
            case 604:
                if (!TextUtils.isEmpty(urlStr)) {
                    Intent intent = new Intent(this, SurveyX5Activity.class);
                    intent.putExtra("urlstr", urlStr);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
           // Returns the "data" bean this screen was started with to the caller as a RESULT_OK
           // result. The caller must have used startActivityForResult to receive it.
           case 1222://把问诊医生详情作为结果返回
                inquiryDoctorDetail = (InquiryDoctorDetailBean) getIntent().getSerializableExtra("data");
                Intent intent = new Intent();
                intent.putExtra("data", inquiryDoctorDetail);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                startActivity(new Intent(context, MainActivity.class));
                finish();
                break;
        }
    }

    /**
     * 登录操作
     */
    @OnClick(R.id.login)
    void login() {
        // The stored token is cleared before the inputs are checked, so even an attempt rejected
        // for an empty field leaves no token stored.
        PreferenceUtils.clearToken();
        // Only emptiness is checked, not the format of the number.
        if (userName.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入手机号");
            return;
        }
        if (password.getText().toString().isEmpty()) {
            ToastUtils.showToastSafe(context, "请输入密码");
            return;
        }
        showLoading();

        // The request carries this device's JPush registration id along with the typed phone and
        // password, which are sent untrimmed.
        buildPostRequest("hebHealthyApp.app.sysuser.login",
                "phone", userName.getText().toString(),
                "password", password.getText().toString(),
                "registerId", JPushInterface.getRegistrationID(BaseApp.appContext))
                /**
                 * 返回Entity实体类对象
                 */
                .execute(new JsonResponseCallback<BBean<NUser>>() {
                    @Override
                    public void onSuccess(Response<BBean<NUser>> result) {
                        hideLoading();
                        Log.e("登录成功", DateUtils.getCurrentTime());
                        // The same object is stored as both token and user, and the profile
                        // request starts only after both are saved.
                        NUser token = result.body().data;
                        PreferenceUtils.saveToken(token);
                        PreferenceUtils.saveNUser(token);
                        loadUserInfo();
                    }
                });
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // Called only from the login success callback. Navigation is reached only through this
        // request's success path.
        buildPostRequest("hebHealthyApp.app.sysuser.getLoginUserInfo")
                .execute(new JsonResponseCallback<BBean<InfoUserBean>>() {
                    @Override
                    public void onSuccess(Response<BBean<InfoUserBean>> result) {
                        PreferenceUtils.saveUser(result.body().data);
                        navigateAfterLogin(); //登录后跳转到哪个activity
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkHttpUtils requests tagged with this activity.
        if (httpClient!=null){
            httpClient.cancelTag(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (forceLogin) {
            startActivity(new Intent(context, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_login_main;
    }


}

/*
 * Shows one doctor's details for booking. It reads the doctor, section and hospital from the
 * launching intent, fills the header, and lets three radio tabs switch between an introduction, a
 * schedule (NumberFragment) and an evaluation fragment inside R.id.frame. init and onNewIntent run
 * the same sequence, readIntentExtras and then requestDoctorInfo, so a reused activity refreshes
 * from the newest intent. The server reply overwrites the shown name, sets the type line and asks
 * the schedule fragment, if it exists, to reload. A local broadcast for a WeChat appointment
 * payment closes the screen, and onDestroy cancels requests and unregisters that receiver.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivityFragment;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.DoctorBean;
import com.welsadex.healthyhebei.bean.DoctorBeanN;
import com.welsadex.healthyhebei.frag.EvaluateFragment_sw;
import com.welsadex.healthyhebei.frag.IntroduceFragment;
import com.welsadex.healthyhebei.frag.NumberFragment;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class DoctorDetailsActivity extends BaseActivityFragment {
    @Bind(R.id.DoctorName)
    TextView doctorName;
    @Bind(R.id.doctor_type)
    AutofitTextView doctorType;
    @Bind(R.id.yiyuan)
    TextView yiyuan;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.radio2)
    RadioButton radioButton1;
    @Bind(R.id.radio1)
    RadioButton radioButton2;
    @Bind(R.id.radio3)
    RadioButton radioButton3;
    @Bind(R.id.guanzhu)
    ImageView guanzhu;
    @Bind(R.id.view2)
    View view1;
    @Bind(R.id.view1)
    View view2;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.iv_patient_avatar)
    de.hdodenhof.circleimageview.CircleImageView imageDoctorPic;
    @Bind(R.id.ll_anchor)
    public LinearLayout ll_anchor;
    /**
     * Each tab fragment is created on its first selection and is only shown or hidden after that;
     * its arguments are fixed at creation, so later intents do not change them.
     */
    private IntroduceFragment introduceFragment;
    private NumberFragment numberFragment;
    private EvaluateFragment_sw evaluateFragment;
    private ArrayList<DoctorBean> doctorList = new ArrayList<DoctorBean>();
    /**
     * Shared client instance; onDestroy cancels its calls tagged with this activity.
     */
    private OkHttpUtils httpClient = OkHttpUtils.getInstance();
    private String pictureUrl;
    /**
     * Defaults to an empty string when the intent has no hospitalId, and is sent to the server as
     * hospitalBranchCode.
     */
    private String hospitalId;
    private String doctorId;
    private String sectionId;
    private String introduction;
    private String doctorNameText;
    private String hospitalName;
    /**
     * Compared with the literal "true" to choose the expert or ordinary label; a null extra
     * becomes empty, which counts as ordinary.
     */
    private String doctorTypeFlag;
    private String hospitalCode;
    private String sectionName;
    private String position;
    /**
     * Comes from the sourcedate extra and can be null; it is passed unchanged in the request.
     */
    private String regDate;
    PayResultReceiver payResultReceiver;
    LocalBroadcastManager broadcastManager;
    /**
     * Keeps its earlier value across onNewIntent when the new intent has no attReg extra, and is
     * passed on to the schedule fragment.
     */
    boolean attentionRegistered;


    @Override
    public int getLayoutId() {
        return R.layout.register_doctor_details;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText("预约挂号");
        // When all required extras are present, readIntentExtras also creates the schedule
        // fragment through performClick, so numberFragment already exists when the reply arrives
        // and is told to reload.
        readIntentExtras();
        requestDoctorInfo();
        PreferenceUtils.getNUser();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must run before readIntentExtras so the extras of the new intent replace the old ones.
        this.setIntent(intent);
        readIntentExtras();
        requestDoctorInfo();
        PreferenceUtils.getNUser();
    }

    /**
     * Copies the extras into fields and updates the header. If any of seven required extras is
     * missing, it stops after the avatar and name, so the hospital name, tab listener and pay
     * receiver are not set up.
     */
    private void readIntentExtras() {
        // The hasExtra check lets an intent without attReg keep the previous value rather than
        // resetting it to false.
        if (getIntent().hasExtra("attReg")) {
            attentionRegistered = getIntent().getBooleanExtra("attReg", false);
        }
        introduction = getIntent().getStringExtra("introduction");
        doctorId = getIntent().getStringExtra("doctorId");
        sectionId = getIntent().getStringExtra("sectionId");
        hospitalId = getIntent().getStringExtra("hospitalId");
        regDate = getIntent().getStringExtra("sourcedate");
        if (hospitalId == null)
            hospitalId = "";
        doctorNameText = getIntent().getStringExtra("doctorName");

        //加载图片
        pictureUrl = getIntent().getStringExtra("pictureUrl");
        // A null or empty URL is replaced with a non-empty string because Picasso rejects an empty
        // path; the doc drawable serves as both the placeholder and the error image.
        Picasso.with(context)
                .load(TextUtils.isEmpty(pictureUrl) ? "http" : pictureUrl)
                .placeholder(R.drawable.doc) // 缺省图片
                .error(R.drawable.doc)// 设置错误图片
                .into(imageDoctorPic);

        // The name from the intent is shown at once; requestDoctorInfo later replaces it with the
        // name from the reply when the returned list is not empty.
        if (!TextUtils.isEmpty(doctorNameText))
            doctorName.setText(doctorNameText);
        hospitalName = getIntent().getStringExtra("hospitalNameStr");


        doctorTypeFlag = getIntent().getStringExtra("doctor_type");
        if (doctorTypeFlag == null) {
            doctorTypeFlag = "";
        }
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        sectionName = getIntent().getStringExtra("sectionNameStr");
        position = getIntent().getStringExtra("position");


        // All seven values must be non-null to continue. For example, a launch without position
        // leaves the tab bar without a listener and registers no pay receiver.
        if (doctorId != null && sectionId != null && doctorNameText != null && hospitalName != null && hospitalCode != null && sectionName != null && position != null) {
            yiyuan.setText(hospitalName);
        } else {
            return;
        }
        // Each check change hides every created fragment, restyles the three buttons and
        // underlines, and then adds or shows the chosen fragment, all in one transaction.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                FragmentTransaction transaction = getSupportFragmentManager()
                        .beginTransaction();
                hideAllFragments(transaction);
                switch (checkedId) {
                    // Id radio1 is bound to radioButton2 and view2, so this case highlights
                    // radioButton2 and opens the introduction.
                    case R.id.radio1:
                        radioButton1.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        radioButton2.setTextColor(getResources().getColor(
                                R.color.white));
                        radioButton3.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        view1.setBackgroundResource(R.color.transparent);
                        view2.setBackgroundResource(R.color.white);
                        view3.setBackgroundResource(R.color.transparent);
                        if (introduceFragment == null) {
                            introduceFragment = new IntroduceFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("introduction", introduction);
                            bundle.putString("doctorNameStr", doctorNameText);
                            introduceFragment.setArguments(bundle);
                            transaction.add(R.id.frame, introduceFragment, "tab1");
                        } else {
                            transaction.show(introduceFragment);
                        }
                        break;
                    // Id radio2 is bound to radioButton1 and view1; this is the schedule tab, and
                    // it receives every booking extra.
                    case R.id.radio2:
                        radioButton1.setTextColor(getResources().getColor(
                                R.color.white));
                        radioButton2.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        radioButton3.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        view1.setBackgroundResource(R.color.white);
                        view2.setBackgroundResource(R.color.transparent);
                        view3.setBackgroundResource(R.color.transparent);
                        if (numberFragment == null) {
                            numberFragment = new NumberFragment();

                            Bundle bundle = new Bundle();
                            bundle.putString("doctorType", doctorTypeFlag);
                            bundle.putString("hospitalNameStr", hospitalName);
                            bundle.putString("hospitalCode", hospitalCode);
                            bundle.putString("hospitalId", hospitalId);
                            bundle.putString("sectionName", sectionName);
                            bundle.putString("position", position);
                            bundle.putString("doctorNameStr", doctorNameText);
                            bundle.putString("doctorId", doctorId);
                            bundle.putString("sectionId", sectionId);
                            bundle.putString("pictureUrl", pictureUrl);
                            bundle.putString("introduction", introduction);
                            bundle.putBoolean("attReg", attentionRegistered);
                            numberFragment.setArguments(bundle);
                            transaction.add(R.id.frame, numberFragment, "tab2");
                        } else {
                            transaction.show(numberFragment);
                        }
                        break;
                    // The evaluation tab receives only doctorId.
                    case R.id.radio3:
                        radioButton1.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        radioButton2.setTextColor(getResources().getColor(
                                R.color.tran_white));
                        radioButton3.setTextColor(getResources().getColor(
                                R.color.white));
                        view1.setBackgroundResource(R.color.transparent);
                        view2.setBackgroundResource(R.color.transparent);
                        view3.setBackgroundResource(R.color.white);
                        if (evaluateFragment == null) {
                            evaluateFragment = new EvaluateFragment_sw();

                            Bundle bundle = new Bundle();
                            bundle.putString("doctorId", doctorId);
                            evaluateFragment.setArguments(bundle);
                            transaction.add(R.id.frame, evaluateFragment, "tab3");
                        } else {
                            transaction.show(evaluateFragment);
                        }
                        break;
                }
                transaction.commit();
            }
        });
        // Clicking radioButton1 (id radio2) checks it, so the schedule tab opens first. If that
        // button is already checked, as on a repeat call, no change event fires and the current
        // tab stays.
        radioButton1.performClick();

        // Any earlier receiver is unregistered before a new one is created, so repeated
        // onNewIntent calls never leave two receivers that would each call finish.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        if (payResultReceiver != null)
            broadcastManager.unregisterReceiver(payResultReceiver);
        payResultReceiver = new PayResultReceiver();
        // 接收微信支付广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay_appointment_pay");
        broadcastManager.registerReceiver(payResultReceiver, filter);
    }

    /**
     * Fields filled by readIntentExtras must be set before this runs. regDate is null when the
     * "sourcedate" extra is absent.
     */
    private void requestDoctorInfo() {
        showLoading();
        // Posts the service name followed by key-value pairs; hospitalId is sent as
        // hospitalBranchCode and sectionId as sectionCode.
        buildPostRequest(
                "hebHealthyApp.web.appointInfo.selDoctorListBySectionCode",
                "hospitalCode", hospitalCode, "hospitalBranchCode", hospitalId,
                "sectionCode", sectionId, "doctorCode", doctorId, "regDate",
                regDate)
                .execute(
                        new JsonResponseCallback<BBean<List<DoctorBeanN>>>() {
                            @Override
                            public void onSuccess(
                                    Response<BBean<List<DoctorBeanN>>> response) {
                                // The loading dialog is dismissed before the reply is read, so it
                                // closes on every successful reply.
                                LoadingDialog.dismiss();
                                // The schedule reloads only if its tab has already been created,
                                // and it is passed "all".
                                if (numberFragment != null)
                                    numberFragment.loadSchedule("all");

                                // Only the first doctor in the list is used, and only for its
                                // name; an empty list leaves the name that came from the intent.
                                if (!response.body().data.isEmpty()) {
                                    DoctorBeanN doctorObj = response.body().data
                                            .get(0);
                                    doctorName
                                            .setText(doctorObj.getDoctorName());
                                }
                                // For example, flag "true" with sectionName "内科" gives "专家    内科".
                                // Any other flag, including the empty default, gives the 普通
                                // prefix.
                                if ("true".equals(doctorTypeFlag)) {
                                    doctorType.setText("专家" + "    "
                                            + sectionName);
                                } else {
                                    doctorType.setText("普通" + "    "
                                            + sectionName);
                                }

                            }

                        });
    }

    /**
     * Hides only fragments that already exist; the caller then adds or shows the chosen one in the
     * same transaction, so after commit it is the only visible tab.
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        if (introduceFragment != null) {
            transaction.hide(introduceFragment);
        }
        if (numberFragment != null) {
            transaction.hide(numberFragment);
        }
        if (evaluateFragment != null) {
            transaction.hide(evaluateFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels httpClient calls tagged with this activity so none complete after destruction.
        if (httpClient != null)
            httpClient.cancelTag(this);
        // broadcastManager is set just before payResultReceiver is created, so it is non-null here
        // whenever the receiver exists.
        if (payResultReceiver != null)
            broadcastManager.unregisterReceiver(payResultReceiver);
    }

    /**
     * Receives the local wechatpay_appointment_pay broadcast and closes this screen without
     * reading the intent.
     */
    class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}

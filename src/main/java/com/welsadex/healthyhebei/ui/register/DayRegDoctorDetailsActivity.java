/*
 * Shows a doctor's header details and three switchable tabs for introduction, schedule and
 * evaluation, each held in a fragment inside the frame container. Doctor and hospital identifiers
 * arrive as intent extras. initViews fills the header, installs the tab listener and selects the
 * schedule tab, which creates the schedule fragment. init then starts a POST request for the
 * doctor's introduction; when it ends, with success or error, the schedule fragment is told to
 * load its schedules, so schedule loading waits on that request. Each fragment is created on the
 * first selection of its tab and after that is only hidden and shown.
 */
package com.welsadex.healthyhebei.ui.register;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.welsadex.healthyhebei.bean.DoctorBeanN;
import com.welsadex.healthyhebei.frag.DayRegNumberFragment;
import com.welsadex.healthyhebei.frag.EvaluateFragment_sw;
import com.welsadex.healthyhebei.frag.IntroduceFragment;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DayRegDoctorDetailsActivity extends BaseActivityFragment {

    @Bind(R.id.radio1)
    RadioButton radioButton1;
    @Bind(R.id.radio2)
    RadioButton radioButton2;
    @Bind(R.id.radio3)
    RadioButton radioButton3;
    @Bind(R.id.guanzhu)
    ImageView guanzhu;
    @Bind(R.id.radiogroup)
    RadioGroup radioGroup;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_type)
    TextView doctorType;
    @Bind(R.id.keshi)
    TextView keshi;
    @Bind(R.id.yiyuan)
    TextView yiyuan;
    @Bind(R.id.view1)
    View view1;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.iv_patient_avatar)
    CircleImageView imageDoctorPic;
    @Bind(R.id.top)
    public LinearLayout top;
    /**
     * 医生ID
     */
    private String doctorId;
    /**
     * Identifiers copied from intent extras in initViews; they are sent in the introduction
     * request and passed in the tab fragments' argument bundles.
     */
    private String sectionId;
    private String hospitalBranchId;
    private String doctorNameValue;
    private String hospitalCode;
    private String sectionName;
    private String isSpecialist;
    private String hospitalName;
    private String pictureUrl;
    /**
     * Set only by a successful introduction response that holds at least one doctor. It is read
     * once, when the introduction tab is first created, so a value arriving later does not reach a
     * fragment that already exists.
     */
    private String introduction;
    /**
     * Each tab fragment stays null until its tab is first checked; hideFragments and the request
     * callbacks check for null before using them.
     */
    private IntroduceFragment introduceFragment;
    private DayRegNumberFragment numberFragment;
    private EvaluateFragment_sw evaluateFragment;
    /**
     * Shared client used in onDestroy to cancel requests tagged with this activity.
     */
    private OkHttpUtils httpUtils = OkHttpUtils.getInstance();

    @Override
    public void init(Bundle savedInstanceState) {
        setTitleText(getResources().getString(R.string.doctor_details));
        // initViews must run first: it reads the identifiers that the introduction request sends
        // and creates the schedule fragment that the request callback notifies.
        initViews();
        //请求医生的介绍
        loadDoctorIntroduction();
        PreferenceUtils.getNUser();
    }

    private void initViews() {
        doctorId = getIntent().getStringExtra("doctorId");
        sectionId = getIntent().getStringExtra("sectionId");
        hospitalBranchId = getIntent().getStringExtra("hospitalId");
        doctorNameValue = getIntent().getStringExtra("doctorNameStr");
        hospitalCode = getIntent().getStringExtra("hospitalCode");
        sectionName = getIntent().getStringExtra("sectionNameStr");
        isSpecialist = getIntent().getStringExtra("isSpecialist");
        hospitalName = getIntent().getStringExtra("hospitalName");
        pictureUrl = getIntent().getStringExtra("PictureUrl");
        // An empty or missing URL skips Picasso and leaves the layout's own image; otherwise the
        // doc drawable shows while loading and when loading fails.
        if (!TextUtils.isEmpty(pictureUrl)) {
            Picasso.with(this).load(pictureUrl).placeholder(R.drawable.doc).error(R.drawable.doc).into(imageDoctorPic);
        }
        // A missing branch id becomes an empty string, so the request and the schedule fragment
        // receive "" rather than null.
        if (hospitalBranchId == null)
            hospitalBranchId = "";
        // Doctor, section and hospital codes are all required. Without any one of them, the header
        // and tabs are never set up, only an error toast appears, and no schedule fragment is
        // created.
        if (doctorId != null && sectionId != null && hospitalCode != null) {
            doctorName.setText(doctorNameValue);
            // Only the exact string "true" marks a specialist; any other non-null value shows the
            // ordinary label, and null leaves the text as laid out.
            if (isSpecialist != null) {
                if (isSpecialist.equals("true")) {
                    doctorType.setText("专家");
                } else {
                    doctorType.setText("普通");
                }
            }
            keshi.setText(sectionName);
            yiyuan.setText(hospitalName);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Every change first hides all existing tab fragments in one transaction, then
                    // adds or shows the checked one, so at most one tab is visible after the
                    // commit.
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    hideFragments(fragmentTransaction);
                    switch (checkedId) {
                        case R.id.radio1:
                            radioButton1.setTextColor(getResources().getColor(R.color.white));
                            radioButton2.setTextColor(getResources().getColor(R.color.tran_white));
                            radioButton3.setTextColor(getResources().getColor(R.color.tran_white));
                            view1.setBackgroundResource(R.color.white);
                            view2.setBackgroundResource(R.color.transparent);
                            view3.setBackgroundResource(R.color.transparent);
                            if (introduceFragment == null) {
                                introduceFragment = new IntroduceFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("doctorId", doctorId);
                                // The introduction captured here is whatever the request has
                                // stored so far, and it may be null if the response has not
                                // arrived.
                                bundle.putString("introduction", introduction);
                                introduceFragment.setArguments(bundle);
                                fragmentTransaction.add(R.id.frame, introduceFragment, "tab1");
                            } else {
                                fragmentTransaction.show(introduceFragment);
                            }
                            break;
                        case R.id.radio2:
                            radioButton1.setTextColor(getResources().getColor(R.color.tran_white));
                            radioButton2.setTextColor(getResources().getColor(R.color.white));
                            radioButton3.setTextColor(getResources().getColor(R.color.tran_white));
                            view1.setBackgroundResource(R.color.transparent);
                            view2.setBackgroundResource(R.color.white);
                            view3.setBackgroundResource(R.color.transparent);
                            if (numberFragment == null) {
                                numberFragment = new DayRegNumberFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("isSpecialist", isSpecialist);
                                bundle.putString("hospitalNameStr", hospitalName);
                                bundle.putString("hospitalCode", hospitalCode);
                                bundle.putString("hospitalId", hospitalBranchId);
                                bundle.putString("sectionName", sectionName);
                                bundle.putString("doctorNameStr", doctorNameValue);
                                bundle.putString("doctorId", doctorId);
                                bundle.putString("sectionId", sectionId);
                                numberFragment.setArguments(bundle);
                                fragmentTransaction.add(R.id.frame, numberFragment, "tab2");
                            } else {
                                fragmentTransaction.show(numberFragment);
                            }
                            break;
                        case R.id.radio3:
                            radioButton1.setTextColor(getResources().getColor(R.color.tran_white));
                            radioButton2.setTextColor(getResources().getColor(R.color.tran_white));
                            radioButton3.setTextColor(getResources().getColor(R.color.white));
                            view1.setBackgroundResource(R.color.transparent);
                            view2.setBackgroundResource(R.color.transparent);
                            view3.setBackgroundResource(R.color.white);
                            if (evaluateFragment == null) {
                                evaluateFragment = new EvaluateFragment_sw();
                                Bundle bundle = new Bundle();
                                bundle.putString("doctorId", doctorId);
                                evaluateFragment.setArguments(bundle);
                                fragmentTransaction.add(R.id.frame, evaluateFragment, "tab3");
                            } else {
                                fragmentTransaction.show(evaluateFragment);
                            }
                            break;
                        default:
                            break;
                    }
                    fragmentTransaction.commit();
                }
            });
            // Clicking the second button checks it and fires the listener registered just above,
            // making the schedule tab the first selection; the listener must be set before this
            // call.
            radioButton2.performClick();
        } else {
            ToastUtils.showToastSafe(context, "数据错误");
        }
    }

    /**
     * 网络请求医生个人简介
     */
    private void loadDoctorIntroduction() {
        // Queries the doctor list for this hospital, branch, section and doctor on today's date,
        // and takes the introduction from the first doctor returned.
        buildPostRequest("hebHealthyApp.web.appointInfo.selDoctorListBySectionCode", "hospitalCode", hospitalCode,//医院代码
                "hospitalBranchCode", hospitalBranchId,//院区代码
                "sectionCode", sectionId,//科室代码
                "doctorCode", doctorId,//医生代码
                "regDate", DateUtils.getToday()).execute(new JsonResponseCallback<BBean<List<DoctorBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<DoctorBeanN>>> response) {
                List<DoctorBeanN> data = response.body().data;
                if (!data.isEmpty()) {
                    introduction = data.get(0).getIntroduction();
                }
                // The schedule fragment exists here whenever the required ids were present,
                // because initViews created it before this request was sent; when they were
                // missing it stays null and nothing loads.
                if (numberFragment != null) {
                    numberFragment.loadSchedules();
                }
            }

            @Override
            public void onError(Response<BBean<List<DoctorBeanN>>> response) {
                // The error path runs the base handling first and still starts the schedule load,
                // so schedules load even when the introduction request fails.
                super.onError(response);
                if (numberFragment != null) {
                    numberFragment.loadSchedules();
                }
            }
        });
    }

    /**
     * Hides only fragments already created; tabs never selected have null fragments that were
     * never added to the container.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (introduceFragment != null) {
            fragmentTransaction.hide(introduceFragment);
        }
        if (numberFragment != null) {
            fragmentTransaction.hide(numberFragment);
        }
        if (evaluateFragment != null) {
            fragmentTransaction.hide(evaluateFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending OkHttpUtils requests tagged with this activity once the screen is being
        // destroyed.
        super.onDestroy();
        //取消网络请求
        httpUtils.cancelTag(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_reg_doctor_details;
    }
}

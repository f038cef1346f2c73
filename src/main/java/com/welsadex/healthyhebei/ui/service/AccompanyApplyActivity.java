/*
 * Collects an application for one accompany variant and hands the saved order to the payment
 * screen. init reads the variant from the "data" extra, sets up the radio buttons and requests the
 * type detail; that request fills price, and submission is refused until it does. The patient and
 * the hospital are picked on other screens and come back through onActivityResult (request codes 1
 * and 0). The registration choice arrives through onCheckedChanged, and the time is written into
 * tvTime by a picker. The confirm button runs showTips, which validates every input and asks for
 * confirmation before submitOrder builds the order and saveOrder posts it and opens
 * OrderPaymentActivity.
 */
package com.welsadex.healthyhebei.ui.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AccompanyMakeOrderBeanN;
import com.welsadex.healthyhebei.bean.AccompanyTypeBeanN;
import com.welsadex.healthyhebei.bean.AccompanyVariantBean;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.bean.SavaAccompanyOrderBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.FamilyActivity;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.TimePickerPopup;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RegCancelDialog;
import com.welsadex.healthyhebei.widget.ValidationUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class AccompanyApplyActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @Bind(R.id.tv_accompany_apply_select_visit) TextView tvVisit;
    @Bind(R.id.tv_accompany_apply_select_hospital) TextView tvHospitalName;
    @Bind(R.id.radio_group_accompany_apply) RadioGroup mRadioGroup;
    @Bind(R.id.radio_accompany_apply_01) RadioButton radioButton1;
    @Bind(R.id.radio_accompany_apply_02) RadioButton radioButton2;
    @Bind(R.id.tv_accompany_apply_service_provision) TextView tvServiceProvision;
    @Bind(R.id.check_box_accompany_apply) CheckBox checkBox;
    @Bind(R.id.ll_check_box_accompany_apply) LinearLayout ll_check_box_accompany_apply;
    @Bind(R.id.tv_accompany_apply_time) TextView tvTime;
    @Bind(R.id.edit_accompany_apply_phone_number) EditText editPhoneNumber;
    @Bind(R.id.tv_accompany_apply_money) TextView tvAccompanyMoney;

    /**
     * Set once in init. Its id goes into both the type-detail request and the saved order's
     * serviceType, and the whole object is passed on to SelectHospitalActivity.
     */
    AccompanyVariantBean variant;

    private String hospitalCode;                                                                    //就诊医院code

    /**
     * A value of -1 means neither radio button has been chosen, and showTips rejects it.
     * onCheckedChanged sets 1 or 0, which is later sent as the string "1" or "0".
     */
    private int appointFlag = -1;                                                                   //是否挂号

    private String typeName;                                                                        //陪诊类型名称

    /**
     * Stays null until loadTypeDetail succeeds. showTips treats null as "detail not loaded yet".
     */
    private String price;                                                                           //费用

    private PatientBeanN patient;                                                                   //就诊人

    /**
     * Taken as returned by the patient picker, not computed here.
     */
    private String age;                                                                             //就诊人年龄

    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();

    @OnClick(R.id.ll_check_box_accompany_apply)
    void checkbox() {
        // Inverts the current state, so each tap on the row toggles consent.
        checkBox.setChecked(!checkBox.isChecked());
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews calls variant.getTypeName() without a null check, so callers must supply the
        // "data" extra.
        variant = (AccompanyVariantBean) getIntent().getSerializableExtra("data");
        initViews();
        loadTypeDetail();
    }

    private void initViews() {
        setTitleText("陪诊申请");
        // If typeName is null, loadTypeDetail shows an error and returns, which leaves price null.
        typeName = variant.getTypeName();
        setRadioButtonIcons();
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 获取陪诊类型详情
     */
    private void loadTypeDetail() {
        if (typeName == null) {
            ToastUtils.showToast(context, "参数错误");
            return;
        }
        showLoading();
        // The id is turned into a string by concatenation, because request parameters are passed
        // as strings.
        buildPostRequest("hebHealthyApp.app.accompany.typeDetail", "id", ""+variant.getId())
                .execute(new JsonResponseCallback<BBean<AccompanyTypeBeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<AccompanyTypeBeanN>> result) {
                        hideLoading();
                        showTypeDetail(result.body().data);
                    }
                });
    }

    private void showTypeDetail(AccompanyTypeBeanN typeDetail) {
        price = typeDetail.getPrice();
        // For example, a price of "80" is displayed as "80元". The raw string is kept in price for
        // the order fee.
        tvAccompanyMoney.setText(typeDetail.getPrice() + "元");
    }

    /**
     * 修改Radiobutton的图标大小
     */
    private void setRadioButtonIcons() {
        Drawable drawable1 = getResources().getDrawable(R.drawable.selector_radiogroup_button);
        // setCompoundDrawables draws a drawable at its own bounds. Setting 35×35 pixel bounds
        // therefore fixes the icon size. Each button gets its own drawable, so their checked
        // states do not share one instance.
        drawable1.setBounds(0, 0, 35, 35);
        radioButton1.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = getResources().getDrawable(R.drawable.selector_radiogroup_button);
        drawable2.setBounds(0, 0, 35, 35);
        radioButton2.setCompoundDrawables(drawable2, null, null, null);
    }

    /**
     * 选择就诊人
     */
    @OnClick(R.id.ll_accompany_apply_select_visit)
    void setSelectVisit() {
        Intent intent = new Intent(context, FamilyActivity.class);
        intent.putExtra("choosePatient", true);
        // Request code 1 is matched in onActivityResult to read the chosen patient and age.
        startActivityForResult(intent, 1);
    }

    /**
     * 选择就诊医院
     */
    @OnClick(R.id.ll_accompany_apply_select_hospital)
    void setSelectHospital() {
        Intent intent = new Intent(context, SelectHospitalActivity.class);
        intent.putExtra("data", variant);
        // Request code 0 is matched in onActivityResult to read the hospital name and code.
        startActivityForResult(intent, 0);
    }

    /**
     * 选择时间
     */
    @OnClick(R.id.ll_accompany_apply_time)
    void setTime() {
        // The popup writes the chosen time into tvTime, and showTips and submitOrder read it back
        // from there.
        new TimePickerPopup(this, tvTime).show();
    }

    /**
     * 提交
     */
    @OnClick(R.id.que_ding)
    void showTips() {
        // If the price has not arrived, the detail is requested again and this tap ends. The user
        // has to press confirm again after the price loads.
        if (price == null) {
            ToastUtils.showToast(context, "数据加载失败,请稍后重试");
            loadTypeDetail();
            return;
        }
        // The check needs both the label and the returned data. A label changed from its
        // placeholder without a patient or an age set still fails.
        if (tvVisit.getText().toString().trim().equals("请选择就诊人") || patient == null
                || age == null) {
            ToastUtils.showToast(context, "请选择就诊人");
            return;
        }
        if (editPhoneNumber.getText().toString().trim().isEmpty()) {
            ToastUtils.showToast(context, "请添加联系方式");
            return;
        }
        if (!ValidationUtils.isValidPhone(editPhoneNumber.getText().toString().trim())) {
            ToastUtils.showToast(context, "请输入正确联系方式");
            return;
        }
        // The hospital label and hospitalCode are checked together, because the name shown and the
        // code sent both come from the same result.
        if (tvHospitalName.getText().toString().equals("请选择就诊医院") || hospitalCode == null) {
            ToastUtils.showToast(context, "请选择就诊医院");
            return;
        }
        if (appointFlag == -1) {
            ToastUtils.showToast(context, "请选择是否挂号");
            return;
        }
        // "请选择" is the time label's placeholder text. Any other text is accepted as the chosen
        // time.
        if (tvTime.getText().toString().trim().equals("请选择")) {
            ToastUtils.showToast(context, "请选择时间");
            return;
        }
        if (!checkBox.isChecked()) {
            ToastUtils.showToastSafe(context, "阅读并同意服务条款");
            return;
        }
        // The dialog is reached only after every check above passes. Its positive button dismisses
        // the dialog and then submits the order, while the negative button only dismisses it.
        RegCancelDialog.RegCancelDialogBuilder builder = new RegCancelDialog.RegCancelDialogBuilder(AccompanyApplyActivity.this);
        builder.setTitle("温馨提示");
        builder.setGravity(Gravity.LEFT);
        builder.setMessage("1.就诊前取消订单全额退款\n" +
                "2.您订单支付成功后，服务人员会尽快与您取得联系，请保持电话畅通");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                submitOrder();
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

    void submitOrder() {
        // Consent is checked again here before the order is built.
        if (checkBox.isChecked()) {
            PreferenceUtils.getNUser();
            SavaAccompanyOrderBean order = new SavaAccompanyOrderBean();
            order.setHospitalcode(hospitalCode);
            order.setClienttype("2");
            order.setPatientid(patient.getId() + "");
            order.setUserid(PreferenceUtils.getNUser().getSysUserId());
            order.setPatientname(patient.getPatientName());
            order.setOrder_subject("陪诊导诊服务费");
            // Only "0" or "1" is kept as the sex; any other value, including null, becomes "1".
            // For example, a patient sex of "2" is sent as "1".
            if ("0".equals(patient.getSex())||"1".equals(patient.getSex()) ) {
                order.setSex(patient.getSex()+"");
            } else {
                order.setSex("1");
            }
            order.setAge(age);
            order.setPhone(editPhoneNumber.getText().toString().trim());
            order.setIsAppoint(appointFlag + "");
            order.setAccompanyType(typeName);
            order.setAccompanyTime(tvTime.getText().toString().trim());
            order.setOrder_fee(price);
            saveOrder(order);
        } else {
            ToastUtils.showToastSafe(context, "阅读并同意服务条款");
        }
    }

    /**
     * 保存订单
     */
    private void saveOrder(SavaAccompanyOrderBean order) {
        showLoading();
        // The request sends six parameters, and serviceType is the variant's id rather than
        // typeName. The full order object goes to the payment screen instead.
        buildPostRequest("hebHealthyApp.app.accompany.saveAccompanyInfo", "patientId", order.getPatientid(),
                "phone", order.getPhone(),
                "hospitalCode", order.getHospitalcode(),
                "isAppoint", order.getIsAppoint(),
                "serviceTime", order.getAccompanyTime(),
                "serviceType", variant.getId()+"")
                .execute(new JsonResponseCallback<BBean<AccompanyMakeOrderBeanN>>() {
                    @Override
                    public void onSuccess(Response<BBean<AccompanyMakeOrderBeanN>> result) {
                        hideLoading();
                        Intent it = new Intent(context, OrderPaymentActivity.class);
                        it.putExtra("savaAccompanyOrderBean", order);
                        // The order number comes from the save response. The hospital name is read
                        // from the label at the moment the response arrives.
                        it.putExtra("orderNo", result.body().data.getOrderNo());
                        it.putExtra("hospitalName", tvHospitalName.getText().toString());
                        startActivity(it);
                    }
                });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent leaves earlier selections unchanged. resultCode is not examined.
        if (data != null) {
            if (requestCode == 0) {
                String hospitalName = data.getStringExtra("hospitalName");
                tvHospitalName.setText(hospitalName);
                hospitalCode = data.getStringExtra("hospitalCode");
            } else if(requestCode == 1){
                patient = (PatientBeanN) data.getSerializableExtra("patientBean");
                age = data.getStringExtra("age");
                // age is assigned even when patient is null, and showTips rejects either being
                // null. The labels are updated only when a patient is present.
                if (patient != null) {
                    tvVisit.setText(patient.getPatientName());
                    // Prefilling the contact field with the patient's phone replaces any number
                    // already typed.
                    editPhoneNumber.setText(patient.getPhone());
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checked id other than the two buttons leaves appointFlag unchanged.
        switch (checkedId){
            case R.id.radio_accompany_apply_01 :
                appointFlag = 1;
                break;
            case R.id.radio_accompany_apply_02 :
                appointFlag = 0;
                break;
        }
    }

    /**
     * 服务条款
     */
    @OnClick(R.id.tv_accompany_apply_service_provision)
    void setProvision() {
        startActivity(new Intent(context, AccompanyServiceProvisionActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_accompany_apply;
    }
}

/*
 * Loads the signed-in user's default inpatient record from the gateway and reports it through
 * HospitalizedCardCallback. queryHospitalizedCard takes the first patient and that patient's first
 * hospitalization. From them it builds a HospitalPatientBean and the recharge parameters, then
 * chains into queryHospitalizedBalance. That method reports the balance as a two-decimal string
 * ending in 元. Both query methods store the given activity in a shared field, and showLoading and
 * dismissLoading only touch the dialog while that activity is not finishing. Every request is
 * built by buildRequest, and the hospital code comes from preferences, with "0" as the default.
 */
package com.welsadex.healthyhebei.model;

import android.app.Activity;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BalanceBeanN;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBean;
import com.welsadex.healthyhebei.bean.HosPatientCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HospitalizedCardModel {

    private OkHttpUtils httpClient;
    /**
     * May be null. Every call site checks it before calling, so a model without a listener still
     * runs its requests.
     */
    private HospitalizedCardCallback callback;

    /**
     * Set by each query method and read later from the async responses. A newer query therefore
     * replaces the activity that an older response's dismissLoading checks.
     */
    Activity activity;

    /**
     * onHospitalizedCard gets (null, null) when there is no record or the request fails. It gets
     * (patient, null) when the patient has no hospitalization, and both values when one exists.
     * onBalance gets "" or a value such as "1234.50元".
     */
    public interface HospitalizedCardCallback {
        void onHospitalizedCard(HospitalPatientBean patientBean, CardPayParams params);

        void onBalance(String balance);
    }

    public HospitalizedCardModel(HospitalizedCardCallback callback) {
        httpClient = OkHttpUtils.getInstance();
        this.callback = callback;
    }

    private List<HosPatientCardBean> cardList = new ArrayList<>();

    /**
     * Asks for the default record at filter level 2 for the stored hospital code. Only index 0 of
     * the returned list, and of its hospitalization list, is used.
     */
    public void queryHospitalizedCard(Activity activity, boolean showLoading, boolean btnPay) {
        this.activity = activity;
        if (showLoading)
            showLoading();
        String hospitalCode = PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0");
        PostRequest<BBean<List<HosPatientCardBeanN>>> request = buildRequest("hebHealthyApp.web.basePatientInfo.selHospitalizedRecordByUserId",
                "isDefault", "true", "filterLevel", "2", "hospitalCode", hospitalCode);


        request.execute(new JsonResponseCallback<BBean<List<HosPatientCardBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<HosPatientCardBeanN>>> response) {
                BBean<List<HosPatientCardBeanN>> body = response.body();
                // A null or empty list is reported as (null, null), and the dialog opened above is
                // closed.
                if (body.data == null || body.data.isEmpty()) {
                    if (callback != null)
                        callback.onHospitalizedCard(null, null);
                    dismissLoading();
                    return;
                }
                HosPatientCardBeanN bean = body.data.get(0);
                HospitalPatientBean patientBean = new HospitalPatientBean();
                // The bind flag comes from the stored extend settings and not from the response.
                patientBean.canBindNumber = canBindCard();
                patientBean.patientName = bean.getPatientName();
                // Id and isMale are turned into strings by concatenation, so callers always
                // receive text.
                patientBean.patientId = bean.getId() + "";
                patientBean.telphone = bean.getTelphone();
                patientBean.personCode = bean.getIdentityCardNo();
                patientBean.sex = bean.getIsMale() + "";
                // Without a hospitalization there is nothing to recharge or to query a balance
                // for. The dialog is closed here instead of by the balance response.
                if (bean.getHospitalizedInfoVOList() == null || bean.getHospitalizedInfoVOList().isEmpty()) {
                    if (callback != null)
                        callback.onHospitalizedCard(patientBean, null);
                    dismissLoading();
                } else {
                    HosPatientCardBeanN.HospitalizedInfoVOListBean cardBean = bean.getHospitalizedInfoVOList().get(0);
                    patientBean.medicalRecords = cardBean.getHospitalizedSerialNum();
                    patientBean.liveNumber = cardBean.getHospitalizedNum();
                    patientBean.hisId = cardBean.getPatientHisId();

                    // Inpatient recharge uses patientType "2", an empty cardNum and the record's
                    // inpatient numbers. These fields tell it apart from a visit-card recharge.
                    CardPayParams cardPayParams = new CardPayParams();
                    cardPayParams.sourceType = "2";
                    cardPayParams.patientId = patientBean.patientId;
                    cardPayParams.patientName = patientBean.patientName;
                    cardPayParams.patientType = "2";
                    cardPayParams.rechargeTitle = "住院预交金充值";
                    cardPayParams.hisId = patientBean.hisId;
                    cardPayParams.cardNum = "";
                    cardPayParams.liveNumber = patientBean.liveNumber;
                    cardPayParams.hospitalizedSerialNum = patientBean.medicalRecords;
                    cardPayParams.payType = "1";
                    cardPayParams.remark = "";
                    cardPayParams.clientType = "2";

                    if (callback != null) {
                        callback.onHospitalizedCard(patientBean, cardPayParams);
                    }
                    // The balance query needs the hisId, serial number (medicalRecords) and name copied from
                    // the record above. Passing false keeps the dialog already shown.
                    queryHospitalizedBalance(HospitalizedCardModel.this.activity, patientBean, false);
                }

            }

            @Override
            public void onError(Response<BBean<List<HosPatientCardBeanN>>> response) {
                // On a failed request the callback gets the same (null, null) as an empty result.
                super.onError(response);
                if (callback != null) {
                    callback.onHospitalizedCard(null, null);
                }

            }
        });

    }

    /**
     * An empty or null hisId, medicalRecords or patientName gives an empty balance,
     * and no request is sent.
     */
    public void queryHospitalizedBalance(Activity activity, HospitalPatientBean patientBean, boolean showLoading) {
        // dismissLoading is also called on the early return below. When this method is chained
        // from queryHospitalizedCard, the dialog that call opened is still showing.
        this.activity = activity;
        if (TextUtils.isEmpty(patientBean.hisId) || TextUtils.isEmpty(patientBean.medicalRecords) || TextUtils.isEmpty(patientBean.patientName)) {
            dismissLoading();
            if (callback != null)
                callback.onBalance("");
            return;
        }
        if (showLoading)
            showLoading();
        String hospitalCode = PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0");
        // serviceChannel is always sent empty, and hisId, name and serial number are copied from
        // the bean.
        PostRequest<BBean<BalanceBeanN>> request = buildRequest("hebHealthyApp.app.costlist.hospitalizedBalance",
                "hospitalCode", hospitalCode, "serviceChannel", "", "patientHisId", patientBean.hisId,
                "patientName", patientBean.patientName, "hospitalizedSerialNum", patientBean.medicalRecords);
        request.execute(new JsonResponseCallback<BBean<BalanceBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<BalanceBeanN>> response) {
                // The dialog is closed before parsing, so it goes away even when the formatting
                // below throws.
                dismissLoading();
                BBean<BalanceBeanN> bean = response.body();
                BalanceBeanN balanceBean = bean.data;
                // The "0.00" pattern always gives two decimals and no grouping. For example,
                // 1234.5 becomes "1234.50", and "1234.50元" is sent to onBalance.
                DecimalFormat format = new DecimalFormat("0.00");
                String balanceModel = format.format(new BigDecimal(balanceBean.getBalance()));

                if (callback != null)
                    callback.onBalance(balanceModel + "元");
            }

            @Override
            public void onError(Response<BBean<BalanceBeanN>> response) {
                super.onError(response);
                if (callback != null)
                    callback.onBalance("");

            }
        });

    }


    /**
     * Returns false when no extend settings are stored. Otherwise it returns the flag that allows
     * adding a hospitalization number only.
     */
    private boolean canBindCard() {
        ExtendBean extendBean = PreferenceUtils.getExtend();
        if (extendBean != null)
            return extendBean.isIsAddHospitalizedOnlyNum();
        return false;
    }

    /**
     * Skipped when no activity has been set yet or the activity is finishing. This avoids touching
     * a dialog whose window is going away.
     */
    public void dismissLoading() {
        if (activity != null && !activity.isFinishing()) {
            if (LoadingDialog.instance != null)
                LoadingDialog.dismiss();
        }
    }

    /**
     * Drops the static reference to any earlier dialog before showing a new 加载中... dialog for the
     * current activity.
     */
    public void showLoading() {
        if (activity != null && !activity.isFinishing()) {
            if (LoadingDialog.instance != null)
                LoadingDialog.instance = null;

            LoadingDialog.show(activity, "加载中...", true, null);

        }
    }

    // param[0] 为 apiCode，其后依次为参数名、参数值
    public <T> PostRequest<T> buildRequest(String... param) {

        // Every API goes to this one URL, and the apiCode parameter picks the operation.
        PostRequest<T> request = OkGo.post("https://mid.clinic-gateway.example/gw/api");
        request.params("apiCode", param[0]);
        // Reads name/value pairs two at a time. For example, ("x", "a", "1") posts apiCode=x and
        // a=1. An unpaired trailing name makes param[i + 1] throw ArrayIndexOutOfBoundsException,
        // and an empty call fails on param[0].
        for (int i = 1; i < param.length; i += 2) {
            request.params(param[i], param[i + 1]);
        }
        return request;
    }
}

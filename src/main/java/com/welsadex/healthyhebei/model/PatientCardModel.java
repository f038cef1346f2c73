/*
 * Loads the signed-in user's default patient and visit card from the gateway and reports them
 * through PatientCardCallback. queryPatientCard copies the first patient and that patient's first
 * card into a GetCardInfoModelBean and builds visit-card recharge parameters. It then chains
 * queryCardBalance, which reports the card balance through onBalance2. Both query methods store
 * the given activity in a shared field that the loading-dialog helpers check. Each request posts
 * apiCode plus name/value pairs through buildRequest, using the hospital code from preferences,
 * with "0" as the default.
 */
package com.welsadex.healthyhebei.model;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.welsadex.healthyhebei.BaseApp;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BalanceBeanN;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.PatientAndCardBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.widget.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PatientCardModel {

    private OkHttpUtils httpClient;
    private PatientCardCallback callback;
    /**
     * Replaced by each query and read by the async responses through dismissLoading, so the latest
     * caller's activity decides whether the dialog is touched.
     */
    Activity activity;

    /**
     * onPatientCard gets (null, null) for an empty list or a failed request, and (bean, null) when
     * the patient has no card. It gets (bean, params) when a card exists. onBalance2 gets "" or a
     * value such as "56.00元".
     */
    public interface PatientCardCallback {
        void onPatientCard(GetCardInfoModelBean bean, CardPayParams payParams);

        void onBalance2(String balance);
    }

    public PatientCardModel(PatientCardCallback callback) {
        httpClient = OkHttpUtils.getInstance();
        this.callback = callback;
    }


    public void queryPatientCard(Activity activity, boolean showLoading, boolean btnPay) {
        this.activity = activity;
        if (showLoading)
            showLoading();
        String hospitalCode = PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0");
        // Only patients that have a hisId are requested, and only the default one.
        PostRequest<BBean<List<PatientAndCardBeanN>>> request = buildRequest("hebHealthyApp.web.basePatientInfo.selPatientCardByUserId",
                "hospitalCode", hospitalCode, "hasHisId", "true", "isDefault", "true");
        request.execute(new JsonResponseCallback<BBean<List<PatientAndCardBeanN>>>() {
            @Override
            public void onSuccess(Response<BBean<List<PatientAndCardBeanN>>> response) {
                BBean<List<PatientAndCardBeanN>> bean = response.body();
                // An empty list closes the dialog and reports (null, null).
                if (bean.data.isEmpty()) {
                    dismissLoading();
                    if (callback != null)
                        callback.onPatientCard(null, null);
                    return;
                }
                PatientAndCardBeanN patientBean = bean.data.get(0);
                GetCardInfoModelBean getCardInfoModelBean = new GetCardInfoModelBean();
                // The bind flag comes from the stored extend settings, not from the response.
                getCardInfoModelBean.canBindCard = canBindCard();
                getCardInfoModelBean.patientNameStr = patientBean.getPatientName();
                getCardInfoModelBean.sex = patientBean.getIsMale() + "";
                getCardInfoModelBean.patientId = patientBean.getId() + "";
                getCardInfoModelBean.personCode = patientBean.getIdentityCardNo();
                // Only the first card is used for the type, number, hisId and the recharge
                // parameters.
                if (!patientBean.getCards().isEmpty()) {
                    PatientAndCardBeanN.CardsBean info = patientBean.getCards().get(0);
                    getCardInfoModelBean.cardType = info.getCardTypeName();
                    getCardInfoModelBean.cardNo = info.getCardNum();
                    getCardInfoModelBean.hisId = info.getPatientHisId();

                    // Visit-card recharge uses patientType "1" with empty inpatient numbers. The
                    // inpatient model sends "2" and an empty cardNum instead.
                    CardPayParams cardPayParams = new CardPayParams();
                    cardPayParams.sourceType = "2";
                    cardPayParams.patientId = getCardInfoModelBean.patientId;
                    cardPayParams.patientName = getCardInfoModelBean.patientNameStr;
                    cardPayParams.patientType = "1";
                    cardPayParams.rechargeTitle = "就诊卡充值";
                    cardPayParams.hisId = getCardInfoModelBean.hisId;
                    cardPayParams.cardNum = getCardInfoModelBean.cardNo;
                    cardPayParams.liveNumber = "";
                    cardPayParams.hospitalizedSerialNum = "";
                    cardPayParams.payType = "1";
                    cardPayParams.clientType = "2";

                    if (callback != null)
                        callback.onPatientCard(getCardInfoModelBean, cardPayParams);
                    // Passing false keeps the dialog opened by queryPatientCard, which the balance
                    // response then closes.
                    queryCardBalance(PatientCardModel.this.activity, getCardInfoModelBean, false);
                } else {
                    // With no card there is no balance to query, so the dialog is closed here.
                    dismissLoading();
                    if (callback != null)
                        callback.onPatientCard(getCardInfoModelBean, null);
                }
            }

            @Override
            public void onError(Response<BBean<List<PatientAndCardBeanN>>> response) {
                super.onError(response);
                if (callback != null)
                    callback.onPatientCard(null, null);

            }
        });

    }

    /**
     * Returns false when no extend settings are stored. Otherwise it returns the add-card flag.
     */
    private boolean canBindCard() {
        ExtendBean extendBean = PreferenceUtils.getExtend();
        if (extendBean != null)
            return extendBean.isIsAddCard();
        return false;
    }


    /**
     * Only null is checked for name and cardNo, so empty strings are still sent. A null hisId is
     * written back into the caller's bean as "" before the request.
     */
    public void queryCardBalance(Activity activity, GetCardInfoModelBean params, boolean showLoading) {
        this.activity = activity;
        if (params.patientNameStr == null || params.cardNo == null) {
            dismissLoading();
            if (callback != null)
                callback.onBalance2("");
            return;
        }
        if (params.hisId == null) {
            params.hisId = "";
        }
        if (showLoading)
            showLoading();
        String hospitalCode = PreferenceUtils.readString(BaseApp.context, "hospitalCode", "0");
        PostRequest<BBean<BalanceBeanN>> request = buildRequest("hebHealthyApp.app.costlist.cardBalance",
                "hospitalCode", hospitalCode, "patientName", params.patientNameStr, "patientHisId", params.hisId, "cardNum", params.cardNo);
        request.execute(new JsonResponseCallback<BBean<BalanceBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<BalanceBeanN>> response) {
                dismissLoading();
                BBean<BalanceBeanN> bean = response.body();
                BalanceBeanN balanceBean = bean.data;
                // When data is null, onBalance2 is not called, although the dialog has already
                // been closed above.
                if (balanceBean != null) {
                    // Gives two decimals with no grouping. For example, 56 becomes "56.00" and is
                    // reported as "56.00元".
                    DecimalFormat format = new DecimalFormat("0.00");
                    String balanceModel = format.format(new BigDecimal(balanceBean.getBalance()));
                    if (callback != null)
                        callback.onBalance2(balanceModel + "元");
                }
            }

            @Override
            public void onError(Response<BBean<BalanceBeanN>> response) {
                super.onError(response);
                if (callback != null)
                    callback.onBalance2("");

            }
        });

    }

    /**
     * Does nothing when no activity has been set or the activity is finishing.
     */
    public void dismissLoading() {
        if (activity != null && !activity.isFinishing())
            if (LoadingDialog.instance != null)
                LoadingDialog.dismiss();
    }

    /**
     * Drops the static dialog reference, then shows a new 加载中... dialog for the current activity.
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
        // Same gateway URL for every call, with apiCode choosing the operation.
        PostRequest<T> request = OkGo.post("https://mid.clinic-gateway.example/gw/api");
        request.params("apiCode", param[0]);
        // Pairs are read two at a time after apiCode. An unpaired trailing name throws
        // ArrayIndexOutOfBoundsException at param[i + 1].
        for (int i = 1; i < param.length; i += 2) {
            request.params(param[i], param[i + 1]);
        }
        return request;
    }
}

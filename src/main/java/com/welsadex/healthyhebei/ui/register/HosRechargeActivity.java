/*
 * Shows a patient's inpatient prepayment account and lets the user top it up. init reads a
 * HosRechargeBean from the launching intent, fills the labels, and wires six preset amount buttons
 * plus a text watcher that keeps the typed amount numeric and no more than 3000. Tapping recharge
 * runs confirmRecharge, which checks the bean and the amount, shows a no-refund dialog, and then
 * calls payByAliPay (a web page started for result) or payByWeChat (a server order followed by a
 * WeChat SDK request), as chosen by payType from initPayType. Choosing another patient and
 * returning from the Alipay page both come back through onActivityResult, which updates
 * rechargeBean and reloads the balance from the server.
 */
package com.welsadex.healthyhebei.ui.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BalanceBean;
import com.welsadex.healthyhebei.bean.HosRechargeBean;
import com.welsadex.healthyhebei.bean.WeChatBean;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.other.ChooseToVisitPeopleActivity;
import com.welsadex.healthyhebei.utils.ResponseParser;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.utils.ValidateHelper;
import com.welsadex.healthyhebei.widget.CustomDialog;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

/**
 * rechargeBean is the state the methods share: the labels, both payment requests and the balance
 * query all read it, and patient selection rewrites it in place.
 */
public class HosRechargeActivity extends BaseActivity {

    @Bind(R.id.edit_money)
    EditText editRechargeMoney;  //充值金额

    @Bind(R.id.tv_patient_name)
    TextView tvPatientName;   //就诊人姓名

    @Bind(R.id.tv_hospital_serial_no)
    TextView tvHosNumber;   //病历号

    @Bind(R.id.tv_hospital_no)
    TextView tvHosNumber2;  //住院号

    @Bind(R.id.card_money)
    TextView tvBalance;       //账户余额

    /**
     * Preset amount buttons, found by id in initViews rather than bound; a click writes that
     * button's amount into editRechargeMoney and highlights the button.
     */
    ImageView btnAmount100;
    ImageView btnAmount500;
    ImageView btnAmount1000;
    ImageView btnAmount1500;
    ImageView btnAmount2000;
    ImageView btnAmount3000;
    /**
     * The preset button currently highlighted, or null; the watcher removes its highlight when the
     * amount is edited by hand.
     */
    ImageView selectedAmountView;
    /**
     * Set just before a preset button calls setText, so the onTextChanged that follows consumes
     * the flag and keeps that button highlighted instead of clearing it.
     */
    boolean amountFromButton;

    private HosRechargeBean rechargeBean;
    /**
     * Starts at 1, and only initPayType changes it, to 2.
     */
    private int payType = 1;//1.支付宝  2.微信
    /**
     * Created in payByWeChat before the order request is sent, so the response callback can send
     * the payment through it; it is null until the first WeChat payment.
     */
    private IWXAPI wxApi;
    /**
     * The field's text just before the current edit, captured in beforeTextChanged; rejected input
     * is put back to this value.
     */
    private String lastMoneyText;
    CircleImageView ivPatientAvatar;

    @Override
    public int getLayoutId() {
        return R.layout.recharge_hospital_recharge;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // initViews may call finish and return early when no bean arrived; initPayType still runs
        // after it.
        initViews();
        initPayType();
    }

    private void initViews() {
        // The caller must put a HosRechargeBean under the key hosRechargeBean; every later method
        // reads patient and hospital data from it.
        rechargeBean = (HosRechargeBean) getIntent().getSerializableExtra("hosRechargeBean");
        ivPatientAvatar = (CircleImageView) findViewById(R.id.iv_patient_avatar);
        //若未收到对象 结束当前页面
        if (rechargeBean == null) {
            finish();
            return;
        }
        tvPatientName.setText(rechargeBean.getStrPatientName());
        setPatientAvatar(rechargeBean.getStrPatientName(), rechargeBean.getPatientId());
        tvHosNumber.setText(rechargeBean.getMedicalRecords());
        tvHosNumber2.setText(rechargeBean.getLiveNumber());
        // An empty balance string shows ￥0.00; any other value appears exactly as the caller sent
        // it, whereas loadBalance formats its value to two decimals.
        if (rechargeBean.getBalance().isEmpty()) {
            tvBalance.setText("￥0.00");
        } else {
            tvBalance.setText(rechargeBean.getBalance());
        }

        // Checks every edit of the amount field; a revert done with setText re-enters this watcher
        // with the restored text.
        editRechargeMoney.addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                         // Saved on every change, including the ones caused
                                                         // by setText below, so the value to restore is the
                                                         // text just before the edit.
                                                         lastMoneyText = s.toString();
                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                         // A preset click sets the flag before its setText,
                                                         // so only that one change keeps the highlight;
                                                         // typing, clearing or a revert removes it.
                                                         if (amountFromButton) {
                                                             amountFromButton = false;
                                                         } else if (selectedAmountView != null) {
                                                             selectedAmountView.setSelected(false);
                                                         }
                                                         if (ValidateHelper.isNumber(s.toString())) {
                                                             //输入正确
                                                             if (s.length() > 0 && !"0".equals(s.toString().toString()) && !ValidateHelper.isMoneyFormat(s.toString()) && !lastMoneyText.equals(s.toString())) {
                                                                 editRechargeMoney.setText(lastMoneyText);
                                                                 // Moves the cursor to the end, because setText would
                                                                 // otherwise leave it at the start of the restored
                                                                 // text.
                                                                 editRechargeMoney.setSelection(editRechargeMoney.getText().toString().length());
                                                             }
                                                             // Example: the field holds "300" and the user types
                                                             // 1, giving "3001"; 3001 > 3000, so the text goes
                                                             // back to "300" and a toast appears. "3000" itself
                                                             // is accepted.
                                                             if (Double.parseDouble(s.toString()) > 3000) {
                                                                 editRechargeMoney.setText(lastMoneyText);
                                                                 editRechargeMoney.setSelection(editRechargeMoney.getText().toString().length());
                                                                 ToastUtils.show(context, "充值金额不能大于3000元");
                                                             }
                                                         } else {
                                                             // Text that is not a number is cleared completely
                                                             // rather than reverted; the empty string and "0" are
                                                             // left as they are.
                                                             if (s.length() > 0 && !"0".equals(s.toString())) {
                                                                 editRechargeMoney.getText().clear();
                                                                 ToastUtils.show(context, "请输入正确金额");
                                                             }
                                                         }
                                                     }

                                                     @Override
                                                     public void afterTextChanged(Editable s) {

                                                     }
                                                 }
        );

        // The six listeners differ only in their button and amount. Each sets amountFromButton,
        // writes its amount, removes the highlight from a different previously selected button,
        // and then records and highlights itself.
        btnAmount100 = (ImageView) findViewById(R.id.iv_amout_tl);
        btnAmount100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("100");
                if (selectedAmountView != null && selectedAmountView != btnAmount100) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount100;
                btnAmount100.setSelected(true);
            }
        });

        btnAmount500 = (ImageView) findViewById(R.id.iv_amout_tm);
        btnAmount500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("500");
                if (selectedAmountView != null && selectedAmountView != btnAmount500) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount500;
                btnAmount500.setSelected(true);
            }
        });
        btnAmount1000 = (ImageView) findViewById(R.id.iv_amout_tr);
        btnAmount1000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("1000");
                if (selectedAmountView != null && selectedAmountView != btnAmount1000) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount1000;
                btnAmount1000.setSelected(true);
            }
        });
        btnAmount1500 = (ImageView) findViewById(R.id.iv_amout_bl);
        btnAmount1500.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("1500");
                if (selectedAmountView != null && selectedAmountView != btnAmount1500) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount1500;
                btnAmount1500.setSelected(true);
            }
        });
        btnAmount2000 = (ImageView) findViewById(R.id.iv_amout_bm);
        btnAmount2000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("2000");
                if (selectedAmountView != null && selectedAmountView != btnAmount2000) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount2000;
                btnAmount2000.setSelected(true);
            }
        });
        btnAmount3000 = (ImageView) findViewById(R.id.iv_amout_br);
        btnAmount3000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amountFromButton = true;
                editRechargeMoney.setText("3000");
                if (selectedAmountView != null && selectedAmountView != btnAmount3000) {
                    selectedAmountView.setSelected(false);
                }
                selectedAmountView = btnAmount3000;
                btnAmount3000.setSelected(true);
            }
        });
    }

    /**
     * Reads the hospital settings from getHosExtend; without them no hospital is chosen, so the
     * user is told and the activity closes.
     */
    private void initPayType() {
        if (getHosExtend() == null) {
            ToastUtils.show(context, "请选择医院");
            finish();
        } else {
            if (getHosExtend()[19].equals("false")) {
            }
            if (getHosExtend()[20].equals("false")) {
            }
            // Only when element 20 is "true" and element 19 is "false" does the payment switch to
            // WeChat; every other combination leaves payType at 1.
            if (getHosExtend()[20].equals("true") && getHosExtend()[19].equals("false")) {
                payType = 2;
            }
        }
    }

    /**
     * 提醒不能在线退费弹窗
     */
    @OnClick(R.id.btn_recharge)
    void showRechargeTips() {
        // The no-refund warning is shown by confirmRecharge, and only after its checks pass.
        confirmRecharge();
    }

    /**
     * 充值前的基本判断
     */
    void confirmRecharge() {
        // The checks stop at the first failure, in this order: inpatient number, medical record
        // number, empty amount, zero amount. An amount error therefore shows only when both
        // numbers exist.
        if (TextUtils.isEmpty(rechargeBean.getLiveNumber())) {
            ToastUtils.show(context, "暂无该就诊人的住院记录");
        } else if (TextUtils.isEmpty(rechargeBean.getMedicalRecords())) {
            ToastUtils.show(context, "不存在病历号");
        } else {
            // amount is final, so the confirm handler pays exactly the text that was checked, even
            // if the field changes while the dialog is open.
            final String amount = editRechargeMoney.getText().toString().trim();
            if (amount.isEmpty()) {
                ToastUtils.show(context, "请输入充值金额");
            } else if (Double.parseDouble(amount) == 0) {
                ToastUtils.show(context, "请输入正确金额");
            } else {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("充值成功不能在线退款，如需退款请到医院窗口进行办理");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before payment starts; payType 1 goes to Alipay and 2
                        // goes to WeChat.
                        dialog.dismiss();
                        if (payType == 1) {
                            payByAliPay(amount);
                        } else if (payType == 2) {
                            payByWeChat(amount);
                        }
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        }
    }

    /**
     * 首先调用服务器接口生成微信订单
     */
    private void payByWeChat(final String orderFee) {
        // A separate API object is used only for the install check; when WeChat is missing, no
        // order is requested.
        if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
            showToast("请安装微信APP");
        } else {
            //获取微信订单
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            showToast("获取订单中");
            // Asks the payment server to create the recharge order, with the request tagged with
            // this activity; order_fee carries the amount text unchanged, for example "500".
            httpClient.post()
                    .url("https://pay-service.example/portal/frontpay/WeChatRechargeAction_saveRecharge.do")
                    .tag(this)
                    .addParams("hospitalcode", rechargeBean.getHospitalCode())
                    .addParams("clienttype", "2")
                    .addParams("patientid", rechargeBean.getPatientId())
                    .addParams("patientname", rechargeBean.getStrPatientName())
                    .addParams("patient_type","2")
                    .addParams("order_subject","住院预交金充值")
                    .addParams("his_patientid", rechargeBean.getHisId())
                    .addParams("his_cardno", "")
                    .addParams("his_blh", rechargeBean.getLiveNumber())
                    .addParams("his_zydjh", rechargeBean.getMedicalRecords())
                    .addParams("pay_type", "2")
                    .addParams("order_fee", orderFee)
                    .addParams("spbillIp", "203.0.113.16")
                    .addParams("tradeType", "APP")
                    .build()
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     showToast("服务器请求错误");
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     // An empty response ends the flow without any message.
                                     if (response != null && !response.isEmpty()) {
                                         // parseDataOrNull returns null for a response it cannot
                                         // use, and that case is reported as a server error; a
                                         // non-null result is read as a WeChatBean.
                                         String json = ResponseParser.parseDataOrNull(response);
                                         if (json != null) {
                                             WeChatBean wxBean = ResponseParser.getGson().fromJson(json, WeChatBean.class);
                                             if (wxBean != null) {
                                                 // Fills the SDK pay request from the server's order:
                                                 // prepay id, nonce, timestamp and signature come
                                                 // from the response, while app id, partner id and
                                                 // package are fixed.
                                                 PayReq request = new PayReq();
                                                 request.appId = "YOUR_WECHAT_APP_ID";
                                                 request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                                                 request.prepayId = wxBean.prepayid;
                                                 request.packageValue = "Sign=WXPay";
                                                 request.nonceStr = wxBean.nonceStr;
                                                 request.timeStamp = wxBean.timeStamp;
                                                 request.sign = wxBean.paySign;
                                                 request.extData = wxBean.orderNo;
                                                 // The order number is saved under the preference key
                                                 // orderNo and also attached as extData before
                                                 // sendReq passes the request to the WeChat app.
                                                 PreferenceUtils.putString(context, "orderNo", wxBean.orderNo);
                                                 wxApi.sendReq(request);
                                             } else {
                                                 showToast("返回信息错误");
                                             }
                                         } else {
                                             showToast("服务器请求错误");
                                         }
                                     }
                                 }
                             }

                    );
        }
    }

    /**
     * 支付宝网页充值
     */
    private void payByAliPay(String orderFee) {
        // Builds the form body passed to the web payment page; it carries the same patient and
        // hospitalization fields as the WeChat order, with pay_type=1.
        String params = "hospitalcode=" + rechargeBean.getHospitalCode() + "&" +
                "clienttype=2&" +
                "patientid=" + rechargeBean.getPatientId() + "&" +
                "patientname=" + rechargeBean.getStrPatientName() + "&" +
                "patient_type=2&" +
                "order_subject=住院预交金充值&" +
                "his_patientid=" + rechargeBean.getHisId() + "&" +
                "his_cardno=&" +
                "his_blh=" + rechargeBean.getLiveNumber() + "&" +
                "his_zydjh=" + rechargeBean.getMedicalRecords() + "&" +
                "pay_type=1&" +
                "order_fee=" + orderFee+"&payType=2";
        Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
        intent.putExtra("params", params);
        intent.putExtra("title", "住院预交金充值");
        intent.putExtra("url", "https://pay-service.example/portal/frontpay/RechargeAction_saveRechargeInfo.do");
        // Request code 2 makes onActivityResult reload the balance when the user comes back from
        // the payment page.
        startActivityForResult(intent, 2);
    }

    /**
     * 返回上一页
     */
    public void goBack(View view) {
        // Hides the keyboard attached to the amount field before closing, so it does not stay on
        // screen over the previous page.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editRechargeMoney.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes from toPatients; a null intent means no patient was chosen, and the
        // current one stays.
        if (requestCode == 0) {   //选择就诊人的返回
            if (data != null) {
                updatePatientInfo(data);
            }
        } else if (requestCode == 2) {   //充值跳转后的返回   目的刷新余额
            // The balance is reloaded whatever the resultCode and data are.
            loadBalance();
        }
    }

    /**
     * 获取账户余额
     */
    private void loadBalance() {
        // Without any one of these values no query is sent, and the balance shows ￥0.00.
        if (rechargeBean == null || rechargeBean.getHisId() == null || rechargeBean.getMedicalRecords() == null || rechargeBean.getStrPatientName() == null) {
            tvBalance.setText("￥0.00");
            return;
        }

        // The hospital code comes from preferences, with "0" as the default, not from rechargeBean
        // as in the payment requests.
        httpClient.post().tag(this).url("https://pay-service.example/portal/frontpay/PaymentAction_getInHospitalYuE.do")
                .addParams("hospitalCode", PreferenceUtils.getString(context, "hospitalCode", "0"))
                .addParams("PatientHisId", rechargeBean.getHisId())
                .addParams("CardNumber", rechargeBean.getMedicalRecords())
                .addParams("PatientName", rechargeBean.getStrPatientName())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, and the displayed balance stays as it
                        // was.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String json = ResponseParser.parseDataOrNull(response);
                        if (json != null) {
                            List<BalanceBean> balanceBeanList = ResponseParser.getGson().fromJson(json, new TypeToken<List<BalanceBean>>() {
                            }.getType());
                            // Only the first entry is shown. Example: Balance "1234.5" becomes
                            // ￥1234.50. An empty list leaves the label unchanged, while a null
                            // parse result resets it to ￥0.00.
                            if (balanceBeanList != null && !balanceBeanList.isEmpty()) {
                                String balance = new DecimalFormat("0.00").format(new BigDecimal(balanceBeanList.get(0).Balance));
                                tvBalance.setText("￥" + balance);
                            }
                        } else {
                            tvBalance.setText("￥0.00");
                        }
                    }
                });
    }

    /**
     * 选择就诊人
     */
    @OnClick(R.id.iv_change_patient)
    void toPatients() {
        Intent intent = new Intent(context, ChooseToVisitPeopleActivity.class);
        intent.putExtra("mark", 9);
        // Request code 0 sends the chosen patient back through onActivityResult to
        // updatePatientInfo.
        startActivityForResult(intent, 0);
    }

    /**
     * Copies the chosen patient's extras into rechargeBean and the labels, then reloads the
     * balance for that patient.
     */
    private void updatePatientInfo(Intent data) {
        String sex = data.getStringExtra("sex");
        String patientName = data.getStringExtra("patientName");
        // The name is replaced only when non-empty, so an empty extra keeps the previous name and
        // avatar.
        if (!TextUtils.isEmpty(patientName)) {
            rechargeBean.setStrPatientName(patientName);
            tvPatientName.setText(patientName);
            setPatientAvatarByCode(patientName, sex);
        }
        // The identifiers below are stored even when the extra is missing. A null hisId or
        // MedicalRecords makes loadBalance skip its request, and a missing liveNumber or
        // MedicalRecords makes confirmRecharge refuse to pay.
        String patientId = data.getStringExtra("patientId");
        rechargeBean.setPatientId(patientId);

        String hisId = data.getStringExtra("hisId");
        rechargeBean.setHisId(hisId);


        String liveNumber = data.getStringExtra("liveNumber");
        rechargeBean.setLiveNumber(liveNumber);
        // A missing number shows 暂无, so the previous patient's number does not stay on screen.
        if (liveNumber == null) {
            tvHosNumber2.setText("暂无");
        } else {
            tvHosNumber2.setText(liveNumber);
        }

        String MedicalRecords = data.getStringExtra("MedicalRecords");
        rechargeBean.setMedicalRecords(MedicalRecords);
        if (MedicalRecords == null) {
            tvHosNumber.setText("暂无");
        } else {
            tvHosNumber.setText(MedicalRecords);
        }
        loadBalance();
    }
}

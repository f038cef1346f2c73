/*
 * Shows one appointment loaded from the server and lets the user cancel it or pay for it. init
 * reads the intent extras, picks which action rows show for the given tag and registers a local
 * receiver for WeChat pay results. Each onResume fetches the detail, and showAppointDetail fills
 * the screen and keeps the order number, fee, pay state and patient identifiers in fields that the
 * cancel and pay paths read later. Paying runs in a fixed order: confirm dialog, hospital settings
 * request, method popup, then payAppointment, which hands off to an Alipay web screen or the
 * WeChat SDK. Cancel and pay outcomes go back to the caller as result codes 20 and 30, each with
 * the list position.
 */
package com.welsadex.healthyhebei.ui.my;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.AppointBean;
import com.welsadex.healthyhebei.bean.AppointDetailBeanN;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.BalanceBeanN;
import com.welsadex.healthyhebei.bean.ContentBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.WeChatBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.popup.DropDownPopup;
import com.welsadex.healthyhebei.ui.register.AppointSuccessActivity;
import com.welsadex.healthyhebei.ui.register.CardRechargeActivity;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.welsadex.healthyhebei.widget.RegCancelDialog;
import com.welsadex.healthyhebei.widget.RegNoticeDialog2;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CancelAppointActivity extends BaseActivity {

    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.cardno)
    TextView cardno;
    @Bind(R.id.hospitalName)
    TextView hospitalName;
    @Bind(R.id.departName)
    TextView departName;
    @Bind(R.id.DoctorName)
    TextView DoctorName;
    @Bind(R.id.date)
    TextView date;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.state)
    TextView state;
    @Bind(R.id.pzhao)
    TextView pzhao;
    @Bind(R.id.xuhao)
    TextView yuyuexuhao;
    @Bind(R.id.cancel_appoint)
    TextView cancle;
    @Bind(R.id.ll_reg_reregister)
    LinearLayout ll_reg_reregister;
    @Bind(R.id.ll_appiontment_notice)
    LinearLayout ll_appiontment_notice;
    @Bind(R.id.yuyuepzhao_layout)
    LinearLayout yuyuepzhao_layout;
    @Bind(R.id.yuyuexuhao_layout)
    RelativeLayout yuyuexuhao_layout;
    @Bind(R.id.v_yuyuexuhao_layout)
    View v_yuyuexuhao_layout;
    @Bind(R.id.v_yuyuepzhao_layout)
    View v_yuyuepzhao_layout;
    @Bind(R.id.v_fee_layout)
    View v_fee_layout;
    @Bind(R.id.tv_examine_fee)
    TextView tv_examine_fee;
    @Bind(R.id.tv_tips)
    TextView tv_tips;
    @Bind(R.id.tv_patient_cardtype)
    TextView tv_patient_cardtype;
    @Bind(R.id.sc_container)
    ScrollView sc_container;


    /**
     * Appointment id as text, built from the int extra "regId" with 0 when absent; it is sent as
     * the id for both the detail request and the cancel request.
     */
    private String regId;
    private String hospitalNameExtra;
    private List<AppointBean> appointList = new ArrayList<AppointBean>();


    private String hospitalCode;// 医院编号

    private String orderNo;//订单编号
    private String orderNum;
    private String payFee;


    private ExtendBean hospitalExtend;// 医院信息扩展
    private String cardNo;//卡号
    private IWXAPI wxApi;
    private String patientName;
    private String hisPatientId;
    private String userId;
    /**
     * Pay state as sent by the server: "1" (unpaid) and "2" (paid) drive the fund row, the status
     * text and the cancel message, while "3" and "4" affect only the status text.
     */
    private String payState;
    /**
     * True when the detail's mustPay is 1; together with payState "1" it reveals the pay button.
     */
    private boolean mustPay;
    private String regNo;
    private boolean showRegNo;
    /**
     * These four hospital flags are set by loadHospitalExtend and read by showPayPopup and
     * payAppointment; until that request succeeds they are false or null.
     */
    boolean supportAppointPay;
    boolean cardPayEnabled;
    String checkCardFlag;
    String addCardFlag;


    /**
     * Position of this appointment in the caller's list, -1 when the extra is absent; it is echoed
     * back in the result intent.
     */
    private int appointPosition;
    private String tag;

    /**
     * Request code used to start CardRechargeActivity when the card balance is too low.
     */
    public final int rechargeRequestCode = 16;


    //广播接收者
    PayResultReceiver receiver;
    /**
     * Set in init and used again in onDestroy to unregister the receiver.
     */
    LocalBroadcastManager broadcastManager;


    @Override
    public int getLayoutId() {
        return R.layout.ok_appoint_itemdetail;
    }

    @Override
    public void init(Bundle bundle) {
        setTitleText(getResources().getString(R.string.cancel_an_appointment_record));
        // Appending to a string turns the int extra into text, so a missing extra gives "0".
        regId = getIntent().getIntExtra("regId", 0) + "";
        hospitalNameExtra = getIntent().getStringExtra("hospitalName");
        appointPosition = getIntent().getIntExtra("position", -1);
        // tag is read the same way; only "1", "3" and "4" change the layout below, and any other
        // value keeps the layout's defaults.
        tag = getIntent().getIntExtra("tag", 0) + "";

        // When the hospitalName extra is missing the method returns here, before the pay-result
        // receiver is created and registered.
        if (regId != null && hospitalNameExtra != null) {
            // Tag "1" shows the cancel button and the reregister row; "3" and "4" hide both and
            // set the scroll view's bottom margin to 0.
            if (tag.equals("1")) {
                cancle.setVisibility(View.VISIBLE);
                ll_reg_reregister.setVisibility(View.VISIBLE);
            } else if (tag.equals("4")) {
                cancle.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sc_container.getLayoutParams();
                layoutParams.bottomMargin = 0;
                sc_container.setLayoutParams(layoutParams);
                ll_reg_reregister.setVisibility(View.GONE);
            } else if (tag.equals("3")) {
                cancle.setVisibility(View.GONE);
                ll_reg_reregister.setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sc_container.getLayoutParams();
                layoutParams.bottomMargin = 0;
                sc_container.setLayoutParams(layoutParams);
            }
        } else {
            return;
        }
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new CancelAppointActivity.PayResultReceiver();
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach PayResultReceiver, which ends the screen with
        // result 30.
        filter.addAction("wechatpay_appointment_pay");
        broadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the shown pay state when the user returns from the
        // Alipay, recharge or WeChat screens.
        loadAppointDetail();
    }

    @OnClick(R.id.cancel_appoint)
    void setCancelAppoint() {
        showCancelDialog();
    }

    @OnClick(R.id.tv_pay)
    void pay() {
        showPayDialog();
    }

    /**
     * 预约详情
     */
    private void loadAppointDetail() {
        showLoading();
        // The detail is looked up by regId, and on success the body's data goes straight to
        // showAppointDetail.
        buildPostRequest("hebHealthyApp.app.appointment.detail", "id", regId).execute(new JsonResponseCallback<BBean<AppointDetailBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<AppointDetailBeanN>> response) {
                hideLoading();
                AppointDetailBeanN bean = response.body().data;
                showAppointDetail(bean);
            }
        });
    }

    private void showAppointDetail(AppointDetailBeanN bean) {
        // These fields are the state that the cancel dialog, the balance query and the payment
        // calls read later, so a detail load has to finish before those paths run.
        payState = bean.payState;
        mustPay = bean.mustPay == 1;
        orderNum = bean.orderNum;
        orderNo = bean.orderNo;
        payFee = bean.payFee;
        userId = bean.userId + "";
        hisPatientId = bean.hisPatientId;// 用于查询余额
        patientName = bean.patientName;// 用于查询余额
        hospitalCode = bean.getHospitalCode();
        cardNo = bean.cardNo;//卡号
        regNo = bean.regNo;
        showRegNo = bean.isShowRegNo == 1;

        //显示挂号费
        String mPayFee = bean.payFee;
        // The fee rows show only for a non-empty fee other than "0" and "0.00"; for example, a fee
        // of "12.50" is shown as "￥ 12.50".
        if (!TextUtils.isEmpty(mPayFee) && !"0.00".equals(mPayFee) && !"0".equals(mPayFee)) {
            findViewById(R.id.reg_fee_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.v_fee_layout).setVisibility(View.VISIBLE);
            String hospitalCode = bean.hospitalCode;
            String sectionName = bean.sectionName;

            // For hospital code 311003, four named departments get a different fee label; every
            // other department and hospital gets the examination fee label.
            if ("311003".equals(hospitalCode)) {
                if ("中西医结合内科".equals(sectionName)
                        || "针灸科".equals(sectionName)
                        || "中医内科".equals(sectionName)
                        || "中医外科".equals(sectionName)) {
                    tv_examine_fee.setText("中医辩证论治");
                } else {
                    tv_examine_fee.setText("诊  察  费");
                }
            } else {
                tv_examine_fee.setText("诊  察  费");
            }
            TextView tv_reg_fee = (TextView) findViewById(R.id.tv_reg_fee);
            tv_reg_fee.setText("￥ " + mPayFee);
        } else {
            findViewById(R.id.reg_fee_layout).setVisibility(View.GONE);
            findViewById(R.id.v_fee_layout).setVisibility(View.GONE);
        }
        //显示资金状态
        TextView tvFundState = (TextView) findViewById(R.id.tv_fund_state);
        // payState "1" shows the fund row as unpaid and, when mustPay is set, also the pay button
        // and the tips; "2" shows the row as paid; any other value leaves the row as laid out.
        if (!TextUtils.isEmpty(payState)) {
            if ("1".equals(payState)) {
                findViewById(R.id.ll_mustpay_content).setVisibility(View.VISIBLE);
                tvFundState.setText("未支付");
                if (mustPay) {
                    findViewById(R.id.v_divider).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_pay).setVisibility(View.VISIBLE);
                    tv_tips.setVisibility(View.VISIBLE);
                }
            } else if ("2".equals(payState)) {
                findViewById(R.id.ll_mustpay_content).setVisibility(View.VISIBLE);
                tvFundState.setText("已支付");
            }
        }
        name.setText("就诊人:  " + bean.patientName);
        setPatientAvatar(bean.patientName, bean.hisPatientId);
        hospitalName.setText(hospitalNameExtra);
        departName.setText(bean.sectionName);
        DoctorName.setText(bean.doctorName);
        // Keeps the text before the first space of appointmentDate; a value with no space is shown
        // whole.
        date.setText(bean.appointmentDate.split(" ")[0]);
        // For the no-card marker value, the card type label shows that text itself and cardno is
        // left as it was.
        if ("无卡预约".equals(bean.cardNo)) {
            tv_patient_cardtype.setText(bean.cardNo);
        } else {
            tv_patient_cardtype.setText(bean.cardType + ":  ");
            cardno.setText(bean.cardNo);
        }

        // beginTime and endTime must each contain a space, because [1] takes the second token; a
        // value without one throws ArrayIndexOutOfBoundsException.
        time.setText(bean.beginTime.split(" ")[1] + "-" + bean.endTime.split(" ")[1]);
        String strstate = "已预约";
        // With mustPay 1 the status follows payState: "1" pending payment, "2" paid, "3" refund
        // succeeded, "4" refund failed, and anything else keeps the default. Without mustPay the
        // status is the booked text whatever the clinic state.
        if (bean.getMustPay() == 1) {
            if ("1".equals(bean.getPayState())) {
                strstate = "待付款";
            } else if ("2".equals(payState)) {
                strstate = "已支付";
            } else if ("3".equals(payState)) {
                strstate = "退款成功";
            } else if ("4".equals(payState)) {
                strstate = "退款失败";
            }
        } else {
            if (bean.getClinicState() == 1) {
                strstate = "已预约";
            }
        }
        state.setText(strstate);

        // The serial number row is hidden for null, empty, the literal text "null" or "0". The
        // "null" test comes first because equals on a constant is null-safe, and the null test
        // runs before isEmpty.
        if ("null".equals(bean.serialNo) || bean.serialNo == null || bean.serialNo.isEmpty()) {
            yuyuexuhao_layout.setVisibility(View.GONE);
            v_yuyuexuhao_layout.setVisibility(View.GONE);
        } else {
            if (bean.serialNo.equals("0")) {
                yuyuexuhao_layout.setVisibility(View.GONE);
                v_yuyuexuhao_layout.setVisibility(View.GONE);
            } else {
                yuyuexuhao_layout.setVisibility(View.VISIBLE);
                v_yuyuexuhao_layout.setVisibility(View.VISIBLE);
                yuyuexuhao.setText(bean.serialNo);
            }

        }


        // The registration number row needs both the server's isShowRegNo flag and a non-empty
        // regNo other than the literal "null".
        if (showRegNo) {
            if (!TextUtils.isEmpty(regNo) && !"null".equals(regNo)) {
                yuyuepzhao_layout.setVisibility(View.VISIBLE);
                v_yuyuepzhao_layout.setVisibility(View.VISIBLE);
                pzhao.setText(regNo);
            } else {
                yuyuepzhao_layout.setVisibility(View.GONE);
                v_yuyuepzhao_layout.setVisibility(View.GONE);
            }
        } else {
            yuyuepzhao_layout.setVisibility(View.GONE);
            v_yuyuepzhao_layout.setVisibility(View.GONE);
        }

        // The listener is replaced on each detail load, so repeated onResume calls leave a single
        // handler.
        ll_appiontment_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNotice();
            }
        });

    }
    private void showNotice() {
        showLoading();
        // Fetches the hospital's consultation notice by hospitalCode, so it relies on a detail
        // load having set that field.
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getContentByHospitalCode", "hospitalCode",
                hospitalCode, "contentType", "consultationNotice").execute(new JsonResponseCallback<BBean<ContentBean>>() {
            @Override
            public void onSuccess(Response<BBean<ContentBean>> response) {
                hideLoading();
                ContentBean registerIntroductionBeanBBean = response.body().data;

                RegNoticeDialog2.RegNoticeBuilder builder = new RegNoticeDialog2.RegNoticeBuilder(CancelAppointActivity.this);
                builder.setButton(("确认"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                int widthPixels = getResources().getDisplayMetrics().widthPixels;
                Dialog dialog = builder.build();
                // The dialog is 6/7 of the screen width and wraps its content in height; for
                // example, 1080 px gives 6480 / 7 = 925 px with integer division.
                dialog.getWindow().setLayout(6 * widthPixels / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.show();
                // The HTML content is loaded into the builder after the dialog is shown.
                builder.loadHtml(registerIntroductionBeanBBean.getContent());
            }
        });
    }

    private void showPayDialog() {
        RegCancelDialog.RegCancelDialogBuilder builder = new RegCancelDialog.RegCancelDialogBuilder(this);
        builder.setTitle("支付提示");
        builder.setMessage("确认要支付该订单吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming starts the pay chain with the hospital settings request, and the
                // method popup appears only once that request returns.
                loadHospitalExtend();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        RegCancelDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 取消订单dialog
     */
    private void showCancelDialog() {
        RegCancelDialog.RegCancelDialogBuilder builder = new RegCancelDialog.RegCancelDialogBuilder(this);
        builder.setTitle("确认取消订单");
        // The message depends on payment. A paid must-pay order warns that the fee comes back in
        // 2-3 working days, unpaid or non-must-pay orders get a plain confirmation, and a must-pay
        // order in any other state gets no message.
        if (mustPay) {
            if ("1".equals(payState)) {
                builder.setMessage("确认取消预约吗?");
            } else if ("2".equals(payState)) {
                builder.setMessage("您的订单将会被取消\n诊察费用在2-3个工作日内退回");
            }
        } else {
            builder.setMessage("确认取消预约吗?");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelAppointment();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, R.color.down_blue);
        RegCancelDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * 取消预约
     */
    private void cancelAppointment() {
        showLoading();
        // Cancels by regId. On success it sets result code 20 with the list position, then
        // finishes after the toast unless the activity is already finishing.
        buildPostRequest("hebHealthyApp.web.appointInfo.cancelAppointment", "appointmentId", regId).execute(new JsonResponseCallback<BBean<String>>() {
            @Override
            public void onSuccess(Response<BBean<String>> response) {
                hideLoading();
                setResult(20, getIntent().putExtra("position", appointPosition));
                showToastThenCallback("取消成功", new ToastCallback() {
                    @Override
                    public void run() {
                        if (!isFinishing())
                            finish();
                    }
                });

            }
        });


    }


    /**
     * 支付结果的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the Alipay screen started by payAppointment: RESULT_OK there opens
        // AppointSuccessActivity with the hospital code and closes this screen. Result 401 from
        // any request only shows a cancellation toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {  //预约成功
            Intent intent = new Intent(context, AppointSuccessActivity.class);
            intent.putExtra("hospitalCode", hospitalCode);
            startActivity(intent);
            finish();
        } else if (resultCode == 401) {//交易取消
            ToastUtils.showToast(this, "交易取消");
        }
    }


    private void loadHospitalExtend() {
        showLoading();
        buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getHospitalExtendByHospitalCode", "hospitalCode", hospitalCode).execute(new JsonResponseCallback<BBean<ExtendBean>>() {

            @Override
            public void onSuccess(Response<BBean<ExtendBean>> response) {
                hideLoading();
                // When data is null the flags stay as they were and no popup is shown.
                hospitalExtend = response.body().data;
                if (hospitalExtend != null) {
                    addCardFlag = hospitalExtend.isIsAddCard() + "";// 开放绑定/删除
                    checkCardFlag = hospitalExtend.isIsCheckCard() + "";// 开放就诊卡查询
                    supportAppointPay = hospitalExtend.isIsSupportAppointPay();// 支持预约支付
                    // Card payment counts as enabled only when cardPay is exactly 1; showPayPopup
                    // checks it before the Alipay/WeChat flag.
                    cardPayEnabled = hospitalExtend.getCardPay() == 1;
                    showPayPopup();
                }
            }
        });
    }



    ImageView alipayIcon;
    ImageView weixinIcon;
    ImageView cardIcon;
    String balance;
    TextView cardBalanceView;

    private void showPayPopup() {
        View anchorView = getLayoutInflater().inflate(R.layout.rechargepay_bottompop, null);
        View areaBorder = anchorView.findViewById(R.id.ll_area_border);
        View container = anchorView.findViewById(R.id.ll_container);
        // Measuring with UNSPECIFIED specs gives the container's natural height before it is
        // attached. That height becomes the start offset of a 300 ms slide up to translationY 0.
        container.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", container.getMeasuredHeight(), 0);

        DropDownPopup.Builder popupBuilder = new DropDownPopup.Builder(this)
                .setAnchorView(anchorView)
                .setAnimation(translationY, container, 300);

        alipayIcon = (ImageView) anchorView.findViewById(R.id.iv_choose_alipay);
        weixinIcon = (ImageView) anchorView.findViewById(R.id.iv_choose_weixin);
        cardIcon = (ImageView) anchorView.findViewById(R.id.iv_choose_card);
        // Card payment takes priority over the other methods: the Alipay and WeChat rows are
        // hidden, the card tick shows at once so the pay button passes its check, and the balance
        // is queried for display.
        if (cardPayEnabled) {//就诊卡支付
            cardBalanceView = (TextView) anchorView.findViewById(R.id.tv_card_balance);
            cardIcon.setVisibility(View.VISIBLE);
            anchorView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.VISIBLE);
            anchorView.findViewById(R.id.rl_card_recharge_card).setVisibility(View.VISIBLE);
            anchorView.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            anchorView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
            anchorView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
            anchorView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
            anchorView.findViewById(R.id.rl_card_recharge_card).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alipayIcon.setVisibility(View.GONE);
                    weixinIcon.setVisibility(View.GONE);
                    cardIcon.setVisibility(View.VISIBLE);
                }
            });
            loadCardBalance();// 查询余额
        } else if (supportAppointPay) {
            // When both methods are allowed, Alipay is preselected and tapping a row moves the
            // tick. When only one is allowed, the other row and its divider are hidden and the
            // remaining tick is set.
            if (hospitalExtend.getAliPay() == 1 && hospitalExtend.getWexinPay() == 1) {
                alipayIcon.setVisibility(View.VISIBLE);
                anchorView.findViewById(R.id.rl_card_recharge_wei_xin).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alipayIcon.setVisibility(View.GONE);
                        weixinIcon.setVisibility(View.VISIBLE);

                    }
                });
                anchorView.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//支付宝
                        alipayIcon.setVisibility(View.VISIBLE);
                        weixinIcon.setVisibility(View.GONE);
                    }
                });
            } else if (hospitalExtend.getAliPay() == 0 && hospitalExtend.getWexinPay() == 1) { //支付宝隐藏，微信存在
                anchorView.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
                anchorView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
                anchorView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.VISIBLE);
                anchorView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.VISIBLE);
                alipayIcon.setVisibility(View.GONE);
                weixinIcon.setVisibility(View.VISIBLE);
            } else if (hospitalExtend.getAliPay() == 1 && hospitalExtend.getWexinPay() == 0) {//支付宝存在，微信隐藏
                anchorView.findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);
                anchorView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.VISIBLE);
                anchorView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
                anchorView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.GONE);
                alipayIcon.setVisibility(View.VISIBLE);
                weixinIcon.setVisibility(View.GONE);
            }
        }
        // Both the close icon and the area outside the sheet dismiss the popup through the
        // builder's current window.
        anchorView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DropDownPopup popup = popupBuilder.getPopupWindow();
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        areaBorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropDownPopup popup = popupBuilder.getPopupWindow();
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        TextView btnPay = (TextView) anchorView.findViewById(R.id.tv_topay);
        btnPay.setText("确认支付￥" + payFee);
        popupBuilder.show(findViewById(R.id.anchor_pop));
        // The pay listener is attached after show and keeps the popup window that the builder
        // returns at that point.
        btnPay.setOnClickListener(new CancelAppointActivity.PayClickListener(popupBuilder.getPopupWindow()));
    }

    private void loadCardBalance() {
        // Without the patient's HIS id, name and card number no query is made, so balance stays
        // null and payAppointment keeps asking the user to retry.
        if (hisPatientId == null || patientName == null || cardNo == null) {
            return;
        }
        showLoading();
        // The hospital code sent here is the one saved in preferences, defaulting to "0", not the
        // field taken from the detail.
        buildPostRequest("hebHealthyApp.app.costlist.cardBalance", "hospitalCode"
                , PreferenceUtils.readString(context, "hospitalCode", "0")
                , "patientName", patientName, "patientHisId", hisPatientId, "cardNum", cardNo).execute(new JsonResponseCallback<BBean<BalanceBeanN>>() {
            @Override
            public void onSuccess(Response<BBean<BalanceBeanN>> response) {
                hideLoading();
                BalanceBeanN balanceBean = response.body().data;
                if (balanceBean != null) {
                    // The balance is formatted to two decimals and kept as text for the fee
                    // comparison in payAppointment; for example, 3.1 becomes "3.10".
                    DecimalFormat df1 = new DecimalFormat("0.00");
                    BigDecimal bigDecimal = new BigDecimal(balanceBean.getBalance());
                    balance = df1.format(bigDecimal);
                    if (cardBalanceView != null) {
                        cardBalanceView.setText("余额：￥" + balance);
                    }
                } else {
                    if (cardBalanceView != null) {
                        // With no data, the balance counts as "0.00" only when the card balance
                        // view exists, that is, only when the card branch of showPayPopup ran.
                        balance = "0.00";
                        cardBalanceView.setText("余额：暂无");
                    }
                }
            }
        });
    }

    /**
     * 支付
     */
    private void payAppointment(boolean isPayedByCard) {
        // balance comes from loadCardBalance and is null until it answers. The comparison is in
        // float. A fee above the balance opens the recharge prompt and stops here.
        if (cardPayEnabled) {
            if (balance == null) {
                showToast("正在查询余额，请稍后重试");
                return;
            }
            float fee = Float.parseFloat(payFee);
            float fBalance = Float.parseFloat(balance);
            // For example, a fee of "20.00" against a balance of "15.50" gives 15.5 < 20, so the
            // recharge dialog opens and no payment request is sent.
            if (fBalance < fee) {
                RegCancelDialog.RegCancelDialogBuilder builder = new RegCancelDialog.RegCancelDialogBuilder(this);
                builder.setTitle("温馨提示");
                builder.setMessage("就诊卡余额不足，是否去充值？");
                builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(CancelAppointActivity.this, CardRechargeActivity.class);
                        intent.putExtra("tag", "reg_recharge");
                        startActivityForResult(intent, rechargeRequestCode);
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, R.color.down_blue);
                RegCancelDialog dialog = builder.build();
                dialog.show();
                return;
            }
        }
        // The channel is read from the tick icons in the popup: a visible Alipay tick wins,
        // otherwise a visible WeChat tick is used. Either one also needs supportAppointPay and an
        // order number.
        if (supportAppointPay && alipayIcon.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(orderNo)) {//支付宝支付
            // The server returns form data for the Alipay web screen, which is started with
            // request code 2 so onActivityResult can recognise its outcome.
            buildPostRequest("hebHealthyApp.web.pay.alipayWapPay", "orderNo", orderNo).execute(new JsonResponseCallback<BBean<String>>() {
                @Override
                public void onSuccess(Response<BBean<String>> response) {
                    hideLoading();
                    String formData = response.body().data;
                    Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
                    intent.putExtra("title", "预约支付");
                    intent.putExtra("tv_title", "预约支付");
                    intent.putExtra("regpay", true);
                    intent.putExtra("total_amount", payFee);
                    intent.putExtra("timestamp", DateUtils.getTimestamp());
                    intent.putExtra("out_trade_no", orderNo);
                    intent.putExtra("out_trade_no", orderNo);
                    intent.putExtra("formData", formData);
                    startActivityForResult(intent, 2);
                }
            });
        } else if (supportAppointPay && weixinIcon.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(orderNo)) {
            // A first API instance is used only to test whether WeChat is installed. The instance
            // kept in wxApi is created with signature checking and registered with the app id
            // before anything is sent.
            if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                showToast("请安装微信APP");
                return;
            }
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            showToast("获取订单中...");
            // Asks the server for the prepay fields of this order, using the app pay type and
            // service type "2".
            buildPostRequest("hebHealthyApp.web.pay.wechatChargeByOrderNo", "orderNo", orderNo, "wxPayType", "APP", "wxPayServiceType", "2")
                    .execute(new JsonResponseCallback<BBean<WeChatBeanN>>() {
                        @Override
                        public void onSuccess(Response<BBean<WeChatBeanN>> response) {
                            hideLoading();
                            WeChatBeanN weChatBean = response.body().data;
                            if (weChatBean != null) {
                                // Each PayReq field is copied from the server's answer. extData
                                // carries the order number, and the preference key "orderNo" is
                                // set to the marker "regpay" before the request goes to the WeChat
                                // app.
                                PayReq request = new PayReq();
                                request.appId = weChatBean.getAppid();
                                request.partnerId = weChatBean.getPartnerid();
                                request.prepayId = weChatBean.getPrepayid();
                                request.packageValue = weChatBean.getPackage_();
                                request.nonceStr = weChatBean.getNoncestr();
                                request.timeStamp = weChatBean.getTimestamp();
                                request.sign = weChatBean.getSign();
                                request.extData = orderNo;
                                PreferenceUtils.putString(context, "orderNo", "regpay");
                                wxApi.sendReq(request);
                            } else {
                                showToast("返回信息错误");
                            }
                        }

                        @Override
                        public void onError(Response<BBean<WeChatBeanN>> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * Handles the popup's pay button: it requires a ticked method, dismisses the popup once and
     * then calls payAppointment.
     */
    class PayClickListener implements View.OnClickListener {
        DropDownPopup popup;

        public PayClickListener(DropDownPopup popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_topay:
                    // All three ticks hidden means no method has been chosen, so the popup stays
                    // open and a prompt is shown.
                    if (alipayIcon.getVisibility() == View.GONE
                            && weixinIcon.getVisibility() == View.GONE
                            && cardIcon.getVisibility() == View.GONE) {
                        ToastUtils.showToast(CancelAppointActivity.this, "请选择支付方式");
                        return;
                    }
                    // Nulling the popup after dismissing it makes any later click skip the
                    // dismiss.
                    if (popup != null) {
                        popup.dismiss();
                        popup = null;
                    }
                    payAppointment(true);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // receiver is null when init returned early, and in that case nothing was registered.
        if (receiver != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }


    /**
     * Any broadcast with the registered action is treated as a successful payment: it sets result
     * 30 with the list position, shows a toast, then finishes unless the activity is already
     * finishing.
     */
    class PayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            CancelAppointActivity.this.setResult(30, getIntent().putExtra("position", appointPosition));
            showToastThenCallback("支付成功", new ToastCallback() {
                @Override
                public void run() {
                    if (!isFinishing())
                        finish();
                }
            });
        }
    }

}

/*
 * Shows the result screen after an appointment booking or its payment fails, and lets the user
 * retry the payment. init reads the payment options from the stored extend settings and the order
 * from the intent. It then shows either the booking-failure or the payment-failure section, wires
 * the buttons, and registers a local broadcast receiver that closes the screen. The repay button
 * opens a bottom popup whose rows depend on the card, Alipay and WeChat flags. The popup's pay
 * button calls payOrder, which reads which choice indicator is visible to pick the route: Alipay
 * comes back through onActivityResult with request code 2, while WeChat is handed to the WeChat
 * SDK.
 */
package com.welsadex.healthyhebei.ui.register;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ExtendBean;
import com.welsadex.healthyhebei.bean.RegPayBeanN;
import com.welsadex.healthyhebei.bean.WeChatBeanN;
import com.welsadex.healthyhebei.net.JsonResponseCallback;
import com.welsadex.healthyhebei.ui.my.MyAppointActivity;
import com.welsadex.healthyhebei.ui.other.AliPayWeb2NativeActivity;
import com.welsadex.healthyhebei.ui.popup.DropDownPopup;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.utils.PreferenceUtils;
import com.welsadex.healthyhebei.utils.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class RegPayFailureActivity extends BaseActivity {

    /**
     * Set only on the payment-failure path in init; null when the intent carried a memo.
     */
    String title;
    String url;
    String params;
    TextView btnRepay;
    /**
     * Forwarded to AppointSuccessActivity after a successful Alipay result; null on the memo path.
     */
    String hospitalCode;

    boolean regPay;

    @Bind(R.id.ll_reg_repay)
    LinearLayout ll_reg_repay;

    @Bind(R.id.ll_reg_reregister)
    LinearLayout ll_reg_reregister;

    @Bind(R.id.btn_view_list_register)
    TextView btn_view_list_register;

    @Bind(R.id.btn_view_list_pay)
    TextView btn_view_list_pay;

    /**
     * Choice indicators inside the pay popup, reassigned on each showPayPopup call; their
     * visibility is how the selected payment method is recorded, and PayClickListener and payOrder
     * read it back.
     */
    ImageView ivChooseAlipay;
    ImageView ivChooseCard;
    ImageView ivChooseWeixin;

    /**
     * Copied from the stored extend settings in init; isCardPay is true only when getCardPay()
     * returns 1, and card payment takes precedence over Alipay and WeChat when the popup is built.
     */
    boolean isSupportAppointPay;
    boolean isCardPay;

    ExtendBean extendBean;
    TextView tvCardBalance;

    /**
     * Order from the orderbean extra; showPayPopup and payOrder dereference it without a null
     * check, so the launching screen must supply it.
     */
    RegPayBeanN orderBean;

    @Bind(R.id.tv_error_msg)
    TextView tv_error_msg;

    @Bind(R.id.tv_subtitle)
    TextView tv_subtitle;

    /**
     * Stays empty unless the intent has a memo extra; a non-empty memo selects the booking-failure
     * section in init.
     */
    String memo = "";

    @Override
    public void init(Bundle savedInstanceState) {
        // getExtend() is dereferenced at once, so the extend settings must already be stored
        // before this screen opens.
        extendBean = PreferenceUtils.getExtend();
        isSupportAppointPay = extendBean.isIsSupportAppointPay();
        isCardPay = extendBean.getCardPay() == 1;
        Intent intent = getIntent();
        orderBean = (RegPayBeanN) intent.getSerializableExtra("orderbean");
        // The memo extra wins over the title extra: memo means the booking failed, title means the
        // payment failed; with neither extra, no title is set here and the payment fields stay
        // null.
        if (intent.hasExtra("memo")) {
            memo = intent.getStringExtra("memo");
            setTitleText("预约失败");
            tv_subtitle.setText("预约失败");
        } else if (intent.hasExtra("title")) {
            setTitleText("支付失败");
            tv_subtitle.setText("支付失败");
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
            params = intent.getStringExtra("params");
            hospitalCode = intent.getStringExtra("hospitalCode");
            regPay = intent.getBooleanExtra("regpay", true);
        }

        // Looked up by id rather than bound, so btn_repay must be in the activity layout; tapping
        // it builds and shows the payment-choice popup.
        btnRepay = (TextView) findViewById(R.id.btn_repay);
        btnRepay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPayPopup();
            }
        });

        /**
         * 预约记录浏览
         */
        btn_view_list_register.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyAppointActivity.class);
                startActivity(intent);
            }
        });

        // Same destination as the appointment-record button, differing only by the src=main extra.
        btn_view_list_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyAppointActivity.class);
                intent.putExtra("src", "main");
                startActivity(intent);
            }
        });

        // A non-empty memo is shown verbatim with the re-register section; otherwise the repay
        // section appears with a fixed message about the 30-minute slot hold.
        if (!TextUtils.isEmpty(memo)) {
            tv_error_msg.setText(memo);
            ll_reg_reregister.setVisibility(View.VISIBLE);
        } else {
            ll_reg_repay.setVisibility(View.VISIBLE);
            tv_error_msg.setText("支付遇到问题,系统已为您锁定30分钟号源,30分钟之后订单自动取消。请尝试重新支付。");
        }

        // Registered here and unregistered in onDestroy; any local broadcast with action
        // wechatpay_appointment_pay finishes this screen.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new FinishReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("wechatpay_appointment_pay");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    LocalBroadcastManager localBroadcastManager;
    FinishReceiver receiver;

    @Override
    public void Back(View view) {
        // Hands result code 402 back to the caller before closing, as the back action of this
        // screen.
        setResult(402);
        finish();
    }

    class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the Alipay page started in payOrder; RESULT_OK there opens the success
        // screen for hospitalCode and closes this one, while result code 401 from any request only
        // shows a cancelled-transaction toast.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            Intent intent = new Intent(context, AppointSuccessActivity.class);
            intent.putExtra("hospitalCode", hospitalCode);
            startActivity(intent);
            finish();
        } else if (resultCode == 401) {
            ToastUtils.showToast(this, "交易取消");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regpay_failure;
    }

    /**
     * Builds a fresh popup on each call. The content container is measured unconstrained, and its
     * height becomes the start of a 300 ms slide from below to translationY 0; for example, a 400
     * px container animates from 400 to 0. Payment rows are then shown or hidden from the flags.
     */
    private void showPayPopup() {
        View popView = getLayoutInflater().inflate(R.layout.rechargepay_bottompop, null);
        View divisionView = popView.findViewById(R.id.ll_area_border);
        View popconetentView = popView.findViewById(R.id.ll_container);
        // UNSPECIFIED specs let the container report its natural height before it is attached to a
        // window.
        popconetentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        PropertyValuesHolder propertyValuesHolder = PropertyValuesHolder.ofFloat("translationY", popconetentView.getMeasuredHeight(),  0);
        DropDownPopup.Builder builder = new DropDownPopup.Builder(this)
                .setAnchorView(popView).setAnimation(propertyValuesHolder, popconetentView, 300);
        ivChooseAlipay = (ImageView) popView.findViewById(R.id.iv_choose_alipay);
        ivChooseWeixin = (ImageView) popView.findViewById(R.id.iv_choose_weixin);
        ivChooseCard = (ImageView) popView.findViewById(R.id.iv_choose_card);
        // Card pay takes precedence: only the card row is shown and its indicator preselected,
        // with the Alipay and WeChat rows hidden whatever their own flags say.
        if (isCardPay) {
            tvCardBalance = (TextView) popView.findViewById(R.id.tv_card_balance);
            ivChooseCard.setVisibility(View.VISIBLE);
            popView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.rl_card_recharge_card).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
            popView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
            popView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
            popView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);

            popView.findViewById(R.id.rl_card_recharge_card).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ivChooseAlipay.setVisibility(View.GONE);
                    ivChooseWeixin.setVisibility(View.GONE);
                    ivChooseCard.setVisibility(View.VISIBLE);
                }
            });
        } else if (isSupportAppointPay) {
            // Both enabled: Alipay starts selected, and tapping either row moves the one visible
            // indicator, so exactly one of the two stays selected.
            if (extendBean.getAliPay() == 1 && extendBean.getWexinPay() == 1) {
                ivChooseAlipay.setVisibility(View.VISIBLE);
                popView.findViewById(R.id.rl_card_recharge_wei_xin).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ivChooseAlipay.setVisibility(View.GONE);
                        ivChooseWeixin.setVisibility(View.VISIBLE);
                    }
                });

                popView.findViewById(R.id.rl_alipay).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ivChooseAlipay.setVisibility(View.VISIBLE);
                        ivChooseWeixin.setVisibility(View.GONE);
                    }
                });
            } else if (extendBean.getAliPay() == 0 && extendBean.getWexinPay() == 1) {
                popView.findViewById(R.id.rl_alipay).setVisibility(View.GONE);
                popView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.GONE);
                popView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.VISIBLE);
                ivChooseAlipay.setVisibility(View.GONE);
                ivChooseWeixin.setVisibility(View.VISIBLE);
            } else if (extendBean.getAliPay() == 1 && extendBean.getWexinPay() == 0) {
                popView.findViewById(R.id.rl_alipay).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.divi_alipay_wxpay).setVisibility(View.VISIBLE);
                popView.findViewById(R.id.rl_card_recharge_wei_xin).setVisibility(View.GONE);
                popView.findViewById(R.id.divi_wxpay_cardpay).setVisibility(View.GONE);
                ivChooseAlipay.setVisibility(View.VISIBLE);
                ivChooseWeixin.setVisibility(View.GONE);
            }
        }
        // The close icon and the area outside the content both dismiss the popup, fetching the
        // window from the builder at click time.
        popView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropDownPopup mPopWindow = builder.getPopupWindow();
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        divisionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DropDownPopup mPopWindow = builder.getPopupWindow();
                if (mPopWindow != null) {
                    mPopWindow.dismiss();
                }
            }
        });
        TextView toPay = (TextView) popView.findViewById(R.id.tv_topay);
        toPay.setText("确认支付￥" + orderBean.getPayFee());
        // The pay listener is attached after show, receiving whatever popup window the builder
        // holds at that point.
        builder.show(findViewById(R.id.anchor_pop));
        toPay.setOnClickListener(new PayClickListener(builder.getPopupWindow()));
    }

    /**
     * Checks that a method is chosen, dismisses its popup once and clears the reference so the
     * dismiss is not repeated, then starts payment.
     */
    class PayClickListener implements View.OnClickListener {

        DropDownPopup popup;

        public PayClickListener(DropDownPopup mPopWindow) {
            popup = mPopWindow;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_topay) {
                // All three indicators hidden means no method was chosen; the popup stays open and
                // nothing is requested.
                if (ivChooseAlipay.getVisibility() == View.GONE && ivChooseWeixin.getVisibility() == View.GONE &&
                        ivChooseCard.getVisibility() == View.GONE) {
                    ToastUtils.showToast(RegPayFailureActivity.this, "请选择支付方式");
                    return;
                }

                if (popup != null) {
                    popup.dismiss();
                    popup = null;
                }
                payOrder(true);
            }
        }
    }

    /**
     * Created for each WeChat attempt and kept in a field so the asynchronous response callback
     * can send the pay request through it.
     */
    private IWXAPI wxApi;

    /**
     * The route follows the visible indicator, Alipay first; both routes also need appointment pay
     * support and a non-empty order number.
     */
    private void payOrder(boolean isFirstPay) {
        if (isSupportAppointPay && ivChooseAlipay.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(orderBean.getOrderNo())) {
            // Asks the server for an Alipay WAP form for this order; the returned string goes to
            // AliPayWeb2NativeActivity as formData, started with request code 2 so
            // onActivityResult can react.
            buildPostRequest("hebHealthyApp.web.pay.alipayWapPay", "orderNo", orderBean.getOrderNo()).execute(new JsonResponseCallback<BBean<String>>() {

                @Override
                public void onSuccess(Response<BBean<String>> response) {
                    hideLoading();
                    String url = response.body().data;
                    Intent intent = new Intent(context, AliPayWeb2NativeActivity.class);
                    intent.putExtra("title", "预约支付");
                    intent.putExtra("tv_title", "预约支付");
                    intent.putExtra("regpay", true);
                    intent.putExtra("total_amount", orderBean.getPayFee());
                    intent.putExtra("timestamp", DateUtils.getCurrentTime());
                    intent.putExtra("out_trade_no", orderBean.getOrderNo());
                    intent.putExtra("formData", url);
                    startActivityForResult(intent, 2);
                }
            });
        } else if (isSupportAppointPay && ivChooseWeixin.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(orderBean.getOrderNo())) {
            // A separate, unregistered API instance checks that WeChat is installed before
            // anything is registered or requested.
            if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").isWXAppInstalled()) {
                showToast("请安装微信APP");
                return;
            }

            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            showToast("获取订单中...");
            // Requests APP-type WeChat pay parameters for this order, with wxPayServiceType 2.
            buildPostRequest("hebHealthyApp.web.pay.wechatChargeByOrderNo", "orderNo", orderBean.getOrderNo(),
                    "wxPayType", "APP", "wxPayServiceType", "2").
                    execute(new JsonResponseCallback<BBean<WeChatBeanN>>() {

                        @Override
                        public void onSuccess(Response<BBean<WeChatBeanN>> response) {
                            hideLoading();
                            WeChatBeanN weChatBean = response.body().data;
                            // The server-signed fields are copied into the PayReq unchanged, and
                            // the order number travels in extData. Before sending, the stored
                            // orderNo preference is set to the literal regpay.
                            if (weChatBean != null) {
                                PayReq req = new PayReq();
                                req.appId = weChatBean.getAppid();
                                req.partnerId = weChatBean.getPartnerid();
                                req.prepayId = weChatBean.getPrepayid();
                                req.packageValue = weChatBean.getPackage_();
                                req.nonceStr = weChatBean.getNoncestr();
                                req.timeStamp = weChatBean.getTimestamp();
                                req.sign = weChatBean.getSign();
                                req.extData = orderBean.getOrderNo();
                                PreferenceUtils.putString(context, "orderNo", "regpay");
                                wxApi.sendReq(req);
                            } else {
                                // No data in the response: a toast is shown and no pay request is
                                // sent.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because receiver is assigned late in init; unregistering stops further finish
        // broadcasts from reaching a destroyed screen.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

}

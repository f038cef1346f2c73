// Plain stand-in written for this project (billing): hands out an IWXAPI that takes WeChat as
// installed and answers every payment request as not paid (errCode -1), delivered the way the app
// waits for it: the app's <package>.wxapi.WXPayEntryActivity is started, and its handleIntent calls
// onResp with the answer.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

    /** Marks the intent that starts the app's pay entry screen with a payment answer. */
    private static final String EXTRA_PAYMENT_ANSWER = "billing_stand_in_payment_answer";
    /** Type of a payment answer. */
    private static final int PAYMENT = 5;
    /** The payment failed: nothing was paid. */
    private static final int NOT_PAID = -1;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registeredAppId;

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean registerApp(String appId) {
                registeredAppId = appId;
                return appId != null;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (registeredAppId == null || !(req instanceof PayReq)) return false;
                Intent answer = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_PAYMENT_ANSWER, true);
                if (!(context instanceof Activity)) answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(answer);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.getBooleanExtra(EXTRA_PAYMENT_ANSWER, false)) return false;
                BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return PAYMENT;
                    }
                };
                resp.errCode = NOT_PAID;
                handler.onResp(resp);
                return true;
            }
        };
    }
}

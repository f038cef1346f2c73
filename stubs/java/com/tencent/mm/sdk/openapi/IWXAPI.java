// Plain stand-in written for this project (billing): WeChat taken as installed, but it pays
// nothing. Every payment request it is sent is answered as not paid.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Always true: the stand-in takes the place of the WeChat app. */
    boolean isWXAppInstalled();

    /** Keeps the app id the requests are sent for. */
    boolean registerApp(String appId);

    /**
     * Answers a payment request of a registered app as not paid, by starting the app's
     * wxapi.WXPayEntryActivity with the answer. False for anything else.
     */
    boolean sendReq(BaseReq req);

    /** Hands the answer carried by an intent from sendReq to the handler; false for other intents. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Plain stand-in written for this project (billing): the WeChat app is taken as not installed,
// so nothing is registered or sent, and no payment is ever made.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    /** Always false: there is no WeChat app on this device. */
    boolean isWXAppInstalled();

    /** Always false: there is no WeChat app to register with. */
    boolean registerApp(String appId);

    /** Always false: the request is not sent, so the order stays unpaid. */
    boolean sendReq(BaseReq req);

    /** Always false: no intent comes from WeChat, so the handler is never called. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

// Plain stand-in written for this project (billing): the Alipay app is taken as not installed.
// No H5 page is taken over for an in-app payment, and any payment asked for stays unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {

    /** Alipay's code for a payment that did not go through. */
    private static final String NOT_PAID = "4000";

    public PayTask(Activity activity) {
    }

    /** Always null: the page is not handed to Alipay, so the WebView loads it itself. */
    public String fetchOrderInfoFromH5PayUrl(String h5PayUrl) {
        return null;
    }

    /** Always the not-paid answer, with no return page. */
    public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
        return new H5PayResultModel(NOT_PAID, "");
    }
}

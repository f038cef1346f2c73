// Plain stand-in written for this project (billing): lets the code run without the WeChat SDK.
// The stand-in never produces a response; only a test may build one (a subclass) and pass it to
// an IWXAPIEventHandler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;

    /** 5 for a payment response. */
    public abstract int getType();
}

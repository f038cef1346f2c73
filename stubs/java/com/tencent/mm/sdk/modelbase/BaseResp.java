// Plain stand-in written for this project (billing): an answer of WeChat. The stand-in gives only
// not-paid payment answers (errCode -1); only a test may build a paid one and pass it to an
// IWXAPIEventHandler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 paid, -1 failed, -2 cancelled by the user. */
    public int errCode;

    /** 5 for a payment response. */
    public abstract int getType();
}

// Plain stand-in written for this project (billing): lets the code run without the WeChat SDK.
// Nothing is ever sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

// Plain stand-in written for this project (billing): a request to WeChat. The stand-in answers
// payment requests only, and always as not paid.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}

// Working replacement written for this project: the X5 value callback, which is the
// android.webkit one under another name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}

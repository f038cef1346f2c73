/*
 * Screens implement this to supply their layout resource id and a setup step that receives a
 * Bundle.
 */
package com.welsadex.healthyhebei.contract;

import android.os.Bundle;

public interface ViewInitializer {
    void init(Bundle cache);

    int getLayoutId();
}

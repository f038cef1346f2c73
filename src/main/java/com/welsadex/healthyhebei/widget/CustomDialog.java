package com.welsadex.healthyhebei.widget;

import android.content.Context;

/**
 * The name the recharge and accompany screens use for NormalDialog's builder: same dialog,
 * same calls.
 */
public class CustomDialog {
    public static class Builder extends NormalDialog.NormalDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}

package com.welsadex.healthyhebei.widget;

import android.content.Context;

/**
 * The name the patient and registration-notice screens use for NormalDialog's builder: same
 * dialog, same calls.
 */
public class CommonDialog {
    public static class Builder extends NormalDialog.NormalDialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}

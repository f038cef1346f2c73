package com.welsadex.healthyhebei.widget;

import android.content.Context;

/**
 * The name the family member screen uses for NormalDialog's builder: same dialog, same calls.
 */
public class ConfirmDialog {
    public static class ConfirmDialogBuilder extends NormalDialog.NormalDialogBuilder {
        public ConfirmDialogBuilder(Context context) {
            super(context);
        }
    }
}

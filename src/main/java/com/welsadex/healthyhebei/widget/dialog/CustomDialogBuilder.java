package com.welsadex.healthyhebei.widget.dialog;

import android.content.Context;

import com.welsadex.healthyhebei.widget.NormalDialog;

/**
 * The name the accompany order list uses for NormalDialog's builder: same dialog, same calls.
 */
public class CustomDialogBuilder extends NormalDialog.NormalDialogBuilder {
    public CustomDialogBuilder(Context context) {
        super(context);
    }
}

package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.welsadex.healthyhebei.R;

/**
 * The confirm dialog of the registration and order screens. It looks and behaves like
 * NormalDialog; its builder can also colour the negative button.
 */
public class RegCancelDialog extends NormalDialog {
    public RegCancelDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class RegCancelDialogBuilder extends NormalDialog.NormalDialogBuilder {
        public RegCancelDialogBuilder(Context context) {
            super(context);
        }

        /**
         * colorRes is a color resource for the button text, e.g. R.color.down_blue.
         */
        public RegCancelDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener,
                                                        int colorRes) {
            setNegativeButton(text, listener);
            negativeColorRes = colorRes;

            return this;
        }

        @Override
        protected RegCancelDialog newDialog() {
            return new RegCancelDialog(context, R.style.Dialog);
        }

        @Override
        public RegCancelDialog build() {
            return create();
        }

        @Override
        public RegCancelDialog create() {
            return (RegCancelDialog) super.create();
        }
    }
}

package com.welsadex.healthyhebei.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

/**
 * The one shared loading dialog: a spinner over a message on a dark rounded card. show() and
 * dismiss() are static, so any screen or callback can close the dialog another one opened.
 * instance holds the dialog currently shown, or null.
 */
public class LoadingDialog {
    public static Dialog instance;

    /**
     * Closes a loading dialog that is still showing before opening the new one, so two never
     * stack. context must be an Activity that is not finishing.
     */
    public static void show(Context context, String message, boolean cancelable,
                            DialogInterface.OnCancelListener cancelListener) {
        dismiss();

        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth(dp(context, 120));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

        // An empty message leaves the spinner alone on the card.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(Color.WHITE);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = dp(context, 10);
            layout.addView(messageView, params);
        }

        final Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setContentView(layout);
        // cancelable lets the back key close it; a touch outside never does.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.getWindow().getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (instance == dialog) {
                    instance = null;
                }
            }
        });
        instance = dialog;
        dialog.show();
    }

    /**
     * Safe to call when nothing is showing.
     */
    public static void dismiss() {
        if (instance != null) {
            if (instance.isShowing()) {
                instance.dismiss();
            }
            instance = null;
        }
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}

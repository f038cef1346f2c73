/*
 * Builds a tips dialog with a title, an optional subtitle, a message and a single confirm button.
 * TipsBuilder stores the texts and the confirm listener through chained setters, and build
 * inflates the layout into a NormalDialog and fills each view from those fields. Fields that were
 * never set keep their defaults: a fixed title, a fixed button label, and no message or subtitle.
 */
package com.welsadex.healthyhebei.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class TipsDialog extends Dialog {
    protected TipsDialog() {
        super(null);
    }

    public static class TipsBuilder {
        private String                  message;
        private String                  subtitle;
        private String                  title           = "温馨提示";
        private String                  positiveText    = "确定";
        private android.content.Context context;
        /**
         * OnClickListener here is DialogInterface.OnClickListener, inherited through Dialog, so
         * the callback receives the dialog and a button constant.
         */
        private OnClickListener         positiveListener;
        private View                    contentView;

        public TipsBuilder(android.content.Context context) {
            this.context = context;
        }

        public TipsBuilder setMessage(String message) {
            this.message = message;

            return this;
        }

        public TipsBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;

            return this;
        }

        /**
         * Replaces both the label and the listener; with a null listener the button still closes
         * the dialog.
         */
        public TipsBuilder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;

            return this;
        }

        public NormalDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final NormalDialog dialog = new NormalDialog(context, R.style.Dialog);
            View               layout = inflater.inflate(R.layout.tips_dialog_normal_layout,
                                                                                null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                                                                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.title)).setText(title);
            ((TextView) layout.findViewById(R.id.positiveButton)).setText(positiveText);
            // Calls the listener, if any, with BUTTON_POSITIVE and then always dismisses, so the
            // listener cannot keep the dialog open.
            layout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    dialog.dismiss();
                }
            });
            // A non-null message takes precedence: when message is set, the content container
            // stays as inflated and contentView is ignored.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // TextUtils.isEmpty treats null and empty subtitles alike, and both hide the subtitle
            // view entirely instead of leaving a blank line.
            if (!TextUtils.isEmpty(subtitle)) {
                ((TextView) layout.findViewById(R.id.title_message)).setText(subtitle);
            } else {
                ((TextView) layout.findViewById(R.id.title_message)).setVisibility(View.GONE);
            }

            dialog.setContentView(layout);

            return dialog;
        }
    }
}

/*
 * Builds a white rounded card dialog from values set on a chained builder. create() asks
 * newDialog() for the dialog object and stacks the title, message, custom view and a button row in
 * a vertical LinearLayout. It then sets that layout as the dialog's content. Subclass builders
 * override newDialog() to get their own dialog type. They also override create(), filling the
 * builder's fields before calling super.create(). Button taps go to the stored listeners with the
 * dialog and a BUTTON_ constant.
 */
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
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

/**
 * Plain message dialog: title, message or custom view, and up to two buttons side by side.
 * TipsDialog also builds its own layout into one.
 */
public class NormalDialog extends Dialog {
    public NormalDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A null title or an empty one hides the title row. A button whose text is null is left out,
     * so setNegativeButton(null, null) gives a single-button dialog. The button listeners get the
     * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE and close it themselves; a button without a
     * listener just closes it.
     */
    public static class NormalDialogBuilder {
        /**
         * Protected so subclass builders can pass it to their own dialog constructor in
         * newDialog().
         */
        protected Context                         context;
        private   String                          title;
        private   String                          message;
        /**
         * Applies only to the message text; the title is always centred.
         */
        private   int                             gravity          = Gravity.CENTER;
        private   View                            contentView;
        private   String                          positiveText;
        private   String                          negativeText;
        private   DialogInterface.OnClickListener positiveListener;
        private   DialogInterface.OnClickListener negativeListener;
        /**
         * Protected so a subclass builder can recolour the negative button; the positive button
         * always uses R.color.text_reg.
         */
        protected int                             negativeColorRes = R.color.text_light_gray;

        public NormalDialogBuilder(Context context) {
            this.context = context;
        }

        public NormalDialogBuilder setTitle(String title) {
            this.title = title;

            return this;
        }

        public NormalDialogBuilder setMessage(String message) {
            this.message = message;

            return this;
        }

        /**
         * Gravity of the message text, e.g. Gravity.LEFT for a numbered list. Default is centred.
         */
        public NormalDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        /**
         * A custom view shown under the message, e.g. a set of check boxes.
         */
        public NormalDialogBuilder setView(View view) {
            contentView = view;

            return this;
        }

        /**
         * Same as setView; a later call to either replaces the earlier view.
         */
        public NormalDialogBuilder setContentView(View view) {
            return setView(view);
        }

        public NormalDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;

            return this;
        }

        public NormalDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;

            return this;
        }

        /**
         * The dialog object create() fills in. Subclass builders return their own dialog type.
         */
        protected NormalDialog newDialog() {
            return new NormalDialog(context, R.style.Dialog);
        }

        /**
         * Same as create(); subclass builders override both so each returns their own type.
         */
        public NormalDialog build() {
            return create();
        }

        public NormalDialog create() {
            // The dialog comes first so the button click handlers built below can capture it and
            // pass it to the listeners.
            final NormalDialog dialog = newDialog();
            // 20 dp in pixels, used for side and top spacing; at density 3 this is 60 px.
            int                padding = dp(20);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            // The card takes 80% of the screen width; 1080 px gives 864 px.
            layout.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(8));
            layout.setBackground(background);

            // The title row is skipped for null or "", but the message check below only skips
            // null, so an empty message still adds a padded row.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                titleView.setTextColor(context.getResources().getColor(R.color.text_main));
                titleView.setGravity(Gravity.CENTER);
                titleView.setPadding(padding, padding, padding, 0);
                layout.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                messageView.setTextColor(context.getResources().getColor(R.color.text_main));
                messageView.setGravity(gravity);
                messageView.setPadding(padding, padding, padding, 0);
                layout.addView(messageView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The custom view sits under the message with side padding and half the top gap; with
            // 60 px padding the top margin is 30 px.
            if (contentView != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(padding, padding / 2, padding, 0);
                layout.addView(contentView, params);
            }

            // The divider is 1 px high, not 1 dp, so it stays a hairline at every density.
            if (positiveText != null || negativeText != null) {
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                dividerParams.topMargin = padding;
                layout.addView(newDivider(), dividerParams);

                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                // Negative on the left, positive on the right, with a line between them.
                if (negativeText != null) {
                    // Each button has width 0 and weight 1, so two buttons split the row evenly
                    // and a single one spans it.
                    buttons.addView(newButton(dialog, negativeText, negativeListener,
                            DialogInterface.BUTTON_NEGATIVE, negativeColorRes));
                }
                if (negativeText != null && positiveText != null) {
                    buttons.addView(newDivider(), new LinearLayout.LayoutParams(
                            1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (positiveText != null) {
                    buttons.addView(newButton(dialog, positiveText, positiveListener,
                            DialogInterface.BUTTON_POSITIVE, R.color.text_reg));
                }
                // The button row is a fixed 48 dp tall.
                layout.addView(buttons, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            } else {
                // With no buttons, bottom padding keeps the last text or view off the card's
                // rounded edge.
                layout.setPadding(0, 0, 0, padding);
            }

            // create() returns the dialog without showing it; the caller calls show().
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * Builds one equal-width button. which is the value passed back to the listener, and
         * colorRes sets the text colour.
         */
        private TextView newButton(final NormalDialog dialog, String text,
                                   final DialogInterface.OnClickListener listener,
                                   final int which, int colorRes) {
            TextView button = new TextView(context);
            button.setText(text);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTextColor(context.getResources().getColor(colorRes));
            button.setGravity(Gravity.CENTER);
            button.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener is responsible for dismissing the dialog itself; only a button
                    // without a listener closes it automatically.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });

            return button;
        }

        /**
         * Sets only the colour; the caller's LayoutParams decide whether the line is horizontal or
         * vertical.
         */
        private View newDivider() {
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.divider));

            return divider;
        }

        /**
         * Converts dp to pixels, truncating toward zero; 20 dp at density 2.625 is 52.5, giving
         * 52.
         */
        private int dp(float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }
}

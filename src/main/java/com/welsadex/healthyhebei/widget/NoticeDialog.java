/*
 * Builds a dialog of a WebView above an optional full-width button. It can also fetch the
 * hospital's appointment notice and render its HTML into that WebView. create() makes the page and
 * keeps it in the builder. loadNotice later posts a request through the activity and writes the
 * returned HTML into that kept page. The two steps share the webView field, so the order they run
 * in decides whether the text appears.
 */
package com.welsadex.healthyhebei.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.model.Response;
import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseActivity;
import com.welsadex.healthyhebei.bean.BBean;
import com.welsadex.healthyhebei.bean.ContentBean;
import com.welsadex.healthyhebei.net.JsonResponseCallback;

/**
 * The hospital's registration notice: its HTML text in a page with one button under it. The
 * dialog can be shown before the text arrives; loadNotice fills it in.
 */
public class NoticeDialog extends Dialog {
    public NoticeDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * create() must run before loadNotice, which writes into the page create() builds. The button
     * listener gets the dialog and BUTTON_POSITIVE; without a listener the button just closes it.
     */
    public static class Builder {
        /**
         * A BaseActivity rather than a plain Context, because loadNotice sends its request through
         * buildPostRequest.
         */
        private BaseActivity activity;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Null until create() runs; each create() call replaces it, so loadNotice writes into the
         * most recently built page.
         */
        private WebView webView;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public NoticeDialog create() {
            final NoticeDialog dialog = new NoticeDialog(activity, R.style.Dialog);

            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(Color.WHITE);

            webView = new WebView(activity);
            // Scripts inside the notice HTML do not run.
            webView.getSettings().setJavaScriptEnabled(false);
            // Height 0 with weight 1 gives the page all the height the layout has left after the
            // divider and button.
            layout.addView(webView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            // Without button text there is no divider and no button, and only the page is shown.
            if (positiveText != null) {
                View divider = new View(activity);
                divider.setBackgroundColor(activity.getResources().getColor(R.color.divider));
                layout.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));

                TextView button = new TextView(activity);
                button.setText(positiveText);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                button.setTextColor(activity.getResources().getColor(R.color.text_reg));
                button.setGravity(Gravity.CENTER);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // As in NormalDialog, a listener must dismiss the dialog itself.
                        if (positiveListener != null) {
                            positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // The button is a fixed 48 dp tall, converted to pixels for this screen's density.
                int buttonHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                        activity.getResources().getDisplayMetrics());
                layout.addView(button, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight));
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * Asks the gateway for the hospital's appointment notice and shows it.
         */
        public void loadNotice(String hospitalCode) {
            // The request names a gateway method and passes hospitalCode and
            // contentType=appointmentNotice; only onSuccess is overridden here.
            activity.buildPostRequest("hebHealthyApp.app.baseHospitalInfo.getContentByHospitalCode",
                    "hospitalCode", hospitalCode, "contentType", "appointmentNotice")
                    .execute(new JsonResponseCallback<BBean<ContentBean>>() {
                        @Override
                        public void onSuccess(Response<BBean<ContentBean>> response) {
                            ContentBean notice = response.body().data;
                            // A missing data object or content leaves the page blank, as does a
                            // webView that is still null because create() has not run yet.
                            if (notice != null && notice.getContent() != null && webView != null) {
                                // The HTML string is rendered directly, with no base URL and UTF-8
                                // encoding.
                                webView.loadDataWithBaseURL(null, notice.getContent(),
                                        "text/html", "utf-8", null);
                            }
                        }
                    });
        }
    }
}

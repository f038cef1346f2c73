/*
 * Butter Knife binder for the booking-success screen. bind assigns the web view and reload-text
 * fields, and attaches debounced click listeners that call setBtnBackIndex and setBtnSearchAppoint
 * on the target. unbind clears only the two fields; the click listeners stay on their views.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class RegSuccessActivity$$ViewBinder<T extends RegSuccessActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One view variable is reused for each lookup, and every lookup is required, so all four
        // ids must be in the layout.
        View view;
        view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.tv_loadagain, "field 'tv_loadagain'");
        target.tv_loadagain = finder.castView(view, R.id.tv_loadagain, "field 'tv_loadagain'");
        view = (View) finder.findRequiredView(source, R.id.btn_appoint_success_back_index, "method 'setBtnBackIndex'");
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnBackIndex();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_appoint_success_search_appoint, "method 'setBtnSearchAppoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setBtnSearchAppoint();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.tv_loadagain = null;
    }
}

/*
 * Binds AccompanyDescriptionActivity's webView field by id and sends debounced clicks on the
 * que_ding button to its toAppoint method. unbind clears only webView, and the click listener
 * stays on the button.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AccompanyDescriptionActivity$$ViewBinder<T extends AccompanyDescriptionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.webView_accompany_ex_web, "field 'webView'");
        target.webView = finder.castView(view, R.id.webView_accompany_ex_web, "field 'webView'");
        view = finder.findRequiredView(source, R.id.que_ding, "method 'toAppoint'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toAppoint();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
    }
}

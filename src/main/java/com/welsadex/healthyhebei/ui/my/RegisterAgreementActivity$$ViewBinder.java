/*
 * Connects the agreement screen's confirm view to setQueDing for ButterKnife. No fields are
 * stored, so unbind has nothing to clear.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class RegisterAgreementActivity$$ViewBinder<T extends RegisterAgreementActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A layout without que_ding fails the bind with this description.
        view = finder.findRequiredView(source, R.id.que_ding, "method 'setQueDing'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setQueDing();
            }
        });
    }

    @Override public void unbind(T target) {
    }
}

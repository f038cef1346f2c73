/*
 * Wires the phone entry screen's views to its fields and click handlers for ButterKnife. bind
 * looks up each view in the layout by id, stores three of them on the target and attaches
 * debouncing click listeners that call the target's handler methods. unbind clears the stored
 * fields. bind has to run before the activity touches phoneCode, button or agreement.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PhoneCheckActivity$$ViewBinder<T extends PhoneCheckActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the layout lacks this id, so a
        // renamed view id shows up at bind time rather than as a null field later.
        view = finder.findRequiredView(source, R.id.phonecheck_phonecode, "field 'phoneCode'");
        target.phoneCode = finder.castView(view, R.id.phonecheck_phonecode, "field 'phoneCode'");
        view = finder.findRequiredView(source, R.id.phonecheck_button, "field 'button' and method 'button'");
        target.button = finder.castView(view, R.id.phonecheck_button, "field 'button'");
        // The same view is both the button field and the click source, so the listener goes on the
        // view just looked up.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.button();
            }
        });
        view = finder.findRequiredView(source, R.id.agreement, "field 'agreement' and method 'setAgree'");
        target.agreement = finder.castView(view, R.id.agreement, "field 'agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setAgree();
            }
        });
        // ll_goto_login and iv_clear_phone are bound only for clicks and no field keeps them,
        // which is why the activity reaches them with findViewById.
        view = finder.findRequiredView(source, R.id.ll_goto_login, "method 'gotologin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.gotologin();
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_phone, "method 'clearPhoneText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clearPhoneText();
            }
        });
    }

    /**
     * Only the three stored fields are cleared; the click listeners stay on the views.
     */
    @Override public void unbind(T target) {
        target.phoneCode = null;
        target.button = null;
        target.agreement = null;
    }
}

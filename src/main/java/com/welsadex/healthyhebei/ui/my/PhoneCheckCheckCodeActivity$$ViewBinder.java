/*
 * Wires the code entry screen's views and clicks for ButterKnife. bind looks up each id, stores
 * the checkbox, button, code input and agreement row on the target, and attaches debouncing
 * listeners that call the activity's handlers. unbind clears those four fields. The activity's
 * init uses these fields, so bind must run before it.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class PhoneCheckCheckCodeActivity$$ViewBinder<T extends PhoneCheckCheckCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the layout has no such id.
        view = finder.findRequiredView(source, R.id.check_box_accompany_apply, "field 'checkBox'");
        target.checkBox = finder.castView(view, R.id.check_box_accompany_apply, "field 'checkBox'");
        // One view is both the phonecheck_button field and the click source that calls phone_check
        // to resend the code.
        view = finder.findRequiredView(source, R.id.phonecheck_button, "field 'phonecheck_button' and method 'phone_check'");
        target.phonecheck_button = finder.castView(view, R.id.phonecheck_button, "field 'phonecheck_button'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.phone_check();
            }
        });
        view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
        target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
        view = finder.findRequiredView(source, R.id.ll_agreement, "field 'agreement'");
        target.agreement = finder.castView(view, R.id.ll_agreement, "field 'agreement'");
        // fl_agreement and phonecheck_agree are click-only: the first toggles the checkbox, the
        // second opens the agreement text.
        view = finder.findRequiredView(source, R.id.fl_agreement, "method 'checkbox'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.checkbox();
            }
        });
        view = finder.findRequiredView(source, R.id.phonecheck_agree, "method 'setAgree'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setAgree();
            }
        });
    }

    /**
     * Listeners stay attached; only the references held by the activity are dropped.
     */
    @Override public void unbind(T target) {
        target.checkBox = null;
        target.phonecheck_button = null;
        target.et_verify_code = null;
        target.agreement = null;
    }
}

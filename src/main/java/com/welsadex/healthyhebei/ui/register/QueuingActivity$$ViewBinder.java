/*
 * Binds QueuingActivity's annotated fields and click handlers to views in its inflated layout.
 * bind looks up each required view by resource ID, casts it to the field's declared type and
 * assigns it to the target. The add-card row and the default-patient row also get debounced click
 * listeners that call back into the activity. unbind sets the same twelve fields back to null so
 * the activity no longer refers to the views. bind must run once the layout is in place and before
 * any bound field is read.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class QueuingActivity$$ViewBinder<T extends QueuingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an error if the ID is missing, and the quoted text names the
     * field or method in that error. castView then converts the found view to the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.queue_radiogroup, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.queue_radiogroup, "field 'radioGroup'");
        // view_reg and view_drug are declared as plain View, so they are assigned without a cast.
        view = finder.findRequiredView(source, R.id.view_register, "field 'view_reg'");
        target.view_reg = view;
        view = finder.findRequiredView(source, R.id.view_drug, "field 'view_drug'");
        target.view_drug = view;
        view = finder.findRequiredView(source, R.id.radio_register, "field 'radio_reg'");
        target.radio_reg = finder.castView(view, R.id.radio_register, "field 'radio_reg'");
        view = finder.findRequiredView(source, R.id.radio_drug, "field 'radio_drug'");
        target.radio_drug = finder.castView(view, R.id.radio_drug, "field 'radio_drug'");
        view = finder.findRequiredView(source, R.id.queue_layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.queue_layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.noDataTips, "field 'noDataTips'");
        target.noDataTips = finder.castView(view, R.id.noDataTips, "field 'noDataTips'");
        view = finder.findRequiredView(source, R.id.tv_patient_Name, "field 'tvPatientName'");
        target.tvPatientName = finder.castView(view, R.id.tv_patient_Name, "field 'tvPatientName'");
        view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tvCardType'");
        target.tvCardType = finder.castView(view, R.id.tv_card_type, "field 'tvCardType'");
        view = finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'");
        target.tvCardNumber = finder.castView(view, R.id.tv_card_number, "field 'tvCardNumber'");
        view = finder.findRequiredView(source, R.id.tv_card_default, "field 'tvDefault'");
        target.tvDefault = finder.castView(view, R.id.tv_card_default, "field 'tvDefault'");
        // This row is both a bound field and a click target. The same view is cast for rlAddCard
        // and then given the listener.
        view = finder.findRequiredView(source, R.id.rl_inspect_add_card, "field 'rlAddCard' and method 'setRlAddCard'");
        target.rlAddCard = finder.castView(view, R.id.rl_inspect_add_card, "field 'rlAddCard'");
        // The debouncing listener ignores repeated clicks in quick succession, so fast taps start
        // the add-card screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.setRlAddCard();
            }
        });
        // ll_default_patient has no matching field, only a click handler. The view is used to
        // attach the listener and is not stored.
        view = finder.findRequiredView(source, R.id.ll_default_patient, "method 'toPatients'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.toPatients();
            }
        });
    }

    /**
     * ll_default_patient is not cleared here because bind never stored it in a field.
     */
    @Override public void unbind(T target) {
        target.radioGroup = null;
        target.view_reg = null;
        target.view_drug = null;
        target.radio_reg = null;
        target.radio_drug = null;
        target.layout = null;
        target.noDataTips = null;
        target.tvPatientName = null;
        target.tvCardType = null;
        target.tvCardNumber = null;
        target.tvDefault = null;
        target.rlAddCard = null;
    }
}

/*
 * Fills the annotated view fields of the registration-details screen from a layout and clears them
 * again. bind looks up each id in source through the finder, casts the view to the field's
 * declared type, and stores it on the target. ButterKnife's findRequiredView throws when an id is
 * absent, and the quoted description in its message names the field that failed. unbind sets the
 * same fields back to null so the target no longer holds views once it is torn down.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;

/**
 * Generic over the activity and its subclasses so one binder can assign the package-private fields
 * the activity declares.
 */
public class MyRegDetailsActivity$$ViewBinder<T extends MyRegDetailsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Field names do not always match ids: ll_pay_state comes from rl_pay_state, patientName
        // from name and cardNumber from cardno. The description string carries the field name so a
        // failed lookup or cast reports that field and not the id.
        target.ll_pay_state = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_pay_state, "field 'll_pay_state'"), R.id.rl_pay_state, "field 'll_pay_state'"));
        target.patientName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.name, "field 'patientName'"), R.id.name, "field 'patientName'"));
        target.cardNumber = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.cardno, "field 'cardNumber'"), R.id.cardno, "field 'cardNumber'"));
        target.tv_patient_cardtype = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'"), R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'"));
        target.hospitalName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.hospitalName, "field 'hospitalName'"), R.id.hospitalName, "field 'hospitalName'"));
        target.departName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.departName, "field 'departName'"), R.id.departName, "field 'departName'"));
        target.DoctorName = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.DoctorName, "field 'DoctorName'"), R.id.DoctorName, "field 'DoctorName'"));
        target.date = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'"));
        target.time = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'"));
        target.pay_state = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.pay_state, "field 'pay_state'"), R.id.pay_state, "field 'pay_state'"));
        target.state = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.state, "field 'state'"), R.id.state, "field 'state'"));
        target.guahaofei = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.guahaofei, "field 'guahaofei'"), R.id.guahaofei, "field 'guahaofei'"));
        // The two RelativeLayout rows bound here are the ones the activity's callback hides when
        // the fee or the status is absent.
        target.rl_registfee = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_registfee, "field 'rl_registfee'"), R.id.rl_registfee, "field 'rl_registfee'"));
        target.rl_paystate = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_paystate, "field 'rl_paystate'"), R.id.rl_paystate, "field 'rl_paystate'"));
        target.tv_examine_fee = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_examine_fee, "field 'tv_examine_fee'"), R.id.tv_examine_fee, "field 'tv_examine_fee'"));
    }

    @Override
    public void unbind(T target) {
        // Each field bound above is cleared here, in the same order, so adding a binding needs a
        // matching line in both methods.
        target.ll_pay_state = null;
        target.patientName = null;
        target.cardNumber = null;
        target.tv_patient_cardtype = null;
        target.hospitalName = null;
        target.departName = null;
        target.DoctorName = null;
        target.date = null;
        target.time = null;
        target.pay_state = null;
        target.state = null;
        target.guahaofei = null;
        target.rl_registfee = null;
        target.rl_paystate = null;
        target.tv_examine_fee = null;
    }
}

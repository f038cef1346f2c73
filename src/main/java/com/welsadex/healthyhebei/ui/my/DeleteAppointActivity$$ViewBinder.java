/*
 * Connects the views of the cancelled-appointment detail layout to the fields of a
 * DeleteAppointActivity and wires its cancel_appoint button. bind fills eighteen fields: fifteen
 * are cast to TextView, RelativeLayout or LinearLayout, and three are kept as plain View. It then
 * attaches a click listener that calls the activity's setCancelAppoint. unbind clears the eighteen
 * fields. The fields must be bound before the activity's network callback writes text and
 * visibility to them.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class DeleteAppointActivity$$ViewBinder<T extends DeleteAppointActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView stops binding with an error naming the quoted field or method when an id is
     * missing from the source, and castView does the same when the found view has another class.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.hospitalName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.hospitalName, "field 'hospitalName'"), R.id.hospitalName, "field 'hospitalName'");
        target.departName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.departName, "field 'departName'"), R.id.departName, "field 'departName'");
        target.DoctorName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.DoctorName, "field 'DoctorName'"), R.id.DoctorName, "field 'DoctorName'");
        target.date = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date, "field 'date'"), R.id.date, "field 'date'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.state, "field 'state'"), R.id.state, "field 'state'");
        // The field serialNumber is bound to the layout id serial_number, so the quoted
        // description names the field, not the id.
        target.serialNumber = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.serial_number, "field 'serialNumber'"), R.id.serial_number, "field 'serialNumber'");
        target.yuyuexuhao_layout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.yuyuexuhao_layout, "field 'yuyuexuhao_layout'"), R.id.yuyuexuhao_layout, "field 'yuyuexuhao_layout'");
        target.cardno = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cardno, "field 'cardno'"), R.id.cardno, "field 'cardno'");
        target.tv_patient_cardtype = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'"), R.id.tv_patient_cardtype, "field 'tv_patient_cardtype'");
        target.pzhao = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.pzhao, "field 'pzhao'"), R.id.pzhao, "field 'pzhao'");
        target.yuyuepzhao_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.yuyuepzhao_layout, "field 'yuyuepzhao_layout'"), R.id.yuyuepzhao_layout, "field 'yuyuepzhao_layout'");
        target.re_regfee = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.re_regfee, "field 're_regfee'"), R.id.re_regfee, "field 're_regfee'");
        target.tv_examine_fee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_examine_fee, "field 'tv_examine_fee'"), R.id.tv_examine_fee, "field 'tv_examine_fee'");
        // These three are stored as plain View, so only findRequiredView is called and no class
        // check is made; any view type in the layout is accepted.
        target.v_yuyuexuhao_layout = (View) finder.findRequiredView(source, R.id.v_yuyuexuhao_layout, "field 'v_yuyuexuhao_layout'");
        target.v_yuyuepzhao_layout = (View) finder.findRequiredView(source, R.id.v_yuyuepzhao_layout, "field 'v_yuyuepzhao_layout'");
        target.v_fee_layout = (View) finder.findRequiredView(source, R.id.v_fee_layout, "field 'v_fee_layout'");

        ((View) finder.findRequiredView(source, R.id.cancel_appoint, "method 'setCancelAppoint'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setCancelAppoint();
            }
        });
    }

    /**
     * Only the eighteen fields are cleared here. The click listener set on cancel_appoint in bind
     * is not removed, and it still refers to the target.
     */
    @Override
    public void unbind(T target) {
        target.name = null;
        target.hospitalName = null;
        target.departName = null;
        target.DoctorName = null;
        target.date = null;
        target.time = null;
        target.state = null;
        target.serialNumber = null;
        target.yuyuexuhao_layout = null;
        target.cardno = null;
        target.tv_patient_cardtype = null;
        target.pzhao = null;
        target.yuyuepzhao_layout = null;
        target.re_regfee = null;
        target.tv_examine_fee = null;
        target.v_yuyuexuhao_layout = null;
        target.v_yuyuepzhao_layout = null;
        target.v_fee_layout = null;
    }
}

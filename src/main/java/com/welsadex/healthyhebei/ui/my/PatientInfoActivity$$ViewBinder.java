/*
 * Connects PatientInfoActivity to its inflated layout. bind looks up each required view by
 * resource id, casts it into the matching activity field, and attaches click listeners that
 * forward to the activity's handler methods. unbind clears those fields again. bind must run after
 * the layout exists, because every lookup is required, and unbind is its counterpart that releases
 * the view references.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollListView;

public class PatientInfoActivity$$ViewBinder<T extends PatientInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call fails with an error that names the quoted field or method when
     * the id is absent from source, so every id used here must exist in the layout; castView then
     * converts the found view to the field's declared type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.patient_name = finder.castView((View) finder.findRequiredView(source, R.id.patient_name, "field 'patient_name'"), R.id.patient_name, "field 'patient_name'");
        target.patient_identityno = finder.castView((View) finder.findRequiredView(source, R.id.patient_identityno, "field 'patient_identityno'"), R.id.patient_identityno, "field 'patient_identityno'");
        target.patient_sex = finder.castView((View) finder.findRequiredView(source, R.id.patient_sex, "field 'patient_sex'"), R.id.patient_sex, "field 'patient_sex'");
        target.patient_phone = finder.castView((View) finder.findRequiredView(source, R.id.patient_phone, "field 'patient_phone'"), R.id.patient_phone, "field 'patient_phone'");

        // The patient_moren view is fetched once and used twice: as the field value and as the
        // click source that calls setDefaultPatient.
        View view = (View) finder.findRequiredView(source, R.id.patient_moren, "field 'patient_moren' and method 'setDefaultPatient'");
        target.patient_moren = (ImageView) finder.castView(view, R.id.patient_moren, "field 'patient_moren'");
        // DebouncingOnClickListener ignores clicks that follow too quickly on one another, so a
        // fast double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setDefaultPatient();
            }
        });

        target.wu = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.wu, "field 'wu'"), R.id.wu, "field 'wu'");
        // The listView field is bound to the view whose id is card, not to an id named after the
        // field.
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.card, "field 'listView'"), R.id.card, "field 'listView'");

        target.ivDepartCard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_depart_card, "field 'ivDepartCard'"), R.id.iv_depart_card, "field 'ivDepartCard'");
        target.ivHosCard = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_hos_card, "field 'ivHosCard'"), R.id.iv_hos_card, "field 'ivHosCard'");
        target.lvHosCard = (NoScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_hos_card, "field 'lvHosCard'"), R.id.lv_hos_card, "field 'lvHosCard'");

        ((View) finder.findRequiredView(source, R.id.delete_patient, "method 'setDeletePatient'")).setOnClickListener(new DebouncingOnClickListener() {
            // The five views wired from here on are looked up only to attach listeners; no field
            // keeps them, so unbind has nothing to clear for them.
            public void doClick(View v) {
                target.setDeletePatient();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_depart_card, "method 'toDisplayDepartCard'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toDisplayDepartCard();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_hos_card, "method 'toDisplayHosCard'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toDisplayHosCard();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_add_hos_card, "method 'toAddHosCard'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.toAddHosCard();
            }
        });
        ((View) finder.findRequiredView(source, R.id.rl_patient_details_add_card, "method 'setAddCard'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.setAddCard();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.patient_name = null;
        target.patient_identityno = null;
        target.patient_sex = null;
        target.patient_phone = null;
        target.patient_moren = null;

        target.wu = null;
        target.listView = null;

        target.ivDepartCard = null;
        target.ivHosCard = null;
        target.lvHosCard = null;
    }
}

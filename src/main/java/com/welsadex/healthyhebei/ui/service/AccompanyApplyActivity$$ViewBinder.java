/*
 * Attaches the apply screen's views to an AccompanyApplyActivity and routes their clicks to its
 * handler methods. bind looks up each required view by id in the source, casts it to the type of
 * the target's field and assigns it. It then adds click listeners that call methods on the target.
 * The service-terms text and the consent row get both a field and a listener. The patient,
 * hospital, time and confirm rows get only a listener. unbind clears the eleven fields that bind
 * fills and leaves the listeners on the views.
 */
package com.welsadex.healthyhebei.ui.service;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class AccompanyApplyActivity$$ViewBinder<T extends AccompanyApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from the bound layout, so every id used here must exist in that layout.
        view = finder.findRequiredView(source, R.id.tv_accompany_apply_select_visit, "field 'tvVisit'");
        // castView casts to the field's declared type, so a layout widget that does not match the
        // field's type fails here during binding rather than at a later use.
        target.tvVisit = finder.castView(view, R.id.tv_accompany_apply_select_visit, "field " +
                "'tvVisit'");
        view = finder.findRequiredView(source, R.id.tv_accompany_apply_select_hospital,
                "field 'tvHospitalName'");
        target.tvHospitalName = finder.castView(view, R.id.tv_accompany_apply_select_hospital, "field " +
                "'tvHospitalName'");
        view = finder.findRequiredView(source, R.id.radio_group_accompany_apply, "field " +
                "'mRadioGroup'");
        target.mRadioGroup = finder.castView(view, R.id.radio_group_accompany_apply, "field " +
                "'mRadioGroup'");
        view = finder.findRequiredView(source, R.id.radio_accompany_apply_01, "field " +
                "'radioButton1'");
        target.radioButton1 = finder.castView(view, R.id.radio_accompany_apply_01, "field " +
                "'radioButton1'");
        view = finder.findRequiredView(source, R.id.radio_accompany_apply_02, "field " +
                "'radioButton2'");
        target.radioButton2 = finder.castView(view, R.id.radio_accompany_apply_02, "field " +
                "'radioButton2'");
        // The description names both the field and the method because this one view fills
        // tvServiceProvision and also gets a listener for setProvision.
        view = finder.findRequiredView(source, R.id.tv_accompany_apply_service_provision,
                "field 'tvServiceProvision' and method 'setProvision'");
        target.tvServiceProvision = finder.castView(view, R.id.tv_accompany_apply_service_provision,
                "field 'tvServiceProvision'");
        // The listener is a debouncing one, which drops a repeated click that comes in quick
        // succession. Its anonymous class keeps a reference to target, so the view refers back to
        // the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setProvision();
            }
        });
        view = finder.findRequiredView(source, R.id.check_box_accompany_apply, "field " +
                "'checkBox'");
        target.checkBox = finder.castView(view, R.id.check_box_accompany_apply, "field 'checkBox'");
        // The whole consent row is clickable, and checkbox() flips the CheckBox's state. A tap
        // anywhere on the row therefore toggles consent.
        view = finder.findRequiredView(source, R.id.ll_check_box_accompany_apply,
                "field 'll_check_box_accompany_apply' and method 'checkbox'");
        target.ll_check_box_accompany_apply = finder.castView(view, R.id
                .ll_check_box_accompany_apply, "field 'll_check_box_accompany_apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkbox();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_accompany_apply_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_accompany_apply_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.edit_accompany_apply_phone_number,
                "field 'editPhoneNumber'");
        target.editPhoneNumber = finder.castView(view, R.id.edit_accompany_apply_phone_number, "field " +
                "'editPhoneNumber'");
        view = finder.findRequiredView(source, R.id.tv_accompany_apply_money,
                "field 'tvAccompanyMoney'");
        target.tvAccompanyMoney = finder.castView(view, R.id.tv_accompany_apply_money, "field 'tvAccompanyMoney'");
        // This and the following rows are bound only for clicks, so their views are not kept in
        // fields and unbind does not touch them.
        view = finder.findRequiredView(source, R.id.ll_accompany_apply_select_visit,
                "method 'setSelectVisit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSelectVisit();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_accompany_apply_select_hospital,
                "method 'setSelectHospital'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setSelectHospital();
            }
        });
        view = finder.findRequiredView(source, R.id.ll_accompany_apply_time, "method 'setTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setTime();
            }
        });
        // The confirm button leads to showTips, which validates the form and shows a dialog before
        // anything is submitted.
        view = finder.findRequiredView(source, R.id.que_ding, "method 'showTips'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTips();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The fields are nulled so the activity no longer holds its views. The click listeners
        // attached in bind stay on the views.
        target.tvVisit = null;
        target.tvHospitalName = null;
        target.mRadioGroup = null;
        target.radioButton1 = null;
        target.radioButton2 = null;
        target.tvServiceProvision = null;
        target.checkBox = null;
        target.ll_check_box_accompany_apply = null;
        target.tvTime = null;
        target.editPhoneNumber = null;
        target.tvAccompanyMoney = null;
    }
}

/*
 * Connects InspectActivity's layout to its fields and click handlers for ButterKnife. bind looks
 * up each required view in source by id, casts it to the field's type and stores it on the target,
 * and attaches click listeners that call the target's handler methods. unbind nulls the same
 * fields again. bind must run once the layout exists in source, because every lookup is required.
 * Each description string names the field or method, so a missing view can be reported by that
 * name.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InspectActivity$$ViewBinder<T extends InspectActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.group_inspect_01, "field 'mRadioGroup01'");
		target.mRadioGroup01 = finder.castView(view, R.id.group_inspect_01, "field 'mRadioGroup01'");
		view = finder.findRequiredView(source, R.id.radio_inspect_department, "field 'radioDepartment'");
		target.radioDepartment = finder.castView(view, R.id.radio_inspect_department, "field 'radioDepartment'");
		view = finder.findRequiredView(source, R.id.radio_inspect_hospitalization, "field 'radioHospitalization'");
		target.radioHospitalization = finder.castView(view, R.id.radio_inspect_hospitalization,
				"field 'radioHospitalization'");
		// The two underline views are stored as plain View, so they are assigned directly without
		// a cast.
		view = finder.findRequiredView(source, R.id.view_inspect_department, "field 'viewdepartment'");
		target.viewdepartment = view;
		view = finder.findRequiredView(source, R.id.view_inspect_hospitalization, "field 'viewHospitalization'");
		target.viewHospitalization = view;
		view = finder.findRequiredView(source, R.id.tv_patient_visits_name, "field 'tv_patient_visits_name'");
		target.tv_patient_visits_name = finder.castView(view, R.id.tv_patient_visits_name,
				"field 'tv_patient_visits_name'");
		view = finder.findRequiredView(source, R.id.tv_medical_card_number, "field 'tv_medical_card_number'");
		target.tv_medical_card_number = finder.castView(view, R.id.tv_medical_card_number,
				"field 'tv_medical_card_number'");
		view = finder.findRequiredView(source, R.id.tv_medical_card_number_content,
				"field 'tv_medical_card_number_content'");
		target.tv_medical_card_number_content = finder.castView(view, R.id.tv_medical_card_number_content,
				"field 'tv_medical_card_number_content'");
		view = finder.findRequiredView(source, R.id.group_inspect_02, "field 'mRadioGroup02'");
		target.mRadioGroup02 = finder.castView(view, R.id.group_inspect_02, "field 'mRadioGroup02'");
		view = finder.findRequiredView(source, R.id.radio_inspect_test, "field 'radioTest'");
		target.radioTest = finder.castView(view, R.id.radio_inspect_test, "field 'radioTest'");
		view = finder.findRequiredView(source, R.id.radio_inspect_inspection, "field 'radioInspection'");
		target.radioInspection = finder.castView(view, R.id.radio_inspect_inspection, "field 'radioInspection'");
		// This view both fills a field and gets a click handler, which is why its description
		// names the field and the method together.
		view = finder.findRequiredView(source, R.id.tv_inspect_start_date, "field 'tvStartDate' and method 'setStartDate'");
		target.tvStartDate = finder.castView(view, R.id.tv_inspect_start_date, "field 'tvStartDate'");
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one
		// date picker rather than two.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setStartDate();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_inspect_finish_date, "field 'tvFinishDate' and method 'setFinishDate'");
		target.tvFinishDate = finder.castView(view, R.id.tv_inspect_finish_date, "field 'tvFinishDate'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setFinishDate();
			}
		});
		view = finder.findRequiredView(source, R.id.rl_inspect_add_card, "field 'rlAddCard' and method 'toAddCard'");
		target.rlAddCard = finder.castView(view, R.id.rl_inspect_add_card, "field 'rlAddCard'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.toAddCard();
			}
		});
		// The medical-information row and the search button get only a click handler. No field
		// holds them, so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.check_medical_information, "method 'setCheckMedicalInformation'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setCheckMedicalInformation();
			}
		});
		view = finder.findRequiredView(source, R.id.btn_inspect_search, "method 'setSearch'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSearch();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Clears exactly the fields bind assigned, so the target no longer keeps references to its
		// views. The click listeners set on the views are not removed here.
		target.mRadioGroup01 = null;
		target.radioDepartment = null;
		target.radioHospitalization = null;
		target.viewdepartment = null;
		target.viewHospitalization = null;
		target.tv_patient_visits_name = null;
		target.tv_medical_card_number = null;
		target.tv_medical_card_number_content = null;
		target.mRadioGroup02 = null;
		target.radioTest = null;
		target.radioInspection = null;
		target.tvStartDate = null;
		target.tvFinishDate = null;
		target.rlAddCard = null;
	}
}

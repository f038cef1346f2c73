/*
 * Connects the activity's view fields and click handlers to its inflated layout. bind looks up
 * each required view by id and casts it into the matching field of the target. Five of those views
 * also get a debouncing click listener that forwards to a method on the target. unbind sets the
 * fields back to null.
 */
package com.welsadex.healthyhebei.ui.my;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;

public class Family_PatientInfoActivity$$ViewBinder<T extends Family_PatientInfoActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup passes a text naming the field, the method or both, which ButterKnife puts in
	 * the error it raises when source has no view with that id. One local variable is reused for
	 * every id, so each setOnClickListener call goes to the view looked up just before it.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.vp_members, "field 'vp_members'");
		target.vp_members = finder.castView(view, R.id.vp_members, "field 'vp_members'");
		view = finder.findRequiredView(source, R.id.tv_medical_card, "field 'tv_medical_card' and method 'onMedicalCardSelect'");
		target.tv_medical_card = finder.castView(view, R.id.tv_medical_card, "field 'tv_medical_card'");
		// A DebouncingOnClickListener drops a click that arrives while an earlier click is still
		// being handled. A quick double tap therefore starts the handler only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onMedicalCardSelect();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_inhospital_number, "field 'tv_inhospital_number' and method 'onInhospitalNumberSelect'");
		target.tv_inhospital_number = finder.castView(view, R.id.tv_inhospital_number, "field 'tv_inhospital_number'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onInhospitalNumberSelect();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'");
		target.tv_hospital_name = finder.castView(view, R.id.tv_hospital_name, "field 'tv_hospital_name'");
		view = finder.findRequiredView(source, R.id.rv_cardcode_list, "field 'rv_cardcode_list'");
		target.rv_cardcode_list = finder.castView(view, R.id.rv_cardcode_list, "field 'rv_cardcode_list'");
		view = finder.findRequiredView(source, R.id.rv_hospitalcode_list, "field 'rv_hospitalcode_list'");
		target.rv_hospitalcode_list = finder.castView(view, R.id.rv_hospitalcode_list, "field 'rv_hospitalcode_list'");
		view = finder.findRequiredView(source, R.id.fl_delete, "field 'fl_delete' and method 'setDeletePatient'");
		target.fl_delete = finder.castView(view, R.id.fl_delete, "field 'fl_delete'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setDeletePatient();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_card_type, "field 'll_card_type' and method 'setAdd'");
		target.ll_card_type = finder.castView(view, R.id.ll_card_type, "field 'll_card_type'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.setAdd();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'");
		target.tv_card_type = finder.castView(view, R.id.tv_card_type, "field 'tv_card_type'");
		// ll_change_hospital has no field, only a click listener, so unbind has nothing to clear
		// for it.
		view = finder.findRequiredView(source, R.id.ll_change_hospital, "method 'change_hospital'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.change_hospital();
			}
		});
	}

	/**
	 * Only the nine field references are cleared. The click listeners set in bind stay attached to
	 * their views.
	 */
	@Override public void unbind(T target) {
		target.vp_members = null;
		target.tv_medical_card = null;
		target.tv_inhospital_number = null;
		target.tv_hospital_name = null;
		target.rv_cardcode_list = null;
		target.rv_hospitalcode_list = null;
		target.fl_delete = null;
		target.ll_card_type = null;
		target.tv_card_type = null;
	}
}

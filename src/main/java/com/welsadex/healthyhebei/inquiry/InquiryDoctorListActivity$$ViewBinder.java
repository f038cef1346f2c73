/*
 * Connects an InquiryDoctorListActivity to its layout and keeps nothing itself. bind looks up each
 * required view in the source, casts it and stores it in the matching package-visible field of the
 * target. It also attaches debounced click listeners to the hospital, section and sort containers,
 * which call the target's chooseHospital, chooseSection and choose_by_comprehensive. unbind sets
 * the stored fields back to null.
 */
package com.welsadex.healthyhebei.inquiry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class InquiryDoctorListActivity$$ViewBinder<T extends InquiryDoctorListActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws if the id is missing from the layout, and the quoted description
		// names the field in that error; castView then casts the view to the field's declared
		// type.
		target.tv_hospital_name = finder.castView((View)finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'");
		target.tv_section_name = finder.castView((View)finder.findRequiredView(source, R.id.tv_section_name, "field 'tv_section_name'"), R.id.tv_section_name, "field 'tv_section_name'");
		target.tv_comprehensive = finder.castView((View)finder.findRequiredView(source, R.id.tv_comprehensive, "field 'tv_comprehensive'"), R.id.tv_comprehensive, "field 'tv_comprehensive'");
		target.choose_selection_arrow = finder.castView((View)finder.findRequiredView(source, R.id.choose_selection_arrow, "field 'choose_selection_arrow'"), R.id.choose_selection_arrow, "field 'choose_selection_arrow'");
		target.choose_hospital_arrow = finder.castView((View)finder.findRequiredView(source, R.id.choose_hospital_arrow, "field 'choose_hospital_arrow'"), R.id.choose_hospital_arrow, "field 'choose_hospital_arrow'");
		target.choose_comprehensive_arrow = finder.castView((View)finder.findRequiredView(source, R.id.choose_comprehensive_arrow, "field 'choose_comprehensive_arrow'"), R.id.choose_comprehensive_arrow, "field 'choose_comprehensive_arrow'");
		target.ll_emtpy = finder.castView((View)finder.findRequiredView(source, R.id.ll_emtpy, "field 'll_emtpy'"), R.id.ll_emtpy, "field 'll_emtpy'");
		// One lookup serves both the ll_choose_hospital field and its click handler, so its
		// description names both.
		View view = (View)finder.findRequiredView(source, R.id.ll_choose_hospital, "field 'll_choose_hospital' and method 'chooseHospital'");
		target.ll_choose_hospital = finder.castView(view, R.id.ll_choose_hospital, "field 'll_choose_hospital'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.chooseHospital();
			}
		});
		target.rv_doctor_list = finder.castView((View)finder.findRequiredView(source, R.id.rv_doctor_list, "field 'rv_doctor_list'"), R.id.rv_doctor_list, "field 'rv_doctor_list'");
		// v_anchor is declared as a plain View, so the found view is stored without a castView
		// step.
		target.v_anchor = (View)finder.findRequiredView(source, R.id.v_anchor, "field 'v_anchor'");
		((View)finder.findRequiredView(source, R.id.ll_choose_section, "method 'chooseSection'")).setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.chooseSection();
			}
		});
		((View)finder.findRequiredView(source, R.id.ll_comprehensive, "method 'choose_by_comprehensive'")).setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View v) {
				target.choose_by_comprehensive();
			}
		});
	}

	/**
	 * Only fields are cleared; the click listeners set in bind stay on their views, which still
	 * hold the target through the anonymous classes.
	 */
	@Override
	public void unbind(T target) {
		target.tv_hospital_name = null;
		target.tv_section_name = null;
		target.tv_comprehensive = null;
		target.choose_selection_arrow = null;
		target.choose_hospital_arrow = null;
		target.choose_comprehensive_arrow = null;
		target.ll_emtpy = null;
		target.ll_choose_hospital = null;
		target.rv_doctor_list = null;
		target.v_anchor = null;
	}

}

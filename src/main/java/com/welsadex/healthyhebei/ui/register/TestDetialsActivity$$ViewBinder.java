/*
 * Connects TestDetialsActivity to its layout. bind looks up eleven required views by id, casts
 * each to its field's type and stores it. unbind nulls the same eleven fields. No click listeners
 * are attached.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.widget.NoScrollRecyclerView;

public class TestDetialsActivity$$ViewBinder<T extends TestDetialsActivity> implements ButterKnife.ViewBinder<T>{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Each lookup throws if its id is absent, and the quoted description is used in that
		// message.
		target.iv_hospital_logo = finder.castView(finder.findRequiredView(source, R.id.iv_hospital_logo, "field 'iv_hospital_logo'"), R.id.iv_hospital_logo, "field 'iv_hospital_logo'");
		target.tv_subject = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'tv_subject'"), R.id.tv_subject, "field 'tv_subject'");
		target.tv_patient_sex = finder.castView(finder.findRequiredView(source, R.id.tv_patient_sex, "field 'tv_patient_sex'"), R.id.tv_patient_sex, "field 'tv_patient_sex'");
		// The id tv_patient_name is stored in the field called name, so here the id and the field
		// name differ.
		target.name = finder.castView(finder.findRequiredView(source, R.id.tv_patient_name, "field 'name'"), R.id.tv_patient_name, "field 'name'");
		target.number = finder.castView(finder.findRequiredView(source, R.id.number, "field 'number'"), R.id.number, "field 'number'");
		// Likewise, the id tv_doctor_Name fills the field tvDoctorName.
		target.tvDoctorName = finder.castView(finder.findRequiredView(source, R.id.tv_doctor_Name, "field 'tvDoctorName'"), R.id.tv_doctor_Name, "field 'tvDoctorName'");
		target.time = finder.castView(finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
		// The view is cast to NoScrollRecyclerView, which is the field's declared type.
		target.rv_result_list = finder.castView(finder.findRequiredView(source, R.id.rv_result_list, "field 'rv_result_list'"), R.id.rv_result_list, "field 'rv_result_list'");
		target.tv_patient_age = finder.castView(finder.findRequiredView(source, R.id.tv_patient_age, "field 'tv_patient_age'"), R.id.tv_patient_age, "field 'tv_patient_age'");
		target.tv_section_Name = finder.castView(finder.findRequiredView(source, R.id.tv_section_Name, "field 'tv_section_Name'"), R.id.tv_section_Name, "field 'tv_section_Name'");
		target.tv_card_type = finder.castView(finder.findRequiredView(source, R.id.tv_card_type, "field 'tv_card_type'"), R.id.tv_card_type, "field 'tv_card_type'");
	}

	/**
	 * Nulls exactly the fields set in bind, in the same order.
	 */
	@Override
	public void unbind(T target) {
		target.iv_hospital_logo = null;
		target.tv_subject = null;
		target.tv_patient_sex = null;
		target.name = null;
		target.number = null;
		target.tvDoctorName = null;
		target.time = null;
		target.rv_result_list = null;
		target.tv_patient_age = null;
		target.tv_section_Name = null;
		target.tv_card_type = null;
	}
}

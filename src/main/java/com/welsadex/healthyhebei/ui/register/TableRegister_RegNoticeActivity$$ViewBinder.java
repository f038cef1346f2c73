/*
 * Connects TableRegister_RegNoticeActivity to its layout. bind looks up each required view by id,
 * stores four of them in the activity's fields, and attaches six debounced click listeners that
 * call the activity's handler methods. unbind nulls those same four fields again.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class TableRegister_RegNoticeActivity$$ViewBinder<T extends TableRegister_RegNoticeActivity> implements ButterKnife.ViewBinder<T>{
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView throws if the id is not in the layout, and the description string is
		// used in that message. castView then casts the view to the field's declared type.
		target.rl_anchor = finder.castView(finder.findRequiredView(source, R.id.rl_anchor, "field 'rl_anchor'"), R.id.rl_anchor, "field 'rl_anchor'");
		View view;
		// cd_today_register is both a stored field and a click target. The found view is kept in a
		// local so that one lookup serves both.
		view = finder.findRequiredView(source, R.id.cd_today_register, "field 'cd_today_register' and method 'setDayReg'");
		target.cd_today_register = view;
		// DebouncingOnClickListener ignores a click that arrives before its reset is posted to the
		// main thread, so a fast double tap calls setDayReg once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.setDayReg();
			}
		});
		target.tv_availabledays_description = finder.castView(finder.findRequiredView(source, R.id.tv_availabledays_description, "field 'tv_availabledays_description'"), R.id.tv_availabledays_description, "field 'tv_availabledays_description'");
		target.tv_hospital_name = finder.castView(finder.findRequiredView(source, R.id.tv_hospital_name, "field 'tv_hospital_name'"), R.id.tv_hospital_name, "field 'tv_hospital_name'");
		((View) finder.findRequiredView(source, R.id.cd_register, "method 'OnlineBooking'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.OnlineBooking();
			}
		});
		((View) finder.findRequiredView(source, R.id.cd_phone_register, "method 'setVoiceReg'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.setVoiceReg();
			}
		});
		((View) finder.findRequiredView(source, R.id.cd_register_history, "method 'viewRegisterHistory'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.viewRegisterHistory();
			}
		});
		((View) finder.findRequiredView(source, R.id.cd_my_fork, "method 'viewMyForkDoctorList'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.viewMyForkDoctorList();
			}
		});
		((View) finder.findRequiredView(source, R.id.ll_reg_notice, "method 'viewRegisterNotice'")).setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.viewRegisterNotice();
			}
		});
	}

	/**
	 * Only the four fields stored in bind are cleared here. The click listeners stay attached to
	 * their views.
	 */
	@Override
	public void unbind(T target) {
		target.rl_anchor = null;
		target.cd_today_register = null;
		target.tv_availabledays_description = null;
		target.tv_hospital_name = null;
	}
}

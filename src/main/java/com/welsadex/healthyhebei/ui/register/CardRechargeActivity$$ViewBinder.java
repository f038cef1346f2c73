/*
 * Attaches the views of an inflated CardRechargeActivity layout to the activity's fields and wires
 * four of those views to its click handlers. bind looks up each required id in source, casts it to
 * the field's declared type and stores it on the target. It also attaches debouncing listeners
 * that call toAddCard, medical_card, inhh_number and toPatients. unbind sets every field that bind
 * filled back to null. The activity's view fields are usable only between these two calls.
 */
package com.welsadex.healthyhebei.ui.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

/**
 * Generic over any subtype of CardRechargeActivity, so a subclass of the activity can reuse these
 * bindings for the inherited fields.
 */
public class CardRechargeActivity$$ViewBinder<T extends CardRechargeActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each findRequiredView call carries a description that ButterKnife puts in the exception it
	 * throws when the id is absent from the layout. When an id also has a click handler, the
	 * description names both the field and the method.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
		target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
		view = finder.findRequiredView(source, R.id.sc_container, "field 'sc_container'");
		target.sc_container = finder.castView(view, R.id.sc_container, "field 'sc_container'");
		view = finder.findRequiredView(source, R.id.ll_content_container, "field 'll_content_container'");
		target.ll_content_container = finder.castView(view, R.id.ll_content_container, "field 'll_content_container'");
		view = finder.findRequiredView(source, R.id.recharge, "field 'recharge'");
		target.recharge = finder.castView(view, R.id.recharge, "field 'recharge'");
		view = finder.findRequiredView(source, R.id.ll_no_no_tips, "field 'll_no_no_tips'");
		target.ll_no_no_tips = finder.castView(view, R.id.ll_no_no_tips, "field 'll_no_no_tips'");
		view = finder.findRequiredView(source, R.id.edit_money, "field 'money'");
		target.money = finder.castView(view, R.id.edit_money, "field 'money'");
		view = finder.findRequiredView(source, R.id.tv_patient_name, "field 'tvPatientName'");
		target.tvPatientName = finder.castView(view, R.id.tv_patient_name, "field 'tvPatientName'");
		view = finder.findRequiredView(source, R.id.tv_patient_cardtype, "field 'tvCardType'");
		target.tvCardType = finder.castView(view, R.id.tv_patient_cardtype, "field 'tvCardType'");
		view = finder.findRequiredView(source, R.id.tv_patient_cardno, "field 'tvCardNumber'");
		target.tvCardNumber = finder.castView(view, R.id.tv_patient_cardno, "field 'tvCardNumber'");
		view = finder.findRequiredView(source, R.id.ll_add_card, "field 'rlAddCard' and method 'toAddCard'");
		target.rlAddCard = finder.castView(view, R.id.ll_add_card, "field 'rlAddCard'");
		// DebouncingOnClickListener drops a repeat click that arrives before the previous click
		// has been handled, so a fast double tap does not open the add-card screen twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.toAddCard();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_add, "field 'tv_add'");
		target.tv_add = finder.castView(view, R.id.tv_add, "field 'tv_add'");
		// Fields declared as plain View are assigned directly, because no cast is needed to narrow
		// the type.
		view = finder.findRequiredView(source, R.id.v_add_card, "field 'view_add_card'");
		target.view_add_card = view;
		view = finder.findRequiredView(source, R.id.tv_medical_card, "field 'tv_medical_card' and method 'medical_card'");
		target.tv_medical_card = finder.castView(view, R.id.tv_medical_card, "field 'tv_medical_card'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.medical_card();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_inhospital_number, "field 'tv_inhospital_number' and method 'inhh_number'");
		target.tv_inhospital_number = finder.castView(view, R.id.tv_inhospital_number, "field 'tv_inhospital_number'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.inhh_number();
			}
		});
		view = finder.findRequiredView(source, R.id.v_card_bottomline, "field 'v_card_bottomline'");
		target.v_card_bottomline = view;
		view = finder.findRequiredView(source, R.id.v_hp_bottomline, "field 'v_hp_bottomline'");
		target.v_hp_bottomline = view;
		view = finder.findRequiredView(source, R.id.tv_nocard_tip, "field 'tv_nocard_tip'");
		target.tv_nocard_tip = finder.castView(view, R.id.tv_nocard_tip, "field 'tv_nocard_tip'");
		view = finder.findRequiredView(source, R.id.v_switch_func, "field 'v_switch_func'");
		target.v_switch_func = view;
		view = finder.findRequiredView(source, R.id.ll_switch_func, "field 'll_switch_func'");
		target.ll_switch_func = finder.castView(view, R.id.ll_switch_func, "field 'll_switch_func'");
		// The change-patient icon is bound only for its click handler. No field holds it, so
		// unbind has nothing to clear for it.
		view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View v) {
				target.toPatients();
			}
		});
	}

	/**
	 * Nulls each of the fields assigned in bind, so the activity no longer holds references to its
	 * views. The click listeners remain on the views themselves.
	 */
	@Override public void unbind(T target) {
		target.tv_balance = null;
		target.sc_container = null;
		target.ll_content_container = null;
		target.recharge = null;
		target.ll_no_no_tips = null;
		target.money = null;
		target.tvPatientName = null;
		target.tvCardType = null;
		target.tvCardNumber = null;
		target.rlAddCard = null;
		target.tv_add = null;
		target.view_add_card = null;
		target.tv_medical_card = null;
		target.tv_inhospital_number = null;
		target.v_card_bottomline = null;
		target.v_hp_bottomline = null;
		target.tv_nocard_tip = null;
		target.v_switch_func = null;
		target.ll_switch_func = null;
	}
}

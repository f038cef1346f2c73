/*
 * Connects MyRegFragment's annotated view fields to the views found in `source` by id, and routes
 * clicks on the add-card row and the change-patient icon to the fragment's handlers. `bind` fills
 * the fields; `unbind` sets them back to null, which the fragment's network callbacks check for
 * before touching views.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class MyRegFragment$$ViewBinder<T extends com.welsadex.healthyhebei.ui.my.MyRegFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target,
					 Object source) {
		// `findRequiredView` fails loudly when the id is missing from the layout. `castView` then
		// casts the view to the field's declared type.
		target.tvPatientName = finder.castView(finder.findRequiredView(source,
				R.id.tv_patient_name, "field 'tvPatientName'"), R.id.tv_patient_name,
				"field 'tvPatientName'");

		target.tvCardType = finder.castView(finder.findRequiredView(source,
				R.id.tv_patient_cardtype, "field 'tvCardType'"), R.id.tv_patient_cardtype,
				"field 'tvCardType'");

		target.tvCardNumber = finder.castView(finder.findRequiredView(source,
				R.id.tv_patient_cardno, "field 'tvCardNumber'"), R.id.tv_patient_cardno,
				"field 'tvCardNumber'");

		target.mListView = finder.castView(finder.findRequiredView(source,
				R.id.my_reg2_listview, "field 'mListView'"), R.id.my_reg2_listview,
				"field 'mListView'");

		target.tv_no_data = finder.castView(finder.findRequiredView(source,
				R.id.my_reg2_no_data, "field 'tv_no_data'"), R.id.my_reg2_no_data,
				"field 'tv_no_data'");


		// The field is declared as a plain View, so no typed cast is needed.
		target.v_add_card = (View) finder.findRequiredView(source, R.id.v_add_card, "field 'v_add_card'");

		View view;
		view = finder.findRequiredView(source, R.id.ll_add_card, "field 'rlAddCard' and method 'toAddCard'");
		target.rlAddCard = finder.castView(view, R.id.ll_add_card, "field 'rlAddCard'");
		// The debouncing listener drops a repeated tap that arrives before the first one has been
		// handled, so only one add-card screen opens.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.toAddCard();
			}
		});


		// This icon only gets a click handler. It has no field, so `unbind` has nothing to clear
		// for it.
		view = finder.findRequiredView(source, R.id.iv_change_patient, "method 'toPatients'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					View view) {
				target.toPatients();
			}
		});
	}

	/**
	 * Only the fields are cleared; the click listeners stay attached to the views.
	 */
	@Override
	public void unbind(T target) {
		target.tvPatientName = null;
		target.tvCardType = null;
		target.tvCardNumber = null;
		target.mListView = null;
		target.tv_no_data = null;
		target.v_add_card = null;
		target.rlAddCard = null;
	}
}

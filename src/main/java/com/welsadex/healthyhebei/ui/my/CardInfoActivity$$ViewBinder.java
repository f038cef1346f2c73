/*
 * Binds CardInfoActivity's three card-detail text views to its fields and sends delete-button
 * clicks to setDeleteCard; unbind clears those three fields. Each lookup fails at bind time if the
 * layout lacks the ID.
 */
package com.welsadex.healthyhebei.ui.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class CardInfoActivity$$ViewBinder<T extends CardInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.info_cardtype, "field 'info_cardtype'");
        target.info_cardtype = finder.castView(view, R.id.info_cardtype, "field 'info_cardtype'");
        view = finder.findRequiredView(source, R.id.info_hosname, "field 'info_hosname'");
        target.info_hosname = finder.castView(view, R.id.info_hosname, "field 'info_hosname'");
        view = finder.findRequiredView(source, R.id.info_cardno, "field 'info_cardno'");
        target.info_cardno = finder.castView(view, R.id.info_cardno, "field 'info_cardno'");
        // The delete button has only a debounced click handler and no field; a rapid second tap
        // arriving before the first is handled is dropped.
        view = finder.findRequiredView(source, R.id.delete_card, "method 'setDeleteCard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setDeleteCard();
            }
        });
    }

    @Override public void unbind(T target) {
        target.info_cardtype = null;
        target.info_hosname = null;
        target.info_cardno = null;
    }
}

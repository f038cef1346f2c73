/*
 * Attaches click handlers for the expense screen's three entries: bind finds each required view by
 * id and forwards its clicks to the matching method of the target.
 */
package com.welsadex.healthyhebei.frag;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welsadex.healthyhebei.R;

public class ExpenseListDepartmentFragment$$ViewBinder<T extends ExpenseListDepartmentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.card_balance, "method 'setCardBalance'");
        // DebouncingOnClickListener drops further clicks until the main thread's next pass, so a
        // fast double tap starts a single screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setCardBalance();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.pey_record, "method 'setPayRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setPayRecord();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.recharge_record, "method 'setRechargeRecord'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.setRechargeRecord();
            }
        });
    }

    /**
     * Nothing to clear here, because no view is kept in a field, only listeners.
     */
    @Override
    public void unbind(T target) {
    }
}
